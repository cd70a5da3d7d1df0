/*
 * Holds an outer object with int code and servercode plus one DataBean, whose fields are a content
 * String and three ints: position, showcount and type. Accessors only read and assign.
 */
package com.evdevo.tvhome.bean;

public class NoticeBean {
    private int code;
    private DataBean data;
    private int servercode;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getServercode() {
        return servercode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setServercode(int servercode) {
        this.servercode = servercode;
    }

    /**
     * The three int fields read 0 until set, so a DataBean that was never filled has position 0,
     * showcount 0 and type 0, the same as one explicitly filled with zeros.
     */
    public static class DataBean {
        private String content;
        private int position;
        private int showcount;
        private int type;

        public String getContent() {
            return content;
        }

        public int getPosition() {
            return position;
        }

        public int getShowcount() {
            return showcount;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setShowcount(int showcount) {
            this.showcount = showcount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
