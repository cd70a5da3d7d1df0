/*
 * Mutable record for one storage row; the numbers are plain ints and the sizes are already
 * formatted text.
 */
package com.evdevo.tvhome.bean;

/**
 * One storage entry of the file manager. type 1 is the internal storage, type 2 a USB drive;
 * logo is a drawable resource id, useable and total are formatted sizes shown for type 2 only.
 */
public class UsbBean {
    private String name;
    private int type;
    /**
     * 0 until set, which is not a valid resource id.
     */
    private int logo;
    /**
     * Text, not a number; stays null for type 1 unless set.
     */
    private String useable;
    private String total;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getLogo() {
        return logo;
    }

    public String getUseable() {
        return useable;
    }

    public String getTotal() {
        return total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
