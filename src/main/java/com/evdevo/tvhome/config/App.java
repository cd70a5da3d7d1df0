/*
 * Holds process-wide state for the app. onCreate stores the singleton, chooses the preferences
 * context, measures the screen once, starts counting started activities and calls
 * EpgDbManager.init. Static getters hand out the singleton, the context and the screen size, which
 * read as null or 0 before onCreate runs. Instance fields for the USB path, cleanup time,
 * screencast state and named flags are shared by all screens through that one instance.
 */
package com.evdevo.tvhome.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.db.EpgDbManager;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {

    /**
     * Set first thing in onCreate. HttpUtils, StoragePaths and BuildConstants read it in their
     * static initialisers, so none of them may load before that.
     */
    public static App instance;

    /**
     * The context whose shared preferences ConfigPrefs reads and writes: device-protected storage
     * on API 24+, so the store is the same before and after the user unlocks.
     */
    public static Context protectedContext;

    public static int screenWidth;
    public static int screenHeight;

    /**
     * Started and not yet stopped activities of this app. More than 0 means the launcher is in the
     * foreground (isApplicationInForeground).
     */
    public int startedActivities;

    /**
     * Mount path of the USB drive (USBReceiver), "" when none is mounted.
     */
    public String usbPath = "";

    /**
     * Time of the last speed-up / clean run, shared by CleanCacheActivity and
     * SpeedUpTransparentActivity.
     */
    public long lastCleanupTime;

    /**
     * True while ScreencastActivity is resumed.
     */
    public boolean screencastResumed;

    /**
     * Named switches with no locking; get returns null for a name never put, and unboxing that
     * null throws.
     */
    public Map<String, Boolean> flags = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            protectedContext = createDeviceProtectedStorageContext();
        } else {
            protectedContext = this;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole display, including areas under system bars; they are
        // measured once here and never updated.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Counts every activity in the process, not only BaseActivity ones. Example: when A opens
        // B, B starts (count 2) before A stops (count 1), so the count stays above 0 while moving
        // between the app's own screens.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs after instance and protectedContext are set.
        EpgDbManager.init(this);
    }

    public static App getApplicationInstance() {
        return instance;
    }

    /**
     * Same object as getApplicationInstance; both return null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    public static Context getProtectedContext() {
        return protectedContext;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * True while an activity of this app is started, i.e. the launcher is in the foreground.
     */
    public boolean isApplicationInForeground() {
        return startedActivities > 0;
    }

    /**
     * Window manager from the application context, since Application has no getWindowManager of
     * its own.
     */
    public WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    public String getUsbPath() {
        return usbPath;
    }

    /**
     * An empty string, not null, is the no-drive value the field starts with.
     */
    public void setUsbPath(String usbPath) {
        this.usbPath = usbPath;
    }

    public long getLastCleanupTime() {
        return lastCleanupTime;
    }

    public void setLastCleanupTime(long lastCleanupTime) {
        this.lastCleanupTime = lastCleanupTime;
    }

    public void setScreencastResumed(boolean screencastResumed) {
        this.screencastResumed = screencastResumed;
    }

    public Map<String, Boolean> getFlags() {
        return flags;
    }
}
