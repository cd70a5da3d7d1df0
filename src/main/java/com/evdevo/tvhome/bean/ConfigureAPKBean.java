/*
 * Holds a reply with a list of APK entries and a separate list of package names named unistallapp.
 * Each DataBean gives an APK's name, download URL, package name, checksum string, size and version
 * code. code, servercode and type are plain ints stored exactly as given, and the class itself
 * does no checks, downloads or installs.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

public class ConfigureAPKBean {
    /**
     * code : 200
     * data : [{"apk_name":"蚂蚁短视频","apk_url":"http://demo.demo.com","apk_packname":"com.baizhi.test","apk_md5":"0159f8e21e7689c6eb89eb7cf8acca41","apk_filesize":53758812,"apk_vcode":12255},{"apk_name":"蚂蚁短视频","apk_url":"http://demo.demo.com","apk_packname":"com.black.test","apk_md5":"0159f8e21e7689c6eb89eb7cf8acca41","apk_filesize":53758812,"apk_vcode":12255},{"apk_name":"蚂蚁短视频","apk_url":"http://test.com/storm.apk","apk_packname":"com.green.test","apk_md5":"0159f8e21e7689c6eb89eb7cf8acca41","apk_filesize":53758812,"apk_vcode":12255},{"apk_name":"蚂蚁短视频","apk_url":"http://demo.demo.com","apk_packname":"com.red.test","apk_md5":"0159f8e21e7689c6eb89eb7cf8acca41","apk_filesize":53758812,"apk_vcode":12255}]
     * servercode : 1
     * type : 1
     * unistallapp : ["com.unistall.test","com.unistall.test1","com.unistall.test2","com.unistall.test3"]
     */

    private int code;
    private int servercode;
    private int type;
    /**
     * Null until setData runs. The entry list and the unistallapp list are independent, so either
     * can be set without the other.
     */
    private List<DataBean> data;
    /**
     * Spelled unistallapp in the field, getter and setter alike; the sample fills it with
     * package-name strings.
     */
    private List<String> unistallapp;

    public int getCode() {
        return code;
    }

    public int getServercode() {
        return servercode;
    }

    public int getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<String> getUnistallapp() {
        return unistallapp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServercode(int servercode) {
        this.servercode = servercode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setUnistallapp(List<String> unistallapp) {
        this.unistallapp = unistallapp;
    }

    /**
     * Holds one APK entry; no field is checked here for null or range.
     */
    public static class DataBean {
        /**
         * apk_name : 蚂蚁短视频
         * apk_url : http://demo.demo.com
         * apk_packname : com.baizhi.test
         * apk_md5 : 0159f8e21e7689c6eb89eb7cf8acca41
         * apk_filesize : 53758812
         * apk_vcode : 12255
         */

        private String apk_name;
        private String apk_url;
        private String apk_packname;
        /**
         * Stored as text exactly as received. Comparing it with a computed digest needs matching
         * letter case, because String.equals is case sensitive.
         */
        private String apk_md5;
        /**
         * An int, so a size above 2147483647 bytes (just under 2 GiB) cannot be held; the sample
         * value 53758812 fits easily.
         */
        private int apk_filesize;
        /**
         * Also an int, the same type as an Android versionCode; the sample value is 12255.
         */
        private int apk_vcode;

        public String getApk_name() {
            return apk_name;
        }

        public String getApk_url() {
            return apk_url;
        }

        public String getApk_packname() {
            return apk_packname;
        }

        public String getApk_md5() {
            return apk_md5;
        }

        public int getApk_filesize() {
            return apk_filesize;
        }

        public int getApk_vcode() {
            return apk_vcode;
        }

        public void setApk_name(String apk_name) {
            this.apk_name = apk_name;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }

        public void setApk_packname(String apk_packname) {
            this.apk_packname = apk_packname;
        }

        public void setApk_md5(String apk_md5) {
            this.apk_md5 = apk_md5;
        }

        public void setApk_filesize(int apk_filesize) {
            this.apk_filesize = apk_filesize;
        }

        public void setApk_vcode(int apk_vcode) {
            this.apk_vcode = apk_vcode;
        }
    }
}
