/*
 * Loads EPG JSON for a URL, reusing a locally stored copy when its version matches the configured
 * cache version and otherwise fetching it over HTTP. Fresh replies go to the caller on the main
 * thread and are then stored, keyed by the trimmed URL, with the reply's "servercode" field as the
 * version so that a later call can reuse them. The static mainHandler is the shared route for all
 * main-thread posts.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import app.callback.TextCallback;
import app.constants.StoragePaths;
import app.db.EpgDataStore;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.bean.EpgData;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgLoader {

    /**
     * Bound to the main looper when the class loads, so Runnables posted through it run on the UI
     * thread whichever thread posts them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The work runs on a ThreadPoolManager worker. Replies are posted to the main thread, except
     * failures, which call the callback directly.
     */
    public static void loadEpgData(final String url, final TextCallback callback) {
        Logger.debugTagged("AppLog", "localurl =" + url);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Records are stored under the trimmed URL, so the lookup trims too, while the
                // HTTP request below uses url as given.
                final EpgData epgData = EpgDataStore.queryEpgDataByUrl(url.trim());
                // A missing record or a version mismatch forces a network fetch; the comparison
                // ignores case, so a stored "V2" against a cache version "v2" counts as current.
                if (epgData == null || !epgData.getVersion().equalsIgnoreCase(ConfigPrefs.getCacheVersion())) {
                    HttpUtils.postJson(url, new TextCallback() {
                        @Override
                        public void onFailure(String value) {
                            // The failure text from HttpUtils is discarded and the caller always
                            // receives the literal "FAIL".
                            callback.onFailure("FAIL");
                        }
                        @Override
                        public void onSuccess(final String data) {
                            // A blank reply is neither delivered nor stored, so the caller then
                            // gets no callback at all.
                            if (!StringUtils.isBlank(data)) {
                                // Delivery is posted before parsing, so the caller still gets
                                // replies that are not valid JSON or lack servercode, though those
                                // are never cached.
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(data);
                                    }
                                });
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // Without servercode there is no version to check on a later
                                    // call, so the reply is only logged.
                                    if (jsonObject.has("servercode")) {
                                        String version = jsonObject.getString("servercode");
                                        // Queried again rather than reusing epgData, because this
                                        // runs later and a record for the URL may exist by now.
                                        EpgData nowEpgData = EpgDataStore.queryEpgDataByUrl(url.trim());
                                        if (nowEpgData != null) {
                                            Logger.debugTagged("AppLog", "updateEpgData url=" + url);
                                            nowEpgData.setId(nowEpgData.getId());
                                            // tokenState "1" gives the label "中文"; any other
                                            // value, null included, gives "英文".
                                            if("1".equals(StoragePaths.tokenState)){
                                                nowEpgData.setLanguage("中文");
                                            }else{
                                                nowEpgData.setLanguage("英文");
                                            }
                                            nowEpgData.setUrl(url.trim());
                                            nowEpgData.setVersion(version);
                                            nowEpgData.setDate_time(DateUtil.formatTime(System.currentTimeMillis()));
                                            nowEpgData.setJson(data);
                                            EpgDataStore.updateEpgData(nowEpgData);
                                        } else {
                                            //没有数据
                                            final EpgData epgInfo = new EpgData();
                                            if("1".equals(StoragePaths.tokenState)){
                                                epgInfo.setLanguage("中文");
                                            }else{
                                                epgInfo.setLanguage("英文");
                                            }
                                            epgInfo.setUrl(url.trim());
                                            epgInfo.setVersion(version);
                                            epgInfo.setDate_time(DateUtil.formatTime(System.currentTimeMillis()));
                                            epgInfo.setJson(data);
                                            // Taken when no record exists for the trimmed URL, so
                                            // a new one is saved with the same fields.
                                            EpgDataStore.saveOrUpdateEpgData(epgInfo);
                                        }
                                    } else {
                                        Logger.debugTagged("AppLog", "接口中没有 servercode 字段  url--->" + url);
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are only printed, since the caller has already
                                    // been handed the data.
                                    e.printStackTrace();
                                }

                            }
                        }

                    });
                }else{
                final String strJson = epgData.getJson();
                    // If the stored JSON is blank, no callback is made even though the version
                    // matched.
                    if(!StringUtils.isBlank(strJson)){
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Cached JSON is delivered through onSuccess, the same method that
                                // delivers fresh replies.
                                callback.onSuccess(strJson);
                            }
                        });
                    }
                }
            }
        });
    }
}
