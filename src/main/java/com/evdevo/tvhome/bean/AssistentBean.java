/*
 * Wraps a reply made of two integer codes and one nested DataBean holding four strings. The nested
 * sample shows only entertitle and toptitle, while bluecontet and codepic are filled through their
 * setters alone.
 */
package com.evdevo.tvhome.bean;

public class AssistentBean {
    /**
     * code : 0
     * servercode : 1
     */

    private int code;
    /**
     * Null until setData runs, so a call such as getData().getToptitle() needs a null check first.
     */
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

    public static class DataBean {
        /**
         * entertitle : 操作确认
         * toptitle : 管理助手：Mac序号
         */

        private String bluecontet;
        /**
         * Held as a String, not an image object; turning it into something shown on screen is left
         * to the caller.
         */
        private String codepic;
        private String entertitle;
        private String toptitle;

        /**
         * The spelling bluecontet is shared by the field, this getter and the setter, so keep all
         * three in step when renaming.
         */
        public String getBluecontet() {
            return bluecontet;
        }

        public String getCodepic() {
            return codepic;
        }

        public String getEntertitle() {
            return entertitle;
        }

        public String getToptitle() {
            return toptitle;
        }

        public void setBluecontet(String bluecontet) {
            this.bluecontet = bluecontet;
        }

        public void setCodepic(String codepic) {
            this.codepic = codepic;
        }

        public void setEntertitle(String entertitle) {
            this.entertitle = entertitle;
        }

        public void setToptitle(String toptitle) {
            this.toptitle = toptitle;
        }
    }
}
