/*
 * Binds apps to number slots on QuickEnterAppByNumberActivity and checks the JSON saved in
 * ConfigPrefs. It also checks the number-key launch from MainHomeActivity and how removed or
 * uninstalled bindings turn into empty slots. Each test first installs the same two apps, and the
 * StandIn server runs for the whole class.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.QuickEnterAppDialog;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;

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

import testsupport.LauncherApps;
import testsupport.RemoteKeys;
import testsupport.StandIn;

/**
 * 应用直达: number slots bound to apps on the settings screen, then a number key on the home screen
 * launches the bound app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class QuickEnterAppByNumberActivityTest {

    /**
     * This is set afresh before every test.
     */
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
        LauncherApps.install("com.example.a", "A");
        LauncherApps.install("com.example.b", "B");
    }

    private static QuickEnterAppByNumberActivity openSlots() throws Exception {
        QuickEnterAppByNumberActivity screen = Robolectric.buildActivity(QuickEnterAppByNumberActivity.class).setup().get();
        // With nothing saved, the screen shows ten slots.
        StandIn.await("number slots", () -> screen.binding.gridView.getChildCount() == 10);
        return screen;
    }

    @Test
    public void boundSlotIsSavedAndItsNumberKeyLaunchesTheAppFromHome() throws Exception {
        QuickEnterAppByNumberActivity screen = openSlots();
        // Two rights from slot 0 reach slot 2, where the centre key opens the app picker.
        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        StandIn.await("app picker", () -> ShadowDialog.getLatestDialog() instanceof QuickEnterAppDialog);
        QuickEnterAppDialog picker = (QuickEnterAppDialog) ShadowDialog.getLatestDialog();
        RecyclerView apps = picker.findViewById(R.id.gridView);
        StandIn.await("apps", () -> apps.getChildCount() == 2);
        // The test does not rely on the picker listing A before B; it takes the tile whose text is
        // B.
        View b = apps.getChildAt(0);
        if (!"B".contentEquals(((TextView) b.findViewById(R.id.item_text)).getText())) {
            b = apps.getChildAt(1);
        }
        b.performClick();
        assertFalse(picker.isShowing());
        assertEquals("com.example.b", screen.appBeans.get(2).getPackagesname());
        // Only the bound slot gets a packagesname; the other nine serialize as empty objects.
        assertEquals("[{},{},{\"packagesname\":\"com.example.b\"},{},{},{},{},{},{},{}]", ConfigPrefs.getEnterAppByNumberpad());

        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Clears any starts left over from building home, so only the key presses are measured.
        shadowOf(app).clearNextStartedActivities();
        RemoteKeys.press(home, KeyEvent.KEYCODE_0);
        // Key 0 maps to slot 0, which is empty, so nothing starts; key 2 then starts the app bound
        // to slot 2.
        assertNull(shadowOf(app).getNextStartedActivity());
        RemoteKeys.press(home, KeyEvent.KEYCODE_2);
        assertEquals("com.example.b", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void removedSlotAndUninstalledAppLeaveEmptySlots() throws Exception {
        // Three saved slots, the third naming a package that is not installed.
        ConfigPrefs.setEnterAppByNumberpad("[{\"packagesname\":\"com.example.a\"},{\"packagesname\":\"com.example.b\"},"
                + "{\"packagesname\":\"com.example.gone\"}]");
        QuickEnterAppByNumberActivity screen = Robolectric.buildActivity(QuickEnterAppByNumberActivity.class).setup().get();
        // The slot count follows the saved list, three here instead of ten. The uninstalled
        // package reads back as an empty name.
        StandIn.await("number slots", () -> screen.binding.gridView.getChildCount() == 3);
        assertEquals("", screen.appBeans.get(2).getPackagesname());

        // DPAD_RIGHT moves to slot 1, which holds B, and MENU opens the popup whose second entry
        // clears that binding.
        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MENU);
        GridView submenu = screen.menuPopup.getContentView().findViewById(R.id.gridView);
        submenu.performItemClick(submenu.getChildAt(1), 1, 1);
        assertEquals("", screen.appBeans.get(1).getPackagesname());
        // After clearing, the saved list holds explicit empty names for slots 1 and 2, unlike the
        // empty objects of a fresh list.
        assertEquals("[{\"packagesname\":\"com.example.a\"},{\"packagesname\":\"\"},{\"packagesname\":\"\"}]",
                ConfigPrefs.getEnterAppByNumberpad());
    }
}
