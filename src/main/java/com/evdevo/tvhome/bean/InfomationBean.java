/*
 * Holds a reply with a message, a code, a dataUpdate string and a list of DataBean items. Each
 * item has a name, an introduction, an integer distance and a list of picture strings. The lists
 * are typed as ArrayList rather than List, so the setters accept only ArrayList instances.
 */
package com.evdevo.tvhome.bean;

import java.util.ArrayList;

public class InfomationBean {
    /**
     * msg : 本地数据有更新
     * code : 200
     * dataUpdate : 2023-07-02 9:35:13
     */

    private String msg;
    private int code;
    /**
     * Kept as a String. The sample has a one-digit hour, so the value is not fixed-width and any
     * parsing must allow for that.
     */
    private String dataUpdate;
    private ArrayList<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getDataUpdate() {
        return dataUpdate;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDataUpdate(String dataUpdate) {
        this.dataUpdate = dataUpdate;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * name : 测试处23qq2
         * pics : []
         * introduction : 测试处123
         * distance : 0
         */

        private String name;
        private String introduction;
        /**
         * An int that is 0 when never set, the same value the sample shows.
         */
        private int distance;

        /**
         * The sample gives an empty array, so callers can receive an empty list when the value is
         * set and null when it is never set.
         */
        private ArrayList<String> pics;

        public String getName() {
            return name;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getDistance() {
            return distance;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPics(ArrayList<String> pics) {
            this.pics = pics;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
