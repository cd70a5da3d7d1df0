/*
 * Holds one app's package name and display name. Equality and hashing use only the package name,
 * so two beans with the same package but different names count as the same entry in sets and map
 * keys.
 */
package com.evdevo.tvhome.bean;

public class AppBean {
    //应用包名
    private String packagesname;
    //应用名
    private String name;

    public String getName() {
        return name;
    }

    public String getPackagesname() {
        return packagesname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackagesname(String packagesname) {
        this.packagesname = packagesname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppBean appBean = (AppBean) o;

        return packagesname.equals(appBean.packagesname);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(packagesname);
    }
}
