/*
 * The outer wrapper holds only the list. Each DataBean is a mutable record of the texts and the
 * one number a restaurant card shows, with no checks on any of them.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

/**
 * Restaurant list: data holds the entries RestaurantContentAdapter shows.
 */
public class RestaurantContentBean {
    /**
     * Null until set, not an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * pics is one picture URL; price is shown after "￥"; distance 0 or less hides the distance.
     */
    public static class DataBean {
        private String name;
        private String introduction;
        private String pics;
        /**
         * Text, so it is shown exactly as received, with no number formatting.
         */
        private String price;
        /**
         * Whole number with no stated unit; the default 0 means a record that lacks it hides the
         * distance.
         */
        private int distance;

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPics() {
            return pics;
        }

        public String getPrice() {
            return price;
        }

        public int getDistance() {
            return distance;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
