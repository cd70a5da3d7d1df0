/*
 * Plain mutable reply holder; until set, code is 0 and data is null, so an unfilled reply never
 * reads as success.
 */
package com.evdevo.tvhome.bean;

/**
 * Reply of the register call. code 200 means the phone number was registered; for any other code
 * data holds the message shown to the user.
 */
public class RegisterBean {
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
