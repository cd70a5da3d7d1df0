/*
 * Holds a reply with a status code, a message, a single boolean data flag and a dataVersion kept
 * as a String. isData returns false both when the flag was set to false and when it was never set.
 */
package com.evdevo.tvhome.bean;

public class ComeBackWelcomeBean {
    /**
     * code : 200
     * msg : 本地数据有更新
     * data : false
     * dataVersion : 1
     */

    private int code;
    private String msg;
    private boolean data;
    private String dataVersion;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
