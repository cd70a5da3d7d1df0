/*
 * Checks the power-on app choice from start to end. LauncherApps installs two apps, which give
 * three rows with the no-choice row first. A remote key saves a row's package in ConfigPrefs and
 * marks the row, and a BOOT_COMPLETED broadcast then starts that app, or nothing once the choice
 * is cleared.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.LauncherApps;
import testsupport.RemoteKeys;
import testsupport.StandIn;

/**
 * 开机启动: the app chosen on the settings screen is the one BootReceiver starts on BOOT_COMPLETED;
 * the first row ("不设置开机启动应用") clears the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PownOnStartAppActivityTest {

    @Test
    public void chosenAppStartsOnBootAndTheFirstRowClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApps.install("com.example.a", "A");
        LauncherApps.install("com.example.b", "B");
        PownOnStartAppActivity screen = Robolectric.buildActivity(PownOnStartAppActivity.class).setup().get();
        // The rows are the clearing row, then A, then B, so two downs from the first row land on
        // B.
        StandIn.await("app rows", () -> screen.binding.gridView.getChildCount() == 3);

        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.example.b", ConfigPrefs.getPoweronEnterApp());
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is idled before this check so the row redraw that shows the mark can
        // run.
        assertEquals(View.VISIBLE, screen.binding.gridView.getChildAt(2).findViewById(R.id.selected_mark).getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.b", started.getComponent().getPackageName());
        // A receiver has no task of its own, so the launch must carry FLAG_ACTIVITY_NEW_TASK. The
        // mask isolates that one bit from any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        RemoteKeys.press(screen, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        // Clearing the choice stores an empty string, and the next boot starts nothing.
        assertEquals("", ConfigPrefs.getPoweronEnterApp());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
