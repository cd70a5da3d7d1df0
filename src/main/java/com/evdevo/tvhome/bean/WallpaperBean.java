/*
 * Reply holder with an int code and the URL list; code is 0 until set.
 */
package com.evdevo.tvhome.bean;

import java.util.List;

/**
 * Server wallpapers: data is a list of image URLs, null until set.
 */
public class WallpaperBean {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
