/*
 * Holds a three-level tree of plain mutable values: an outer object with two int status fields and
 * one DataBean, the DataBean with display strings, a flag and two lists, and the entry records
 * inside those lists. No method does more than read or assign its own field, so nothing is
 * validated, copied or defaulted. Fields that are never set stay at 0, false or null. Getters hand
 * back the same List objects the setters received.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

public class MainMenuZZBean {
    /**
     * code and servercode are separate ints with no link in this class. Setting one leaves the
     * other unchanged, and both read 0 until set, so an unset value looks the same as one set to
     * 0.
     */
    private int code;
    private DataBean data;
    private int servercode;

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setData is called, so a chain such as getData().getAppList() throws
     * NullPointerException on an object that was built with the no-argument constructor and never
     * filled.
     */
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
     * Static nested classes named DataBean also exist in MessageBean, NoticeBean and
     * SystemConfigBean. Each is a distinct type, so code that uses more than one must write the
     * qualified form, for example MainMenuZZBean.DataBean.
     */
    public static class DataBean {
        private String bgImg;
        private String logo;
        private String name;
        /**
         * Because this is a boolean, its getter takes the is-prefix form, isShowcodebutton, rather
         * than getShowcodebutton. It reads false until set.
         */
        private boolean showcodebutton;
        /**
         * The two lists hold different element types. AppListBean has every PostappListBean field
         * plus activityname and isjump, so an entry cannot be moved from one list to the other
         * without copying it field by field.
         */
        private List<AppListBean> appList;
        private List<PostappListBean> postappList;

        public String getBgImg() {
            return bgImg;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public boolean isShowcodebutton() {
            return showcodebutton;
        }

        /**
         * Returns the stored reference itself, so adding to or removing from the returned list
         * changes this bean's contents. Returns null if the list was never set.
         */
        public List<AppListBean> getAppList() {
            return appList;
        }

        public List<PostappListBean> getPostappList() {
            return postappList;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowcodebutton(boolean showcodebutton) {
            this.showcodebutton = showcodebutton;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes the caller makes to that
         * list show through getAppList.
         */
        public void setAppList(List<AppListBean> appList) {
            this.appList = appList;
        }

        public void setPostappList(List<PostappListBean> postappList) {
            this.postappList = postappList;
        }

        /**
         * Element type of appList, with 15 fields. The strings are stored exactly as given, with
         * no checks on length or format.
         */
        public static class AppListBean {
            private String imgUrl;
            private boolean hasLock;
            private String apkUrl;
            private String activityname;
            /**
             * versionCode and fileSize are ints, so the largest value either can hold is
             * 2,147,483,647; a size of 3,000,000,000 does not fit.
             */
            private int versionCode;
            private boolean isjump;
            private boolean hasData;
            private String slogan;
            /**
             * sortNum is a String, so String.compareTo orders it by characters: "10" comes before
             * "9" because '1' is less than '9'. Numeric order needs Integer.parseInt first, which
             * throws NumberFormatException on a non-digit value.
             */
            private String sortNum;
            private String fileMd5;
            private String packageName;
            private String name;
            private int fileSize;
            private int jumpType;
            private String icon;

            public String getImgUrl() {
                return imgUrl;
            }

            public boolean isHasLock() {
                return hasLock;
            }

            public String getApkUrl() {
                return apkUrl;
            }

            public String getActivityname() {
                return activityname;
            }

            public int getVersionCode() {
                return versionCode;
            }

            /**
             * The field name isjump already begins with "is", and the boolean is-prefix rule adds
             * another, which gives isIsjump paired with setIsjump.
             */
            public boolean isIsjump() {
                return isjump;
            }

            public boolean isHasData() {
                return hasData;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getSortNum() {
                return sortNum;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getName() {
                return name;
            }

            public int getFileSize() {
                return fileSize;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getIcon() {
                return icon;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setHasLock(boolean hasLock) {
                this.hasLock = hasLock;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public void setActivityname(String activityname) {
                this.activityname = activityname;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setIsjump(boolean isjump) {
                this.isjump = isjump;
            }

            public void setHasData(boolean hasData) {
                this.hasData = hasData;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Element type of postappList. It has the same fields as AppListBean minus activityname
         * and isjump, and its sortNum is also a String, so the same character-order caveat
         * applies.
         */
        public static class PostappListBean {
            private String imgUrl;
            private boolean hasLock;
            private String apkUrl;
            private int versionCode;
            private boolean hasData;
            private String slogan;
            private String sortNum;
            private String fileMd5;
            private String packageName;
            private String name;
            private int fileSize;
            private int jumpType;
            private String icon;

            public String getImgUrl() {
                return imgUrl;
            }

            public boolean isHasLock() {
                return hasLock;
            }

            public String getApkUrl() {
                return apkUrl;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public boolean isHasData() {
                return hasData;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getSortNum() {
                return sortNum;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getName() {
                return name;
            }

            public int getFileSize() {
                return fileSize;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getIcon() {
                return icon;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setHasLock(boolean hasLock) {
                this.hasLock = hasLock;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setHasData(boolean hasData) {
                this.hasData = hasData;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
