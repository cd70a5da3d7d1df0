/*
 * Exercises SettingActivity, the maintenance screen that BackDoorDetector's key sequence opens,
 * and the screens its entries start: AppActivity, VersionActivity, ErrorLogActivity, and
 * SplashActivity after a full reset. Each started intent is read from Robolectric's shadow queue
 * and then used to build the next activity, so every screen gets exactly the intent the code
 * produced. Work done off the main thread, such as clearing caches or the reset, is waited on with
 * runUntil. Statics that outlive one application, BackDoorDetector.instance and Glide, are reset
 * before use.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.StoragePaths;
import app.db.EpgDataStore;
import app.launcher.ConfigPrefs;
import app.util.BackDoorDetector;
import app.util.DeviceUtil;

import com.bumptech.glide.Glide;
import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.EpgData;
import com.evdevo.tvhome.databinding.ActivityErrorlogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The maintenance screen that BackDoorDetector opens, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingActivityTest {

    /**
     * Runs at most 100 rounds. Each round advances the main looper by 100 ms and sleeps 50 ms of
     * real time for worker threads, so the worst case is about 5 s. The condition is checked once
     * more after the loop so the failure message names what was awaited.
     */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The maintenance screen as the key sequence opens it. */
    private static SettingActivity openByKeySequence() {
        Application app = RuntimeEnvironment.getApplication();
        // The detector keeps the first context it was given; each test has a new application.
        BackDoorDetector.instance = null;
        // Feeds every code of SEQUENCE in order. After the last one the detector starts
        // SettingActivity, and the intent is read from the application's shadow rather than an
        // activity's.
        for (int keyCode : BackDoorDetector.SEQUENCE) {
            BackDoorDetector.getInstance(app).onKeyPressed(keyCode);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the screen opens with the same extras and flags the
        // detector set.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String lastToast(Application app) {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        return toasts.isEmpty() ? null
                : ((TextView) toasts.get(toasts.size() - 1).getView().findViewById(com.google.android.material.R.id.message)).getText().toString();
    }

    @Test
    public void entriesOpenAppListAndVersionAndClearCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Glide keeps the first application it saw; this test's cache folder is this application's.
        Glide.tearDown();
        SettingActivity activity = openByKeySequence();

        // Reads only laid-out children; at this screen size all four rows fit.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < activity.binding.recyclerView.getChildCount(); i++) {
            labels.add(((TextView) activity.binding.recyclerView.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        assertEquals(List.of("系统设置", "应用管理", "清除缓存", "版本信息"), labels);

        // Entries are reached by position: 0 is system settings, 1 app management, 2 clear cache
        // and 3 version info.
        activity.binding.recyclerView.getChildAt(1).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.recyclerView.getChildAt(3).performClick();
        Intent version = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
        // Set before VersionActivity is built, because that screen fills in its text during setup.
        ConfigPrefs.setHotelName("海景酒店");
        VersionActivity versionScreen = Robolectric.buildActivity(VersionActivity.class, version).setup().get();
        assertEquals("名称: 海景酒店", versionScreen.binding.hotelNameText.getText().toString());
        // Only the prefix is fixed; the rest of the version text is not checked.
        assertTrue(versionScreen.binding.versionText.getText().toString().startsWith("版本: NOVAOS_1.0.1_"));

        // Caches made for the run: a Glide disk cache file, a data folder file and an EPG row.
        File glideFile = new File(app.getCacheDir(), "GlideImgCache/entry.0");
        // The Glide cache folder is created first, since this application's cache directory starts
        // out empty.
        glideFile.getParentFile().mkdirs();
        Files.write(glideFile.toPath(), new byte[16]);
        File dataFile = new File(DeviceUtil.getDataDir(app), "menu.json");
        Files.write(dataFile.toPath(), new byte[16]);
        EpgData row = new EpgData();
        // The URL serves only as the key that the lookup below uses; nothing is fetched from it.
        row.setUrl("http://open.launcher.example/api/open/firstmain");
        row.setJson("{}");
        EpgDataStore.saveOrUpdateEpgData(row);

        activity.binding.recyclerView.getChildAt(2).performClick();
        // Clearing finishes off the main thread, and the success toast signals that all three
        // caches are gone.
        runUntil("clear toast", () -> "清除成功".equals(lastToast(app)));
        assertFalse(glideFile.exists());
        assertFalse(dataFile.exists());
        assertNull(EpgDataStore.queryEpgDataByUrl(row.getUrl()));
    }

    @Test
    public void aRecreatedScreenListsItsEntries() {
        // Built without an intent and then recreated, as after a configuration change, so the list
        // must be built again with all four entries.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, controller.get().binding.recyclerView.getChildCount());
    }

    @Test
    public void systemSettingsPassesOverVendorPackagesThatCannotOpenTheirScreen() {
        // Installed, but without the settings class the code names and without a launcher entry.
        SettingTransparentActivityTest.install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()),
                "com.pptv.setting", "com.pptv.setting.Other");
        SettingTransparentActivityTest.install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()),
                "com.unionman.settings", "com.unionman.settings.Other");
        SettingActivity activity = openByKeySequence();

        activity.binding.recyclerView.getChildAt(0).performClick();
        // With neither vendor screen resolvable, the entry falls back to Android's
        // ACTION_SETTINGS.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void errorLogShowsTheLogFileOrSaysThereIsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = openByKeySequence();

        // Only four entries are listed, so the error log (4) is opened by its index here.
        activity.handleItemClick(4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), intent.getComponent().getClassName());

        // Deleted first so the no-log case does not depend on earlier tests.
        File log = new File(StoragePaths.internalRootDir + "log", "error.log");
        log.delete();
        Robolectric.buildActivity(ErrorLogActivity.class, intent).setup();
        // With no file, the screen only reports this toast.
        assertEquals("本地未发现日志文件，请先复现问题", ShadowToast.getTextOfLatestToast());

        Files.write(log.toPath(), "java.lang.NullPointerException\n\tat com.evdevo.tvhome.Main.run\n".getBytes(StandardCharsets.UTF_8));
        ErrorLogActivity screen = Robolectric.buildActivity(ErrorLogActivity.class, intent).setup().get();
        ActivityErrorlogBinding view = ActivityErrorlogBinding.bind(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The log is shown as it is stored, including the tab and the trailing newline.
        assertEquals("java.lang.NullPointerException\n\tat com.evdevo.tvhome.Main.run\n", view.logText.getText().toString());
        // Opening the log leaves it to the app alone.
        for (int i = 0; i < 50 && Files.getPosixFilePermissions(log.toPath()).size() != 2; i++) {
            // The permission change can complete off the main thread, so the loop polls up to 50 ×
            // 100 ms until exactly two permission bits remain.
            Thread.sleep(100);
        }
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(log.toPath())));
    }

    @Test
    public void clearAllEmptiesPrefsAndRestartsAtSplash() throws Exception {
        SettingActivity activity = openByKeySequence();
        // Set after the screen is open, so the reset must be what clears them: the phone becomes
        // "" and the screen time 0.
        ConfigPrefs.setPhoneNum("13800000000");
        ConfigPrefs.setScreenTime(600);

        // Entry 20 has no title in the list; it is reached by its index.
        activity.handleItemClick(20);
        // peek leaves the intent queued, so the next line can still take it.
        runUntil("splash", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ConfigPrefs.getPhoneNum());
        assertEquals(0, ConfigPrefs.getScreenTime());
    }
}
