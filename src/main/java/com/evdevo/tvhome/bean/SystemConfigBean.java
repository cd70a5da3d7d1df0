/*
 * Holds an int code, two Strings named msg and dataVersion, and a DataBean with an int changeTime
 * and a boolean clearvideocache. Accessors only read and assign.
 */
package com.evdevo.tvhome.bean;

public class SystemConfigBean {
    private int code;
    private String msg;
    /**
     * dataVersion is text, so comparing two versions with compareTo orders them by characters, not
     * by number.
     */
    private String dataVersion;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int changeTime;
        /**
         * clearvideocache reads false until set, so an unset DataBean cannot be told apart from
         * one set to false.
         */
        private boolean clearvideocache;

        public int getChangeTime() {
            return changeTime;
        }

        public boolean isClearvideocache() {
            return clearvideocache;
        }

        public void setChangeTime(int changeTime) {
            this.changeTime = changeTime;
        }

        public void setClearvideocache(boolean clearvideocache) {
            this.clearvideocache = clearvideocache;
        }
    }
}
