/*
 * Holds a reply carrying a code, a servercode, a package name and a class name; it only stores
 * them. The sample className is a short name without the package, so naming an Android component
 * needs both strings together.
 */
package com.evdevo.tvhome.bean;

public class BroadcastBean {
    /**
     * code : 0
     * packageName : com.storm.box.ui
     * className : ApkActivity
     * servercode : 1
     */

    private int code;
    private String packageName;
    private String className;
    private int servercode;

    public int getCode() {
        return code;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public int getServercode() {
        return servercode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setServercode(int servercode) {
        this.servercode = servercode;
    }
}
