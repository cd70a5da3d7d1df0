/*
 * Holds one data-package record: an id, version, creation time, language, download URL, parsed
 * JSON text and a note. It can be filled all at once through the seven-argument constructor, or
 * field by field after the empty one.
 */
package com.evdevo.tvhome.bean;

public class EpgData {
    /**
     * Public, unlike the other fields, and a boxed Long, so it can be null; the no-argument
     * constructor leaves it null.
     */
    public Long id;//厂家
    private String version;//数据版本号
    private String date_time;//数据版本创建时间
    private String language;//语言
    private String url;//数据包下载URL地址
    private String json;//解析后的json数据
    private String param_one;//备注

    /**
     * Arguments follow the field order exactly. All but id are Strings, so swapping two of them
     * still compiles without any warning.
     */
    public EpgData(Long id, String version, String date_time, String language,
            String url, String json, String param_one) {
        this.id = id;
        this.version = version;
        this.date_time = date_time;
        this.language = language;
        this.url = url;
        this.json = json;
        this.param_one = param_one;
    }

    public EpgData() {
    }

    public String getDate_time() {
        return date_time;
    }

    public Long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public String getLanguage() {
        return language;
    }

    public String getParam_one() {
        return param_one;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setParam_one(String param_one) {
        this.param_one = param_one;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
