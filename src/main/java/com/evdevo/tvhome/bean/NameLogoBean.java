/*
 * Mutable holder with no logic; both strings stay null until their setters run.
 */
package com.evdevo.tvhome.bean;

/**
 * One welcome-page entry: a logo image URL and the name shown under it.
 */
public class NameLogoBean {
    private String logo;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
