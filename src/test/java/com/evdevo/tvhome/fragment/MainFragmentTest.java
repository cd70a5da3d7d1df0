package com.evdevo.tvhome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AllAppDialog;
import app.download2.ApkDownloader;
import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.adapter.DialogAllAppListAdapter;
import com.evdevo.tvhome.bean.AppInfoBean;
import com.google.gson.Gson;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.LauncherApps;
import testsupport.RemoteKeys;
import testsupport.StandIn;

/**
 * The home screen's bottom row of app slots (server menu from the stand-in): launch, download with
 * MD5 check and install prompt, picker for a blank slot, replace / remove from the slot's submenu,
 * and the cache of the menu kept with the server's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainFragmentTest {

    private static final String LIVE = "com.example.demo.live";
    private static final String OTHER = "com.example.other";

    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the downloader is a process-wide singleton holding the application of its first use
        ApkDownloader.instance = null;
        LauncherApps.install(LIVE, "直播");
        LauncherApps.install(OTHER, "其他");
    }

    private static MainHomeActivity startHome() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Waits for home's targetPackage as well as the seven slot views before a test presses
        // keys.
        StandIn.await("app slots", () -> home.targetPackage != null
                && home.mainFragment.binding.appGridRow.getChildCount() == 7);
        return home;
    }

    /** The slot's view once the row has been laid out again. */
    private static View slot(MainFragment main, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.binding.appGridRow.getChildAt(index);
    }

    private static void chooseInSubmenu(MainFragment main, String label) {
        GridView grid = main.popupWindow.getContentView().findViewById(R.id.gridView);
        // The index comes from the fragment's submenuItems, which must match the order of the
        // popup grid's children.
        int position = main.submenuItems.indexOf(label);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void installedSlotLaunchesAndMissingOneIsDownloadedCheckedAndOffered() throws Exception {
        MainHomeActivity home = startHome();
        MainFragment main = home.mainFragment;

        // Focus starts on slot 0, so OK launches LIVE and also sends a broadcast to LIVE's
        // ClientIdReceiver with the value "0".
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LIVE, launch.getComponent().getPackageName());
        Intent clientId = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.zzkj.iptv.clientid.value".equals(i.getAction())).findFirst().get();
        assertEquals(LIVE + ".ClientIdReceiver", clientId.getComponent().getClassName());
        assertEquals("0", clientId.getStringExtra("value"));

        // RIGHT then OK acts on slot 1, whose package is not installed: a toast, then a download
        // that ends in an install intent with the APK MIME type for demo-vod.apk.
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(app.getString(R.string.zzkj_main_display_car), ShadowToast.getTextOfLatestToast());
        StandIn.await("install prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/demo-vod.apk"));
        // the progress ring reached 100, hid itself and marked the row for a refresh
        assertTrue(main.needsRefresh);
        assertEquals(View.GONE, slot(main, 1).findViewById(R.id.main_app_progress).getVisibility());
    }

    @Test
    public void slotNamingAnActivityStartsItInAClearedNewTask() throws Exception {
        MainFragment main = startHome().mainFragment;
        // With isjump set and an activity named, the slot starts that class; the mask keeps only
        // the two task flags, so any other flags do not matter.
        main.appInfos.get(0).setIsjump(true);
        main.appInfos.get(0).setActivityname(LIVE + ".Player");
        slot(main, 0).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LIVE + ".Player", launch.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, launch.getFlags() & task);
    }

    @Test
    public void blankSlotOpensThePickerAndTheSubmenuReplacesAndRemoves() throws Exception {
        MainHomeActivity home = startHome();
        MainFragment main = home.mainFragment;

        // Slot 4 has no app, so clicking it opens the picker instead of launching anything.
        slot(main, 4).performClick();
        StandIn.await("app picker", () -> ShadowDialog.getLatestDialog() instanceof AllAppDialog);
        ShadowDialog.getLatestDialog().dismiss();

        slot(main, 0).requestFocus();
        RemoteKeys.press(home, KeyEvent.KEYCODE_MENU);
        assertTrue(main.popupWindow.isShowing());
        // Choosing 替换 closes the popup before the picker opens.
        chooseInSubmenu(main, "替换");
        assertFalse(main.popupWindow.isShowing());
        StandIn.await("app picker", () -> ShadowDialog.getLatestDialog() instanceof AllAppDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AllAppDialog picker = (AllAppDialog) ShadowDialog.getLatestDialog();
        RecyclerView apps = picker.findViewById(R.id.appList);
        // The picker's order is not fixed, so the row showing 其他 is found by its text among the
        // two.
        StandIn.await("picker apps", () -> apps.getChildCount() == 2);
        View other = apps.getChildAt(0);
        if (!"其他".contentEquals(((TextView) other.findViewById(R.id.item_text)).getText())) {
            other = apps.getChildAt(1);
        }
        other.performClick();

        assertFalse(picker.isShowing());
        // A replacement is marked by changeType 1 and custom_packagesname, and both are saved in
        // the main menu data.
        assertEquals(1, main.appInfos.get(0).getChangeType());
        assertEquals(OTHER, main.appInfos.get(0).getCustom_packagesname());
        assertTrue(ConfigPrefs.getMainMenuData().contains("\"custom_packagesname\":\"" + OTHER + "\""));
        slot(main, 0).performClick();
        assertEquals(OTHER, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // A server entry that names its own activity: the chosen app still starts from its own.
        main.appInfos.get(0).setIsjump(true);
        main.appInfos.get(0).setActivityname(LIVE + ".Player");
        slot(main, 0).performClick();
        // OTHER's own launcher activity, .Main, starts instead of the activity the server names.
        assertEquals(OTHER + ".Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 移除 sets changeType back to 0, saves it, and the slot launches the server's package
        // again.
        RemoteKeys.press(home, KeyEvent.KEYCODE_MENU);
        chooseInSubmenu(main, "移除");
        assertEquals(0, main.appInfos.get(0).getChangeType());
        assertTrue(ConfigPrefs.getMainMenuData().startsWith("[{\"changeType\":0,"));
        slot(main, 0).performClick();
        assertEquals(LIVE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pickerRowOfAnAppWithoutANameShowsTheNameOfTheNextAppBoundToIt() throws Exception {
        // A third app with an empty name, so the picker lists three apps.
        LauncherApps.install("com.example.blank", "");
        MainFragment main = startHome().mainFragment;
        slot(main, 4).performClick();
        StandIn.await("app picker", () -> ShadowDialog.getLatestDialog() instanceof AllAppDialog);
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.appList);
        StandIn.await("picker apps", () -> apps.getChildCount() == 3);
        DialogAllAppListAdapter adapter = (DialogAllAppListAdapter) apps.getAdapter();
        // Finds the nameless app's row and binds it to the next position modulo 3 (blank 2 gives
        // 0); the name view hidden for the blank name must be shown again.
        int blank = 0;
        while (!adapter.apps.get(blank).getName().isEmpty()) {
            blank++;
        }
        DialogAllAppListAdapter.MainViewHolder row = (DialogAllAppListAdapter.MainViewHolder) apps.getChildViewHolder(apps.getChildAt(blank));
        adapter.onBindViewHolder(row, (blank + 1) % 3);
        assertEquals(View.VISIBLE, row.nameText.getVisibility());
    }

    @Test
    public void cachedMenuOfTheServerVersionIsKeptAndAWrongMd5IsNotInstalled() throws Exception {
        // The first start caches the menu; the vod entry's fileMd5 is then replaced with a digest
        // the download cannot match, and earlier intents are cleared.
        startHome();
        ConfigPrefs.setMainMenuData(ConfigPrefs.getMainMenuData().replaceAll(
                "(\"epg_packagesname\":\"com.example.demo.vod\"[^}]*\"fileMd5\":\")[0-9a-f]+", "$1" + "0".repeat(32)));
        shadowOf(app).clearNextStartedActivities();

        MainFragment main = startHome().mainFragment;
        // The second start keeps the cached entry, as the changed digest shows, because the server
        // version has not changed.
        assertEquals("0".repeat(32), main.appInfos.get(1).getFileMd5());
        slot(main, 1).performClick();
        // Waits for the row's refresh flag and for the downloader's task to be cleared, which
        // means the download has ended.
        StandIn.await("download", () -> main.needsRefresh && ApkDownloader.instance.downloadTask == null);

        // With the digest mismatch, no install prompt starts and no demo-vod.apk is left in the
        // download directory.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(DeviceUtil.getApkDownloadDir(app), "demo-vod.apk").exists());
    }

    @Test
    public void newServerVersionRefreshesSlotsButKeepsAReplacement() throws Exception {
        MainFragment first = startHome().mainFragment;
        // Slot 1 gets an old name and a replacement and is saved as the cache; the stored version
        // is set to 0 so that the next start sees a newer server version.
        AppInfoBean.DataBean slot = first.appInfos.get(1);
        slot.setEpg_name("旧名");
        slot.setChangeType(1);
        slot.setCustom_packagesname(OTHER);
        ConfigPrefs.setMainMenuData(new Gson().toJson(first.appInfos));
        ConfigPrefs.setMainDataVersion(0);

        // After the restart the server's name 点播 replaces the cached one while the replacement
        // fields carry over, and version 1 and the new menu are stored.
        MainFragment main = startHome().mainFragment;
        assertEquals("点播", main.appInfos.get(1).getEpg_name());
        assertEquals(1, main.appInfos.get(1).getChangeType());
        assertEquals(OTHER, main.appInfos.get(1).getCustom_packagesname());
        assertEquals(1, ConfigPrefs.getMainDataVersion());
        assertTrue(ConfigPrefs.getMainMenuData().contains("\"epg_name\":\"点播\""));
    }
}
