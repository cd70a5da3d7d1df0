/*
 * Models an app list whose entries each carry a custom name and package, a second name and package
 * pair, a launch activity and a local drawable resource id. Each entry also has download and
 * version data plus lock and jump flags. AppInfoBean only wraps the list, and each DataBean is a
 * plain holder whose fields mostly share the key names of the sample below. getCustom_icon_drable
 * is the one method that does work: it turns the stored resource id into a Drawable through a
 * Context supplied by the caller.
 */
package com.evdevo.tvhome.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AppInfoBean {
    /**
     * data : [{"changeType":1,"custom_name":"aambb","custom_packagesname":"cc","epg_name":"接口上来的名字","epg_packagesname":"你妹饿","id":12,"activityname":"你妹饿的","drawableid":"从resource中获取到的","apkUrl":"","versionCode":100,"fileMd5":"不使用先放着","hasLock":false}]
     */

    private List<DataBean> data;

    /**
     * Returns null until setData is called, so callers that iterate the list must check for that
     * first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * changeType : 1
         * custom_name : aambb
         * custom_packagesname : cc
         * epg_name : 接口上来的名字
         * epg_packagesname : 你妹饿
         * id : 12
         * activityname : 你妹饿的
         * drawableid : 从resource中获取到的
         * apkUrl :
         * versionCode : 100
         * fileMd5 : 不使用先放着
         * hasLock : false
         */
        private int changeType;
        private String custom_name;
        private String custom_packagesname;
        private String epg_name;
        private String epg_packagesname;
        /**
         * Absent from the sample above. Like isjump and jumpType, it is filled only through its
         * setter and stays null until then.
         */
        private String epg_icon_url;
        private int id;
        private String activityname;
        /**
         * An Android resource id, not a URL, and getCustom_icon_drable resolves it. The default 0,
         * left when it is never set, is not a valid resource id.
         */
        private int drawableid;
        private String apkUrl;
        private int versionCode;
        private String fileMd5;
        /**
         * Read through getHasLock rather than an is-prefixed getter, and false when never set.
         */
        private boolean hasLock;
        /**
         * Read through isIsjump. It goes together with jumpType, and the two default to false and
         * 0 when never set.
         */
        private boolean isjump;
        private int jumpType;

        public int getChangeType() {
            return changeType;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public String getCustom_packagesname() {
            return custom_packagesname;
        }

        public String getEpg_name() {
            return epg_name;
        }

        public String getEpg_packagesname() {
            return epg_packagesname;
        }

        public String getEpg_icon_url() {
            return epg_icon_url;
        }

        public int getId() {
            return id;
        }

        public String getActivityname() {
            return activityname;
        }

        public int getDrawableid() {
            return drawableid;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public boolean getHasLock() {
            return hasLock;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public void setCustom_packagesname(String custom_packagesname) {
            this.custom_packagesname = custom_packagesname;
        }

        public void setEpg_name(String epg_name) {
            this.epg_name = epg_name;
        }

        public void setEpg_packagesname(String epg_packagesname) {
            this.epg_packagesname = epg_packagesname;
        }

        public void setEpg_icon_url(String epg_icon_url) {
            this.epg_icon_url = epg_icon_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setActivityname(String activityname) {
            this.activityname = activityname;
        }

        public void setDrawableid(int drawableid) {
            this.drawableid = drawableid;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setHasLock(boolean hasLock) {
            this.hasLock = hasLock;
        }

        public void setIsjump(boolean isjump) {
            this.isjump = isjump;
        }
        public boolean isIsjump() {
            return isjump;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        /**
         * Looks up drawableid in the given context's resources on every call, with no caching.
         * ContextCompat handles Drawable loading across API levels, and an id that is not a
         * drawable resource in that context fails inside the lookup.
         */
        public Drawable getCustom_icon_drable(Context context){
            return ContextCompat.getDrawable(context,drawableid);
        }
    }
}
