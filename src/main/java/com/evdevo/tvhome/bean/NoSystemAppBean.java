/*
 * Holds one app's name, package string and three independent image sources: an int resource id, a
 * single Drawable and a list of Drawables. Setting any one leaves the others unchanged, and
 * nothing keeps them consistent.
 */
package com.evdevo.tvhome.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 非系统应用
 */

public class NoSystemAppBean {
    private String name;
    private String packagesname;
    /**
     * iconRes reads 0 until set, and no check is made that it names an existing resource.
     */
    private int iconRes;

    public Drawable getIcon() {
        return icon;
    }

    private Drawable icon;

    public List<Drawable> getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(List<Drawable> mDrawable) {
        this.mDrawable = mDrawable;
    }

    private List<Drawable> mDrawable;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackagesname() {
        return packagesname;
    }

    public void setPackagesname(String packagesname) {
        this.packagesname = packagesname;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
