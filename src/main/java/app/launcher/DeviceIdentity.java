package app.launcher;

import android.provider.Settings;

import app.util.StringUtils;

import com.evdevo.tvhome.config.App;

import java.util.UUID;

public class DeviceIdentity {

    public static String getAndroidId() {
        return Settings.Secure.getString(App.getApplicationInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random UUID made on first use and kept in ConfigPrefs ("user_uuid"), so it stays the same
     * until the app's data is cleared.
     */
    public static String getDeviceId() {
        String uuid = ConfigPrefs.getUserUuid();
        if (StringUtils.isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            ConfigPrefs.setUserUuid(uuid);
        }
        return uuid;
    }
}
