/*
 * Three nested levels: the reply holds a DataBean with the city and a list of ListBean days. Each
 * day carries its date, day text, high and icon as strings. Reaching a value takes
 * getData().getList().get(0).getHigh(), and every step can be null until set.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

/**
 * Weather reply: the city and a list of days. The home screen shows only the first entry.
 */
public class WeatherBean {
    private int code;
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
        private String city;
        /**
         * Null until set; an empty list has no entry 0 to show.
         */
        private List<ListBean> list;

        public String getCity() {
            return city;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One day. high is the temperature text without the unit; wea_img is an icon URL.
         */
        public static class ListBean {
            /**
             * Text as received; nothing here parses it as a date.
             */
            private String date;
            private String text_day;
            private String high;
            private String wea_img;

            public String getDate() {
                return date;
            }

            public String getText_day() {
                return text_day;
            }

            public String getHigh() {
                return high;
            }

            public String getWea_img() {
                return wea_img;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setText_day(String text_day) {
                this.text_day = text_day;
            }

            public void setHigh(String high) {
                this.high = high;
            }

            public void setWea_img(String wea_img) {
                this.wea_img = wea_img;
            }
        }
    }
}
