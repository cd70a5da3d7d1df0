package app.launcher;

import app.callback.TextCallback;
import app.callback.ValueListener;
import app.util.EpgLoader;
import app.util.HttpUtils;
import app.util.StringUtils;

import com.evdevo.tvhome.bean.AssistentBean;
import com.evdevo.tvhome.bean.AuthBean;
import com.evdevo.tvhome.bean.BroadcastBean;
import com.evdevo.tvhome.bean.ConfigureAPKBean;
import com.evdevo.tvhome.bean.MainMenuZZBean;
import com.evdevo.tvhome.bean.MessageBean;
import com.evdevo.tvhome.bean.NoticeBean;
import com.evdevo.tvhome.bean.ReadmeBean;
import com.evdevo.tvhome.bean.RegisterBean;
import com.evdevo.tvhome.bean.ScreenCastBean;
import com.evdevo.tvhome.bean.SecretBean;
import com.evdevo.tvhome.bean.SystemConfigBean;
import com.evdevo.tvhome.bean.UpgradeBean;
import com.evdevo.tvhome.bean.WallpaperBean;
import com.evdevo.tvhome.bean.WeatherBean;
import com.evdevo.tvhome.bean.ZZTimeBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Management-server calls: UrlBuilder URL -> HttpUtils -> Gson bean -> ValueListener.
 * Results arrive on the main thread (HttpUtils and EpgLoader post there); onResult always gets a
 * non-null bean, and a network failure, a blank reply or bad JSON goes to onError.
 * Replies that carry a servercode go through EpgLoader while the sign-in turned the EPG cache on.
 */
public class TvHomeApi {

    private static TvHomeApi instance;

    private final Gson gson = new Gson();

    public static TvHomeApi getInstance() {
        if (instance == null) {
            synchronized (TvHomeApi.class) {
                if (instance == null) {
                    instance = new TvHomeApi();
                }
            }
        }
        return instance;
    }

    public void fetchAuth(String phone, ValueListener<AuthBean> listener) {
        HttpUtils.postJson(UrlBuilder.checkLoginUrl(phone), reply(AuthBean.class, listener));
    }

    public void register(String phone, ValueListener<RegisterBean> listener) {
        HttpUtils.postJson(UrlBuilder.registerUrl(phone), reply(RegisterBean.class, listener));
    }

    public void fetchSecret(String code, ValueListener<SecretBean> listener) {
        HttpUtils.postJson(UrlBuilder.addCodeUrl(code), reply(SecretBean.class, listener));
    }

    public void fetchMainMenu(ValueListener<MainMenuZZBean> listener) {
        load(UrlBuilder.firstMainUrl(), MainMenuZZBean.class, listener);
    }

    public void fetchZZTime(ValueListener<ZZTimeBean> listener) {
        HttpUtils.postJson(UrlBuilder.timeUrl(), reply(ZZTimeBean.class, listener));
    }

    public void fetchWeather(ValueListener<WeatherBean> listener) {
        HttpUtils.postJson(UrlBuilder.weatherUrl(), reply(WeatherBean.class, listener));
    }

    public void fetchNotice(ValueListener<NoticeBean> listener) {
        load(UrlBuilder.noticeUrl(), NoticeBean.class, listener);
    }

    public void fetchMessage(ValueListener<MessageBean> listener) {
        HttpUtils.postJson(UrlBuilder.hotelNoticeUrl(), reply(MessageBean.class, listener));
    }

    public void fetchBroadcast(ValueListener<BroadcastBean> listener) {
        load(UrlBuilder.broadcastUrl(), BroadcastBean.class, listener);
    }

    public void fetchScreenCast(ValueListener<ScreenCastBean> listener) {
        load(UrlBuilder.screenUrl(), ScreenCastBean.class, listener);
    }

    public void fetchWallpaper(ValueListener<WallpaperBean> listener) {
        HttpUtils.postJson(UrlBuilder.wallpaperUrl(), reply(WallpaperBean.class, listener));
    }

    public void fetchReadme(ValueListener<ReadmeBean> listener) {
        load(UrlBuilder.serviceAndPrivacyUrl(), ReadmeBean.class, listener);
    }

    public void fetchAssistant(ValueListener<AssistentBean> listener) {
        load(UrlBuilder.appCodeUrl(), AssistentBean.class, listener);
    }

    public void fetchUpgrade(ValueListener<UpgradeBean> listener) {
        HttpUtils.postJson(UrlBuilder.upgradeUrl(), reply(UpgradeBean.class, listener));
    }

    public void fetchConfigureApk(ValueListener<ConfigureAPKBean> listener) {
        load(UrlBuilder.initAppListUrl(), ConfigureAPKBean.class, listener);
    }

    public void fetchSystemConfig(ValueListener<SystemConfigBean> listener) {
        HttpUtils.postSystemConfig(UrlBuilder.configUrl(), reply(SystemConfigBean.class, listener));
    }

    /**
     * Versioned content (the reply has a servercode): from the EPG cache while it is on, so a
     * stored reply is reused while its servercode matches cache_version; else straight from the
     * server.
     */
    private <T> void load(String url, Class<T> type, ValueListener<T> listener) {
        if (ConfigPrefs.getEpgCache()) {
            EpgLoader.loadEpgData(url, reply(type, listener));
        } else {
            HttpUtils.postJson(url, reply(type, listener));
        }
    }

    /**
     * HttpUtils and EpgLoader hand the reply body to onSuccess and failure texts to onFailure.
     */
    private <T> TextCallback reply(final Class<T> type, final ValueListener<T> listener) {
        return new TextCallback() {
            @Override
            public void onFailure(String text) {
                if (StringUtils.isBlank(text)) {
                    listener.onError("blank reply");
                } else if ("onFailure".equals(text)) {
                    listener.onError("network failure");
                } else {
                    listener.onError(text);
                }
            }

            @Override
            public void onSuccess(String body) {
                T bean;
                try {
                    bean = gson.fromJson(body, type);
                } catch (JsonParseException e) {
                    listener.onError("bad JSON: " + e.getMessage());
                    return;
                }
                if (bean == null) {
                    listener.onError("blank reply");
                    return;
                }
                listener.onResult(bean);
            }
        };
    }
}
