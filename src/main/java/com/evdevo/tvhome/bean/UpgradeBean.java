/*
 * Two-level reply: the outer code and a DataBean that describes one APK. The DataBean gives its
 * checksum, its version and how it should be handled, all as plain mutable fields.
 */
package com.evdevo.tvhome.bean;

/**
 * Self-upgrade reply. type 1 and 2 download without asking; onlydowload (sic) downloads without
 * installing.
 */
public class UpgradeBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // Null until set, so check it before reading its fields.
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String apkUrl;
        /**
         * The MD5 of the APK file, as text.
         */
        private String fileMd5;
        /**
         * An int, so versions compare numerically; versioname is the text form.
         */
        private int version;
        private String versioname;
        private String packagename;
        /**
         * Defaults to 0, which is neither 1 nor 2, so a reply without a type does not download
         * unasked.
         */
        private int type;
        /**
         * Defaults to false, so installing after download is the normal case.
         */
        private boolean onlydowload;

        public String getApkUrl() {
            return apkUrl;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public int getVersion() {
            return version;
        }

        public String getVersioname() {
            return versioname;
        }

        public String getPackagename() {
            return packagename;
        }

        public int getType() {
            return type;
        }

        public boolean isOnlydowload() {
            return onlydowload;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setVersioname(String versioname) {
            this.versioname = versioname;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOnlydowload(boolean onlydowload) {
            this.onlydowload = onlydowload;
        }
    }
}
