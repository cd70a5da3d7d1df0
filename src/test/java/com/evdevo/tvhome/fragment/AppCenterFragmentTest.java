/*
 * Covers the home screen's second page under Robolectric. setUp installs the apps A, B and C and
 * clears the downloader singleton. openAppCenter then starts home, waits for the first page's
 * seven slots and presses DOWN to turn to page one. Tests read the grid order from the fragment's
 * allApps and use the menu helper to open the MENU submenu on a focused tile. They then check the
 * order saved in ConfigPrefs, the activities started and the dialog that picks system apps.
 */
package com.evdevo.tvhome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MainHomeAppDialog;
import app.download2.ApkDownloader;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.adapter.SecondFragmentUpAppAdapter;
import com.evdevo.tvhome.bean.AppBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * The home screen's second page: installed apps in their saved order, the MENU submenu (move, pin,
 * uninstall), the server's recommended apps and the system-app picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppCenterFragmentTest {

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
        // ApkDownloader is a static singleton; clearing it keeps one test's instance out of the
        // next.
        ApkDownloader.instance = null;
        LauncherApps.install("com.example.a", "A");
        LauncherApps.install("com.example.b", "B");
        LauncherApps.install("com.example.c", "C");
    }

    /** Home, then DOWN from the app row onto the page button, which turns to the app center. */
    private static MainHomeActivity openAppCenter(int gridItems) throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        StandIn.await("app slots", () -> home.mainFragment.binding.appGridRow.getChildCount() == 7);
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        AppCenterFragment center = home.appCenterFragment;
        // The fragment binds its views later, so binding is checked for null first; gridItems
        // counts the tiles including the system entry, and the upper row holds two
        // recommendations.
        StandIn.await("app center", () -> home.binding.viewPager.getCurrentItem() == 1 && center.binding != null
                && center.binding.contentGrid.getChildCount() == gridItems
                && center.binding.appGridRow.getChildCount() == 2);
        return home;
    }

    /**
     * Package names of allApps, in the order the grid shows them.
     */
    private static List<String> order(AppCenterFragment center) {
        List<String> packages = new ArrayList<>();
        for (AppBean bean : center.allApps) {
            packages.add(bean.getPackagesname());
        }
        return packages;
    }

    private static void menu(MainHomeActivity home, int gridPosition, String label) {
        AppCenterFragment center = home.appCenterFragment;
        shadowOf(Looper.getMainLooper()).idle();
        // Focus decides which tile MENU acts on; the popup's child at the label's index in
        // menuItems is clicked, so that list must match the popup grid's order.
        center.binding.contentGrid.getChildAt(gridPosition).requestFocus();
        RemoteKeys.press(home, KeyEvent.KEYCODE_MENU);
        GridView submenu = center.appListAdapter.popupWindow.getContentView().findViewById(R.id.gv_item_submenus);
        int position = center.appListAdapter.menuItems.indexOf(label);
        submenu.performItemClick(submenu.getChildAt(position), position, position);
        // Idling lets the reorder and the save finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridKeepsTheSavedOrderAndTheMenuPinsMovesAndUninstalls() throws Exception {
        // The saved order puts B before A and the system entry last; C is installed but not saved,
        // so it comes after the saved apps and before system, giving b, a, c, system.
        ConfigPrefs.setAppCenterData("[{\"packagesname\":\"com.example.b\",\"name\":\"B\"},"
                + "{\"packagesname\":\"com.example.a\",\"name\":\"A\"},{\"packagesname\":\"system\",\"name\":\"系统应用\"}]");
        MainHomeActivity home = openAppCenter(4);
        AppCenterFragment center = home.appCenterFragment;
        assertEquals(Arrays.asList("com.example.b", "com.example.a", "com.example.c", "system"), order(center));

        // 置顶 on index 2 (C) moves it to the front, giving c, b, a, system, and saves that order.
        menu(home, 2, "置顶");
        assertEquals(Arrays.asList("com.example.c", "com.example.b", "com.example.a", "system"), order(center));
        assertTrue(ConfigPrefs.getAppCenterData().startsWith("[{\"packagesname\":\"com.example.c\""));

        // 移动 on index 0 starts move mode; RIGHT swaps C with B to give b, c, a, system, and the
        // order is saved again.
        menu(home, 0, "移动");
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Arrays.asList("com.example.b", "com.example.c", "com.example.a", "system"), order(center));
        assertTrue(ConfigPrefs.getAppCenterData().startsWith("[{\"packagesname\":\"com.example.b\""));
        RemoteKeys.press(home, KeyEvent.KEYCODE_BACK);
        // BACK leaves move mode and returns the adapter to mode 0.
        assertEquals(0, center.appListAdapter.currentMenuMode());

        // 卸载 on B starts the system uninstaller with ACTION_DELETE and a package: URI; B leaves
        // the grid once the package is actually removed.
        menu(home, 0, "卸载");
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.b", delete.getDataString());
        LauncherApps.uninstall("com.example.b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.c", "com.example.a", "system"), order(center));

        // 卸载 on A, cancelled in the uninstaller; then C is removed: only C leaves the grid.
        menu(home, 1, "卸载");
        LauncherApps.uninstall("com.example.c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.a", "system"), order(center));
    }

    @Test
    public void pinningAnAppWithoutANameLeavesTheOtherNamesShown() throws Exception {
        // An app with an empty label, added to A, B and C, gives five tiles with the system entry.
        LauncherApps.install("com.example.d", "");
        MainHomeActivity home = openAppCenter(5);
        AppCenterFragment center = home.appCenterFragment;
        // Pinning the nameless app moves it to 0; tiles 1 to 3 are rebound to the named apps,
        // whose titles must stay visible.
        menu(home, order(center).indexOf("com.example.d"), "置顶");
        for (int i = 1; i < 4; i++) {
            View title = center.binding.contentGrid.getChildAt(i).findViewById(R.id.tv_app_title);
            assertEquals(View.VISIBLE, title.getVisibility());
        }
    }

    @Test
    public void recommendedAppsLaunchOrDownloadAndUpLeavesTheGrid() throws Exception {
        // Installing the first recommendation's package makes its tile launch the app instead of
        // downloading it.
        LauncherApps.install("com.example.demo.music", "音乐");
        MainHomeActivity home = openAppCenter(5);
        AppCenterFragment center = home.appCenterFragment;

        // The first tile's holder bound again to a recommendation whose picture link is blank.
        RecyclerView top = center.binding.appGridRow;
        SecondFragmentUpAppAdapter.MainViewHolder tile = (SecondFragmentUpAppAdapter.MainViewHolder) top.getChildViewHolder(top.getChildAt(0));
        // Waiting for the first picture keeps a late image load from filling the tile after the
        // rebind below.
        StandIn.await("the first picture", () -> tile.imageView.getDrawable() != null);
        // Rebinding tile 0 to a recommendation with an empty picture link must clear the drawable
        // left from before.
        center.postAppList.get(1).setImgUrl("");
        ((SecondFragmentUpAppAdapter) top.getAdapter()).onBindViewHolder(tile, 1);
        assertNull(tile.imageView.getDrawable());

        center.binding.appGridRow.getChildAt(0).performClick();
        assertEquals("com.example.demo.music", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Tile 1's app is not installed, so a prepare toast shows, the download runs and it ends
        // in an ACTION_VIEW for the saved demo-game.apk.
        center.binding.appGridRow.getChildAt(1).performClick();
        assertEquals(app.getString(R.string.download_prepare), ShadowToast.getTextOfLatestToast());
        StandIn.await("install prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/demo-game.apk"));

        // From the first grid tile, UP moves to the recommendation row; UP again from there turns
        // the pager back to page zero.
        center.binding.contentGrid.getChildAt(0).requestFocus();
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(center.binding.appGridRow.hasFocus());
        RemoteKeys.press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void systemEntryOpensThePickerOfSystemApps() throws Exception {
        // The extra flag installs it as a system app, so it is not a tile (four tiles are left)
        // and appears only in the picker.
        LauncherApps.install("com.example.settings", "设置", true);
        MainHomeActivity home = openAppCenter(4);
        AppCenterFragment center = home.appCenterFragment;

        // Tile 3 is the system entry, which opens the picker.
        center.binding.contentGrid.getChildAt(3).performClick();
        StandIn.await("picker", () -> ShadowDialog.getLatestDialog() instanceof MainHomeAppDialog);
        MainHomeAppDialog picker = (MainHomeAppDialog) ShadowDialog.getLatestDialog();
        RecyclerView apps = picker.findViewById(R.id.gridView);
        StandIn.await("system apps", () -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();

        // Clicking the app launches it and leaves the picker open.
        assertEquals("com.example.settings", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(picker.isShowing());
    }
}
