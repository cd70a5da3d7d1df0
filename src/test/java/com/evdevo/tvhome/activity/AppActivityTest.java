/*
 * Drives the settings app list by remote keys: launching the selected entry, confirming an
 * uninstall through MENU, and watching the list shrink once the package is removed. The screen is
 * left and resumed in between, as it is while the system uninstaller runs. packageReceivers checks
 * that this round trip leaves exactly one package receiver registered and that destroy removes it.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LauncherApps;
import testsupport.RemoteKeys;

/**
 * The app list of the settings list: launcher entries, a click starts one, MENU asks to uninstall
 * the selected one and the list follows the removal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppActivityTest {

    @Test
    public void listsLaunchersAndUninstallsTheSelectedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Once com.example.a is installed, the grid holds two entries.
        LauncherApps.install("com.example.a", "A");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity screen = controller.get();
        assertEquals(2, screen.binding.gridView.getCount());

        // One step right moves the selection onto the installed app.
        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("com.example.a", screen.selectedInfo.activityInfo.packageName);
        // Centre starts the selected app.
        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.example.a", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        RemoteKeys.press(screen, KeyEvent.KEYCODE_MENU);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // MENU opens an AlertDialog, and its positive button confirms the uninstall.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The delete intent names the package through a package: URI.
        assertEquals("package:com.example.a", delete.getDataString());

        // The screen is left for the uninstaller and comes back: one receiver, removed at the end.
        controller.pause().stop().restart().resume();
        // Coming back through restart and resume has not registered a second receiver.
        assertEquals(1, packageReceivers(screen));
        LauncherApps.uninstall("com.example.a");
        shadowOf(Looper.getMainLooper()).idle();
        // The removal broadcast reaches the receiver, and the grid drops to one entry.
        assertEquals(1, screen.binding.gridView.getCount());
        controller.pause().stop().destroy();
        // destroy unregisters the receiver.
        assertEquals(0, packageReceivers(screen));
    }

    /**
     * Counts the registered receivers that are the same object as the screen's packageReceiver.
     */
    private static long packageReceivers(AppActivity screen) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() == screen.packageReceiver).count();
    }
}
