/*
 * Holds a flat set of values with no nesting: two int status fields and eleven Strings. Among the
 * Strings are title, content, two agreement texts and two parallel groups built around code1 and
 * code2, each with a top title and a bottom title. Accessors only read and assign.
 */
package com.evdevo.tvhome.bean;

public class ReadmeBean {
    private int code;
    /**
     * Here data is a String, unlike the DataBean object held under the same name in MainMenuZZBean
     * and NoticeBean, so this class does not break its value into fields.
     */
    private String data;
    private String title;
    private String content;
    private String serviceagreement;
    private String privacyagreement;
    /**
     * The code1 and code2 groups have identical shape, and nothing links a group's titles to its
     * value. Each of the six Strings must be set on its own, and any left unset reads null.
     */
    private String code1toptitle;
    private String code1;
    private String code1bottomtitle;
    private String code2toptitle;
    private String code2;
    private String code2bottomtitle;
    /**
     * servercode sits beside code as a second int with no link between them, and both read 0 until
     * set.
     */
    private int servercode;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getServiceagreement() {
        return serviceagreement;
    }

    public String getPrivacyagreement() {
        return privacyagreement;
    }

    public String getCode1toptitle() {
        return code1toptitle;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode1bottomtitle() {
        return code1bottomtitle;
    }

    public String getCode2toptitle() {
        return code2toptitle;
    }

    public String getCode2() {
        return code2;
    }

    public String getCode2bottomtitle() {
        return code2bottomtitle;
    }

    public int getServercode() {
        return servercode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setServiceagreement(String serviceagreement) {
        this.serviceagreement = serviceagreement;
    }

    public void setPrivacyagreement(String privacyagreement) {
        this.privacyagreement = privacyagreement;
    }

    public void setCode1toptitle(String code1toptitle) {
        this.code1toptitle = code1toptitle;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public void setCode1bottomtitle(String code1bottomtitle) {
        this.code1bottomtitle = code1bottomtitle;
    }

    public void setCode2toptitle(String code2toptitle) {
        this.code2toptitle = code2toptitle;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setCode2bottomtitle(String code2bottomtitle) {
        this.code2bottomtitle = code2bottomtitle;
    }

    public void setServercode(int servercode) {
        this.servercode = servercode;
    }
}
