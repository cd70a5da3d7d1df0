/*
 * Holds a reply with an integer code and servercode around a DataBean of card, city, text, expiry
 * and contact details plus two flags. Every member in both classes is a plain getter or setter,
 * and nothing is checked or converted. The nested sample documents cardtype, city, codetext, both
 * expiration fields and both flags. codebottomtext, content, kefucode, mac, mobile and title exist
 * only as fields.
 */
package com.evdevo.tvhome.bean;

public class AuthBean  {
    /**
     * code : 0
     * servercode : 1
     */

    private int code;
    /**
     * Null until setData runs, so reading any nested field needs a null check first.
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
         * cardtype : 18
         * city : 杭州市
         * codetext : 扫描人脸预览码
         *            获得预约权限
         * expirationdesc : 有效期2024年8月1日 至2024年12月30日
         * expirationtype : 按日期
         * iscache : false
         * uninstall : true
         */

        private int cardtype;
        private String city;
        private String codebottomtext;
        /**
         * The sample value spans two lines, so this text may contain a line break.
         */
        private String codetext;
        private String content;
        /**
         * Free text meant for display, not a parsed date; nothing here reads a date out of it.
         */
        private String expirationdesc;
        /**
         * Also a plain string, so code that branches on it must match the exact text rather than a
         * number or enum.
         */
        private String expirationtype;
        /**
         * Both booleans are false when never set, the same value as the explicit false the sample
         * gives for iscache.
         */
        private boolean iscache;
        private String kefucode;
        private String mac;
        private String mobile;
        private String title;
        private boolean uninstall;

        /**
         * Returns an int code whose meaning is not defined here; the sample value is 18.
         */
        public int getCardtype() {
            return cardtype;
        }

        public String getCity() {
            return city;
        }

        public String getCodebottomtext() {
            return codebottomtext;
        }

        public String getCodetext() {
            return codetext;
        }

        public String getContent() {
            return content;
        }

        public String getExpirationdesc() {
            return expirationdesc;
        }

        public String getExpirationtype() {
            return expirationtype;
        }

        public boolean isIscache() {
            return iscache;
        }

        public String getKefucode() {
            return kefucode;
        }

        public String getMac() {
            return mac;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public boolean isUninstall() {
            return uninstall;
        }

        public void setCardtype(int cardtype) {
            this.cardtype = cardtype;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCodebottomtext(String codebottomtext) {
            this.codebottomtext = codebottomtext;
        }

        public void setCodetext(String codetext) {
            this.codetext = codetext;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpirationdesc(String expirationdesc) {
            this.expirationdesc = expirationdesc;
        }

        public void setExpirationtype(String expirationtype) {
            this.expirationtype = expirationtype;
        }

        public void setIscache(boolean iscache) {
            this.iscache = iscache;
        }

        public void setKefucode(String kefucode) {
            this.kefucode = kefucode;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUninstall(boolean uninstall) {
            this.uninstall = uninstall;
        }
    }
}
