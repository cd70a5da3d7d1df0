/*
 * Turns the device's Wi-Fi hotspot off and on through reflection on framework methods and fields
 * that are not part of the public SDK. The constructor switches off any running hotspot.
 * startWifiAp stores the network name, key and hidden flag in fields and turns off Wi-Fi client
 * mode; configureAndStartAp then builds a WifiConfiguration from those fields and starts the
 * access point by a route that depends on the API level. The reflective calls run inside try
 * blocks, so their failures are caught rather than thrown.
 */
package com.evdevo.tvhome.mgr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.util.Logger;
import app.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiApMgr {
    /**
     * Values read by configureAndStartAp; each call to startWifiAp overwrites them.
     */
    public String ssid = "";
    public String password = "";
    public boolean hiddenSsid = false;
    public Context context = null;
    public WifiManager wifiManager = null;
    /**
     * 初始化
     */
    public WifiApMgr(Context context) {
        this.context = context;
        // The WifiManager is fetched once here and used later by startWifiAp; the constructor then
        // turns off any active hotspot, so creating the object has that side effect.
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        closeWifiAp(wifiManager);
    }

    public void closeWifiAp(Context context) {
        // Works like the WifiManager overload, but fetches its own manager from the given context
        // instead of using the stored one.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        closeWifiAp(wifiManager);
    }
    /**
     * 关闭wifi热点
     */
    public final void closeWifiAp(WifiManager wifiManager) {
        if (isWifiApEnabled(wifiManager)) {
            try {
                // The current hotspot configuration is read and handed back together with false,
                // so the stop call reuses the existing settings.
                Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);

                WifiConfiguration config = (WifiConfiguration)method.invoke(wifiManager);

                Method method2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                method2.invoke(wifiManager, config, false);
            } catch (Exception e) {
                Logger.debugTagged("homehub", "main apk closeWifiAp Exception=" + e);
            }
        }
    }

    /**
     * 判断wifi热点是否开启
     *
     * @return true表示开启
     */
    public final boolean isWifiApEnabled(WifiManager wifiManager) {
        try {

            // Reflective call to the hidden isWifiApEnabled; any failure, including a missing
            // method, falls through to false, so a device without the method reads as hotspot off.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);

            return (Boolean)method.invoke(wifiManager);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.debugTagged("homehub", "main apk isWifiApEnabled Exception=" + e);
        }

        return false;
    }

    /**
     * 打开WIFI热点
     *
     * @return false when the hotspot could not be configured or started
     */
    public boolean startWifiAp(String ssid, String pwd, boolean hidden) {
        this.ssid = ssid;
        password = pwd;
        hiddenSsid = hidden;

        // Wi-Fi client mode is switched off before the hotspot is configured, and it is not turned
        // back on here.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

        return configureAndStartAp();
    }

    /**
     * Every exception is caught and logged, and the result is then false. True means the hidden
     * calls were made; the tethering outcome itself arrives later and is not reported.
     */
    public final boolean configureAndStartAp() {
        try {
            Method method;

            // A fresh configuration: every allowed set is cleared, then open authentication and
            // both TKIP and CCMP under WPA and RSN are allowed.
            WifiConfiguration netConfig = new WifiConfiguration();

            netConfig.allowedAuthAlgorithms.clear();
            netConfig.allowedGroupCiphers.clear();
            netConfig.allowedKeyManagement.clear();
            netConfig.allowedPairwiseCiphers.clear();
            netConfig.allowedProtocols.clear();
            netConfig.SSID = ssid;
            netConfig.preSharedKey = password;

            netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

            // A blank password, as judged by StringUtils.isBlank, gives an open network with no
            // key management; otherwise WPA-PSK is used with the password as the pre-shared key.
            if (StringUtils.isBlank(password)) {
                netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }

            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            netConfig.hiddenSSID = hiddenSsid;

            int version = Build.VERSION.SDK_INT;
            // From API 25 on, the configuration is stored with setWifiApConfiguration and
            // tethering is started through ConnectivityManager's internal service; older levels
            // pass the configuration straight to setWifiApEnabled.
            if (version >= Build.VERSION_CODES.N_MR1) {
                method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
                method.invoke(wifiManager, netConfig);

                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The TETHERING_WIFI constant and the mService object are read from private
                // fields, so they must exist under these exact names or the reflection exception
                // ends the call with false.
                final Field tetheringWifiField = connectivityManager.getClass().getDeclaredField("TETHERING_WIFI");
                tetheringWifiField.setAccessible(true);
                final int tetheringWifi = (Integer)tetheringWifiField.get(connectivityManager);

                Field serviceField = connectivityManager.getClass().getDeclaredField("mService");
                serviceField.setAccessible(true);
                Object connectivityService = serviceField.get(connectivityManager);
                // The receiver only forwards to the base class, so the tethering result code is
                // dropped.
                ResultReceiver receiver = new ResultReceiver(new Handler()) {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                    }
                };
                // From API 26 on, the service method also takes the calling package.
                if (version >= Build.VERSION_CODES.O) {
                    method = Class.forName(connectivityService.getClass().getName()).getMethod(
                            "startTethering", int.class, ResultReceiver.class, boolean.class, String.class);
                    method.invoke(connectivityService, tetheringWifi, receiver, true, context.getPackageName());
                } else {
                    method = Class.forName(connectivityService.getClass().getName()).getMethod(
                            "startTethering", int.class, ResultReceiver.class, boolean.class);
                    method.invoke(connectivityService, tetheringWifi, receiver, true);
                }
            } else {
                // Below API 25, the hidden setWifiApEnabled takes the configuration and true and
                // starts the access point directly.
                Class[] paramTypes = new Class[2];
                paramTypes[0] = WifiConfiguration.class;
                paramTypes[1] = boolean.class;
                method = wifiManager.getClass().getMethod("setWifiApEnabled", paramTypes);
                method.invoke(wifiManager, netConfig, true);
            }
            return true;
        } catch (Exception e) {
            Logger.debugTagged("homehub", " main apk stratWifiAp Exception=" + e);
            return false;
        }
    }
}
