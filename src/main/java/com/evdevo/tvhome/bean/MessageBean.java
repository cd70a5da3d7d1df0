/*
 * Holds a nested set of values: an outer object with an int status, two Strings and a DataBean,
 * which wraps a single ListBean and an int time. ListBean carries 25 fields in four groups,
 * prefixed notice, pic, text and video, plus a standalone sortNum. Each group has its own content
 * field, range and versioncode, so all four kinds of content sit side by side in one record rather
 * than as separate entries. Accessors only read and assign, with no checks.
 */
package com.evdevo.tvhome.bean;

public class MessageBean {
    private int code;
    private DataBean data;
    /**
     * dataUpdate is kept as text with no parsing, so any check on its format happens outside this
     * class.
     */
    private String dataUpdate;
    private String msg;

    /**
     * code reads 0 when never set, so a caller cannot tell an unset code from one set to 0.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDataUpdate() {
        return dataUpdate;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDataUpdate(String dataUpdate) {
        this.dataUpdate = dataUpdate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * Despite its name, this field holds one ListBean object, not a collection, so each
         * DataBean carries exactly one set of notice, pic, text and video values.
         */
        private ListBean list;
        private int time;

        public ListBean getList() {
            return list;
        }

        public int getTime() {
            return time;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Each content kind has its own versioncode and range, so one kind can change without
         * touching the others. Nothing here ties the four versioncodes to each other.
         */
        public static class ListBean {
            private String notice;
            /**
             * Colours are Strings and font sizes are ints. No parsing or range check happens here,
             * so any text is accepted as a colour and any int, including negatives, as a size.
             */
            private String notice_fontcolor;
            private int notice_fontsize;
            private int notice_range;
            private int notice_versioncode;
            private String pic;
            private int pic_range;
            /**
             * pic and video share the same pair of int fields after their prefix, screenType and
             * windows_type. The text group has position, speed and effectWay instead, and notice
             * has neither.
             */
            private int pic_screenType;
            private int pic_versioncode;
            private int pic_windows_type;
            /**
             * This sortNum is an int, unlike the String sortNum in MainMenuZZBean's entries, so
             * numeric comparison works directly: 9 orders before 10.
             */
            private int sortNum;
            private String text;
            private String text_bgcolor;
            private int text_effectWay;
            private String text_fontcolor;
            private int text_fontsize;
            private int text_position;
            private int text_range;
            private int text_speed;
            private int text_versioncode;
            private String video;
            private int video_range;
            private int video_screenType;
            private int video_versioncode;
            private int video_windows_type;

            public String getNotice() {
                return notice;
            }

            /**
             * Getter and setter names keep the underscores of the fields, so a bean-property tool
             * sees properties such as notice_fontcolor rather than a camel-case form.
             */
            public String getNotice_fontcolor() {
                return notice_fontcolor;
            }

            public int getNotice_fontsize() {
                return notice_fontsize;
            }

            public int getNotice_range() {
                return notice_range;
            }

            public int getNotice_versioncode() {
                return notice_versioncode;
            }

            public String getPic() {
                return pic;
            }

            public int getPic_range() {
                return pic_range;
            }

            public int getPic_screenType() {
                return pic_screenType;
            }

            public int getPic_versioncode() {
                return pic_versioncode;
            }

            public int getPic_windows_type() {
                return pic_windows_type;
            }

            public int getSortNum() {
                return sortNum;
            }

            public String getText() {
                return text;
            }

            public String getText_bgcolor() {
                return text_bgcolor;
            }

            public int getText_effectWay() {
                return text_effectWay;
            }

            public String getText_fontcolor() {
                return text_fontcolor;
            }

            public int getText_fontsize() {
                return text_fontsize;
            }

            public int getText_position() {
                return text_position;
            }

            public int getText_range() {
                return text_range;
            }

            public int getText_speed() {
                return text_speed;
            }

            public int getText_versioncode() {
                return text_versioncode;
            }

            public String getVideo() {
                return video;
            }

            public int getVideo_range() {
                return video_range;
            }

            public int getVideo_screenType() {
                return video_screenType;
            }

            public int getVideo_versioncode() {
                return video_versioncode;
            }

            public int getVideo_windows_type() {
                return video_windows_type;
            }

            /**
             * Setters accept any value, including null for the String fields; a null notice is
             * stored and later returned as null.
             */
            public void setNotice(String notice) {
                this.notice = notice;
            }

            public void setNotice_fontcolor(String notice_fontcolor) {
                this.notice_fontcolor = notice_fontcolor;
            }

            public void setNotice_fontsize(int notice_fontsize) {
                this.notice_fontsize = notice_fontsize;
            }

            public void setNotice_range(int notice_range) {
                this.notice_range = notice_range;
            }

            public void setNotice_versioncode(int notice_versioncode) {
                this.notice_versioncode = notice_versioncode;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPic_range(int pic_range) {
                this.pic_range = pic_range;
            }

            public void setPic_screenType(int pic_screenType) {
                this.pic_screenType = pic_screenType;
            }

            public void setPic_versioncode(int pic_versioncode) {
                this.pic_versioncode = pic_versioncode;
            }

            public void setPic_windows_type(int pic_windows_type) {
                this.pic_windows_type = pic_windows_type;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setText_bgcolor(String text_bgcolor) {
                this.text_bgcolor = text_bgcolor;
            }

            public void setText_effectWay(int text_effectWay) {
                this.text_effectWay = text_effectWay;
            }

            public void setText_fontcolor(String text_fontcolor) {
                this.text_fontcolor = text_fontcolor;
            }

            public void setText_fontsize(int text_fontsize) {
                this.text_fontsize = text_fontsize;
            }

            public void setText_position(int text_position) {
                this.text_position = text_position;
            }

            public void setText_range(int text_range) {
                this.text_range = text_range;
            }

            public void setText_speed(int text_speed) {
                this.text_speed = text_speed;
            }

            public void setText_versioncode(int text_versioncode) {
                this.text_versioncode = text_versioncode;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideo_range(int video_range) {
                this.video_range = video_range;
            }

            public void setVideo_screenType(int video_screenType) {
                this.video_screenType = video_screenType;
            }

            public void setVideo_versioncode(int video_versioncode) {
                this.video_versioncode = video_versioncode;
            }

            public void setVideo_windows_type(int video_windows_type) {
                this.video_windows_type = video_windows_type;
            }
        }
    }
}
