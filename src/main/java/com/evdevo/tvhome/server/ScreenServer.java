/*
 * Runs a started background service that drives a screensaver and a system-config poll from one
 * main-looper Handler. onStartCommand registers a receiver for key and logo broadcasts and posts
 * message 1007, whose case calls queryConfig and re-posts itself every idleDelay milliseconds.
 * Each key broadcast re-arms message 1006 with a delay taken from the stored screen time, so 1006
 * fires only after that long without keys, and queryScreenCast may then open the screensaver
 * activity. A config reply can also reset App's flag map, guarded by clearCacheEnabled, which
 * message 1034 sets back to true five minutes later. onDestroy unregisters the receiver and drops
 * every pending message.
 */
package com.evdevo.tvhome.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ValueListener;
import app.launcher.TvHomeApi;
import app.launcher.ConfigPrefs;
import app.util.Logger;

import com.evdevo.tvhome.bean.ScreenCastBean;
import com.evdevo.tvhome.bean.SystemConfigBean;
import com.evdevo.tvhome.config.App;

import java.util.Iterator;
import java.util.Map;

public class ScreenServer extends Service {
    /**
     * Shared by the config poll interval (1007) and the screensaver delay (1006). A config reply
     * sets it from seconds times 1000, and a key broadcast overwrites it with 5, 10 or 30 minutes,
     * so whichever ran last decides the next 1007 delay. It starts at 120000 ms, which is two
     * minutes.
     */
    public int idleDelay = 2 * 60 * 1000;
    public boolean hasConfigData;

    /**
     * Cooldown latch for the flag reset in queryConfig. A reset sets it to false, and message 1034
     * sets it back to true five minutes later, so at most one reset happens per five-minute
     * window.
     */
    public boolean clearCacheEnabled = true;

    /**
     * Bound to the main looper, so every case below and the fields it touches run on the main
     * thread, whichever thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 显示屏保
                case 1006:
                    Logger.debugTagged("tvhome", "----服务里面启动屏保----");
                    queryScreenCast();
                    break;
                // 轮询系统配置
                case 1007:
                    queryConfig();
                    // Removing before re-posting keeps a single pending poll, even when a repeated
                    // onStartCommand posts another 1007.
                    handler.removeMessages(1007);
                    handler.sendEmptyMessageDelayed(1007, idleDelay);
                    break;
                case 1019:
                    // This case, 1020 and 1034 each drop any other queued copy of their own
                    // message before acting, so duplicates collapse into one run.
                    handler.removeMessages(1019);
                    onIdleTimeout();
                    break;
                case 1020:
                    handler.removeMessages(1020);
                    onIdleCheck();
                    break;
                // 重新允许清除视频缓存
                case 1034:
                    handler.removeMessages(1034);
                    clearCacheEnabled = true;
                    break;
            }
        }
    };

    /**
     * 配置接口
     */
    public final void queryConfig() {
        TvHomeApi.getInstance().fetchSystemConfig(new ValueListener<SystemConfigBean>() {
            @Override
            public void onResult(SystemConfigBean systemConfigBean) {
                Logger.debugTagged("tvhome", "querySystemConfig success");
                if (systemConfigBean != null && systemConfigBean.getData() != null) {
                    // changeTime is read as seconds. For example, 60 gives 60000 ms, so the next
                    // 1007 poll runs one minute later.
                    idleDelay = systemConfigBean.getData().getChangeTime() * 1000;

                    if (systemConfigBean.getData().isClearvideocache()) {
                        if (clearCacheEnabled) {
                            // With a null or empty map nothing is reset and clearCacheEnabled
                            // stays true, so the next poll that asks for clearing tries again.
                            if (App.getInstance().getFlags() != null && App.getInstance().getFlags().size() > 0) {
                                Iterator<Map.Entry<String, Boolean>> iteratorHashMap = App.getInstance().getFlags().entrySet().iterator();
                                while (iteratorHashMap.hasNext()) {
                                    Map.Entry<String, Boolean> entry = iteratorHashMap.next();
                                    // Entry.setValue writes through to the map, so every existing
                                    // key is set to false and no key is removed.
                                    entry.setValue(false);
                                }
                                for (Map.Entry<String, Boolean> entry : App.getInstance().getFlags().entrySet()) {
                                    Logger.debugTagged("tvhome", "map:" + entry.getKey() + ": " + entry.getValue());
                                }
                                clearCacheEnabled = false;
                                if (handler != null) {
                                    handler.removeMessages(1034);
                                    // Schedules 1034 to allow resets again after 300000 ms.
                                    // Removing first restarts the five-minute window instead of
                                    // stacking timers.
                                    handler.sendEmptyMessageDelayed(1034, 5 * 60 * 1000);
                                }
                            }
                        }
                    }
                } else {
                    // A reply without data leaves idleDelay unchanged, so polling continues at the
                    // previous interval.
                    hasConfigData = false;
                    Logger.debugTagged("tvhome", "系统配置项轮询接口无数据返回");
                }
            }

            @Override
            public void onError(String msg) {
                // A failed request changes nothing. The next poll is still scheduled by the 1007
                // case whatever the outcome.
                Logger.debugTagged("tvhome", "系统配置项轮询请求失败");
            }
        });
    }

    public final void registerUpdateReceiver() {
        // A repeated start replaces the receiver, so each key is handled once.
        unregisterUpdateReceiver();
        updateReceiver = new UpdateBroadcastReceiver();
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction("com.evdevo.tvhome.update.onkey");
        updateIntentFilter.addAction("com.evdevo.tvhome.main.logo");
        App.getInstance().registerReceiver(updateReceiver, updateIntentFilter);
    }

    /**
     * Opens ScreencastActivity only when the reply has data and the app is in the
     * foreground. Request errors are ignored. FLAG_ACTIVITY_NEW_TASK is required because the
     * start comes from a non-activity context.
     */
    public final void queryScreenCast() {
        TvHomeApi.getInstance().fetchScreenCast(new ValueListener<ScreenCastBean>() {
            @Override
            public void onResult(ScreenCastBean screenCastBean) {

                if (screenCastBean != null && screenCastBean.getData() != null) {
                    if (App.getInstance().isApplicationInForeground()) {
                        Intent intent = new Intent();
                        intent.setClassName("com.evdevo.tvhome", "com.evdevo.tvhome.activity.ScreencastActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(intent);
                    } else {
                        Logger.debugTagged("tvhome", "主应用在后台--不显示屏保");
                    }
                } else {
                    Logger.debugTagged("tvhome", "屏保接口无数据");
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Held so that unregisterUpdateReceiver can remove the same instance that
     * registerUpdateReceiver added.
     */
    public UpdateBroadcastReceiver updateReceiver;

    /**
     * An inner class, so it reaches the service's handler and idleDelay directly.
     */
    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each key broadcast cancels the pending screensaver and re-posts it with the chosen
            // delay, so the screensaver appears only after that much time with no keys.
            if (intent.getAction().equalsIgnoreCase("com.evdevo.tvhome.update.onkey")) {
                Logger.debugTagged("tvhome", "服务里面收到按键消息");
                // getScreenTime is compared in seconds. 0 turns the screensaver off, and 300, 600
                // and 1800 map to 5, 10 and 30 minutes. Any other value falls through without
                // touching the pending 1006.
                if (ConfigPrefs.getScreenTime() == 0) {
                    Logger.debugTagged("tvhome", "屏保已经关闭");
                    return;
                } else if (ConfigPrefs.getScreenTime() == 5 * 60) {
                    Logger.debugTagged("tvhome", "屏保5分钟生效");
                    idleDelay = 5 * 60 * 1000;
                    handler.removeMessages(1006);
                    handler.sendEmptyMessageDelayed(1006, idleDelay);
                } else if (ConfigPrefs.getScreenTime() == 10 * 60) {
                    Logger.debugTagged("tvhome", "屏保10分钟生效");
                    idleDelay = 10 * 60 * 1000;
                    handler.removeMessages(1006);
                    handler.sendEmptyMessageDelayed(1006, idleDelay);
                } else if (ConfigPrefs.getScreenTime() == 30 * 60) {
                    Logger.debugTagged("tvhome", "屏保30分钟生效");
                    idleDelay = 30 * 60 * 1000;
                    handler.removeMessages(1006);
                    handler.sendEmptyMessageDelayed(1006, idleDelay);
                }
            } else if (intent.getAction().equalsIgnoreCase("com.evdevo.tvhome.main.logo")) {
                // The logo action shows the screensaver at once, replacing any delayed 1006 with
                // an immediate one.
                handler.removeMessages(1006);
                handler.sendEmptyMessage(1006);
            }
        }
    }

    public final void unregisterUpdateReceiver() {
        if (updateReceiver != null) {
            App.getInstance().unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterUpdateReceiver();
        if (handler != null) {
            // Passing null removes every pending message, which stops the poll loop, the
            // screensaver timer and the cache cooldown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerUpdateReceiver();
        // Kicks off the config poll; the 1007 case reschedules itself from then on.
        handler.sendEmptyMessage(1007);
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and restarts polling.
        return START_STICKY;
    }


    public final void onIdleCheck() {
    }

    public final void onIdleTimeout() {
    }

}
