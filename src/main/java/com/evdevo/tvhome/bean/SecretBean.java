/*
 * Mutable reply holder; until set, code is 0 and data is null, so an unfilled reply counts as a
 * failure.
 */
package com.evdevo.tvhome.bean;

/**
 * Reply of the activation-code call. code 200 means activated; otherwise data holds the message
 * shown after "激活失败-".
 */
public class SecretBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }
}
