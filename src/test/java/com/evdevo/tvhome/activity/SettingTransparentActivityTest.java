/*
 * Checks the settings grid shown by SettingTransparentActivity: its eight titles in order, the
 * activity each entry starts, how 系统设置 picks a vendor settings package, and that 网络检测 opens a
 * dialog fragment. The install helper, which SettingActivityTest also uses, registers a package
 * with one MAIN activity in Robolectric's package manager so the code sees it as installed. Each
 * press idles the main looper before the started intent is read.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.FullScreenNetworkCheckDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** The settings grid that the home top menu's 设置 entry opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingTransparentActivityTest {

    /**
     * Runs the lifecycle up to resumed and then idles, so the grid is laid out before its children
     * are read.
     */
    private SettingTransparentActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        SettingTransparentActivity activity = Robolectric.buildActivity(SettingTransparentActivity.class,
                new Intent(app, SettingTransparentActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Presses the grid entry with this label. */
    private static void press(SettingTransparentActivity activity, String label) {
        // Same search as in ScreenSettingActivityTest, except that titles here live in
        // R.id.tv_title, and only laid-out children count.
        VerticalGridView grid = activity.binding.gridView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (label.contentEquals(title.getText())) {
                grid.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void eachGridEntryOpensItsScreen() {
        SettingTransparentActivity activity = open();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < activity.binding.gridView.getChildCount(); i++) {
            labels.add(((TextView) activity.binding.gridView.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(List.of("系统设置", "开机启动", "屏保设置", "应用直达", "智能清理", "网络检测", "桌面刷新", "关于我们"), labels);

        // Pairs of a title and a simple class name; the activity package is prepended when
        // comparing.
        String[][] screens = {{"开机启动", "PownOnStartAppActivity"}, {"屏保设置", "ScreenSettingActivity"},
                {"应用直达", "QuickEnterAppByNumberActivity"}, {"智能清理", "CleanCacheActivity"},
                {"桌面刷新", "MainHomeActivity"}, {"关于我们", "AboutActivity"}};
        for (String[] screen : screens) {
            press(activity, screen[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The label is used as the assertion message, so a failure names the entry.
            assertEquals(screen[0], "com.evdevo.tvhome.activity." + screen[1], started.getComponent().getClassName());
        }

        // No vendor settings app is installed: Android's own settings.
        press(activity, "系统设置");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With no active network the dialog starts no check (its stages are tested on their own).
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        press(activity, "网络检测");
        // The dialog is found by its fragment tag, and no activity may have been started.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fullscreen_dialog")
                instanceof FullScreenNetworkCheckDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void systemSettingsOpensFirstInstalledVendorPackageAndItsSecondEntryPoint() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Both are installed; the TV settings package comes first in the code's order. Its first
        // class is missing, so the second entry point is opened.
        install(packages, "com.android.settings", "com.android.settings.Settings");
        install(packages, "com.android.tv.settings", "com.android.tv.settings.MainSettings");

        SettingTransparentActivity activity = open();
        press(activity, "系统设置");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"),
                started.getComponent());
        // The mask isolates the NEW_TASK bit, so the check passes whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void systemSettingsPassesOverVendorPackagesThatCannotOpenTheirScreen() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Installed, but without the settings class the code names and without a launcher entry.
        install(packages, "com.pptv.setting", "com.pptv.setting.Other");
        install(packages, "com.unionman.settings", "com.unionman.settings.Other");

        SettingTransparentActivity activity = open();
        press(activity, "系统设置");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // NetworkTransparentActivity's openSystemSettings must reach the same fallback when the
        // same packages are installed.
        NetworkTransparentActivity network = Robolectric.buildActivity(NetworkTransparentActivity.class).setup().get();
        network.openSystemSettings();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(network).getNextStartedActivity().getAction());
    }

    /**
     * Adds a PackageInfo, registers the named activity and gives it a MAIN filter without a
     * LAUNCHER category. The package therefore counts as installed, but only this one activity
     * resolves.
     */
    static void install(ShadowPackageManager packages, String packageName, String activityName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        ComponentName component = new ComponentName(packageName, activityName);
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_MAIN));
    }
}
