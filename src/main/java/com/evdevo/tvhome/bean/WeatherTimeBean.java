package com.evdevo.tvhome.bean;

/**
 * The same weather reply as WeatherBean, under the name WeatherAdapter uses:
 * WeatherTimeBean.DataBean.ListBean is WeatherBean.DataBean.ListBean (date, wea_img).
 */
public class WeatherTimeBean extends WeatherBean {
}
