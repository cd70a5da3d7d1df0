/*
 * Wraps a code and a DataBean of four strings: time, month, week and day. They are shown as they
 * arrive; nothing here parses or checks them.
 */
package com.evdevo.tvhome.bean;

/**
 * Server time for the home screen and the screensaver clock. All parts are display texts.
 */
public class ZZTimeBean {
    private int code;
    /**
     * Null until set, so callers must check it before reading the parts.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String time;
        private String month;
        private String week;
        private String day;

        public String getTime() {
            return time;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek() {
            return week;
        }

        public String getDay() {
            return day;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
