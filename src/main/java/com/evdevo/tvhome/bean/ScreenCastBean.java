/*
 * Holds two int status fields, two int time settings named savertime and switchtime, and a list of
 * Strings under data. Accessors only read and assign.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

public class ScreenCastBean {
    private int code;
    private int servercode;
    private int savertime;
    private int switchtime;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public int getServercode() {
        return servercode;
    }

    public int getSavertime() {
        return savertime;
    }

    public int getSwitchtime() {
        return switchtime;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setData is called.
     */
    public List<String> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServercode(int servercode) {
        this.servercode = servercode;
    }

    public void setSavertime(int savertime) {
        this.savertime = savertime;
    }

    public void setSwitchtime(int switchtime) {
        this.switchtime = switchtime;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
