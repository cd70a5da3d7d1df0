/*
 * Holds a main-menu reply: a code, a message and a dataVersion around one DataBean. That DataBean
 * carries a name, info, logo, phone, Wi-Fi access-point settings, picture and video background
 * choices, and a list of AppsBean entries. Data nests one way only, MainMenuHyBean to DataBean to
 * AppsBean, and each level only stores what a caller sets. Nothing here loads media, checks a
 * checksum or picks a background. Reference fields start as null and numeric fields as 0 until
 * set.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

public class MainMenuHyBean {

    /**
     * code : 200
     * msg : 数据成功
     * dataVersion : 2024071616147165
     */

    private int code;
    private String msg;
    /**
     * Kept as a String. The sample value has 16 digits, more than the 10 an int can hold, so
     * reading it as a number would need a long.
     */
    private String dataVersion;
    /**
     * A single object, not a list, and null until setData runs.
     */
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
        /**
         * info :
         * changePictime : 3
         * bgType : 0
         * bgvideo :
         * videoBg : ["http://vjs.zencdn.net/v/oceans.mp4"]
         * videoType : 1
         * videoUrl : http://vjs.zencdn.net/v/oceans.mp4
         * bgvideoMd5 :
         * videoMd5 :
         * wifiApType : 0
         */

        private String name;
        /**
         * The sample gives info as an empty string, so code reading it must handle empty as well
         * as null.
         */
        private String info;
        private String logo;
        private String phone;
        private String wifiApName;
        private String wifiApPwd;
        /**
         * An int; the sample value is 3, and the class does not fix a unit for it.
         */
        private int changePictime;
        /**
         * A numeric selector that is 0 in the sample. Which values mean what is decided by the
         * code that reads it, not here.
         */
        private int bgType;
        /**
         * A single string that goes with bgvideoMd5, while videoBg is a list. The sample leaves
         * bgvideo empty and puts one URL in videoBg, so neither field can be assumed to be set.
         */
        private String bgvideo;
        private int videoType;
        /**
         * Goes with videoMd5. In the sample the same URL also appears in videoBg, while videoMd5
         * is left empty.
         */
        private String videoUrl;
        private String bgvideoMd5;
        private String videoMd5;
        /**
         * Stored next to wifiApName and wifiApPwd; it is 0 in the sample, and no values are
         * defined here.
         */
        private int wifiApType;
        /**
         * banner and background are absent from the sample, so they stay null unless set, unlike
         * videoBg, which the sample fills.
         */
        private List<String> banner;
        private List<String> background;
        private List<String> videoBg;
        /**
         * The nested app entries; null when never set and empty when set to an empty list.
         */
        private List<AppsBean> apps;

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhone() {
            return phone;
        }

        public String getWifiApName() {
            return wifiApName;
        }

        public String getWifiApPwd() {
            return wifiApPwd;
        }

        public int getChangePictime() {
            return changePictime;
        }

        public int getBgType() {
            return bgType;
        }

        public String getBgvideo() {
            return bgvideo;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getBgvideoMd5() {
            return bgvideoMd5;
        }

        public String getVideoMd5() {
            return videoMd5;
        }

        public int getWifiApType() {
            return wifiApType;
        }

        public List<String> getBanner() {
            return banner;
        }

        public List<String> getBackground() {
            return background;
        }

        public List<String> getVideoBg() {
            return videoBg;
        }

        public List<AppsBean> getApps() {
            return apps;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setWifiApName(String wifiApName) {
            this.wifiApName = wifiApName;
        }

        public void setWifiApPwd(String wifiApPwd) {
            this.wifiApPwd = wifiApPwd;
        }

        public void setChangePictime(int changePictime) {
            this.changePictime = changePictime;
        }

        public void setBgType(int bgType) {
            this.bgType = bgType;
        }

        public void setBgvideo(String bgvideo) {
            this.bgvideo = bgvideo;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setBgvideoMd5(String bgvideoMd5) {
            this.bgvideoMd5 = bgvideoMd5;
        }

        public void setVideoMd5(String videoMd5) {
            this.videoMd5 = videoMd5;
        }

        public void setWifiApType(int wifiApType) {
            this.wifiApType = wifiApType;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public void setBackground(List<String> background) {
            this.background = background;
        }

        public void setVideoBg(List<String> videoBg) {
            this.videoBg = videoBg;
        }

        public void setApps(List<AppsBean> apps) {
            this.apps = apps;
        }

        /**
         * Holds one app entry: ids, counts and sizes as ints, file, icon and checksum as strings,
         * and one pay flag.
         */
        public static class AppsBean {
            /**
             * id : 27
             * type : 0
             * version : 0
             * packagename : com.storm.gnss
             * name : 给你送水
             * ispay : false
             * seetime : 5
             * filesize : 17890176
             * filemd5 : db7e234889a98248f6187bfa60b08a55
             */

            private int id;
            /**
             * type and version are both 0 in the sample, and no meaning is given to their values
             * here.
             */
            private int type;
            private int version;
            /**
             * file and icon are absent from the sample and stay null until they are set.
             */
            private String file;
            private String icon;
            private String packagename;
            private String name;
            private boolean ispay;
            /**
             * An int that is 5 in the sample; the class does not fix a unit for it.
             */
            private int seetime;
            /**
             * An int, so it holds sizes up to 2147483647 bytes; the sample value 17890176 fits.
             */
            private int filesize;
            /**
             * Kept as the raw string; nothing here compares it with a downloaded file.
             */
            private String filemd5;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getVersion() {
                return version;
            }

            public String getFile() {
                return file;
            }

            public String getIcon() {
                return icon;
            }

            public String getPackagename() {
                return packagename;
            }

            public String getName() {
                return name;
            }

            public boolean isIspay() {
                return ispay;
            }

            public int getSeetime() {
                return seetime;
            }

            public int getFilesize() {
                return filesize;
            }

            public String getFilemd5() {
                return filemd5;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setPackagename(String packagename) {
                this.packagename = packagename;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIspay(boolean ispay) {
                this.ispay = ispay;
            }

            public void setSeetime(int seetime) {
                this.seetime = seetime;
            }

            public void setFilesize(int filesize) {
                this.filesize = filesize;
            }

            public void setFilemd5(String filemd5) {
                this.filemd5 = filemd5;
            }
        }
    }
}
