/*
 * Opens the network check dialog from the settings grid, as a user would. Its staged checks run on
 * their own threads, so runUntil moves Robolectric's clock and also sleeps in real time while it
 * polls the status text. Both tests end on a stage's failure text, with the spinner hidden. The
 * gateway and DNS test runs the whole sequence. The HTTP test turns off the active network and
 * starts the external check by hand.
 */
package com.evdevo.tvhome.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.SettingTransparentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.StandIn;

/**
 * 设置 → 网络检测, on a machine without a way out (the run's jdk.net.hosts.file keeps the DNS
 * stage's lookup on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FullScreenNetworkCheckDialogTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** Runs the main looper's clock in steps while the stage threads work, at most about 20 s. */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances 100 ms of looper time and sleeps 100 ms, so 200 rounds give about 20
        // s; the final assertion names the stage when the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static FullScreenNetworkCheckDialog openFromSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SettingTransparentActivity activity = Robolectric.buildActivity(SettingTransparentActivity.class,
                new Intent(app, SettingTransparentActivity.class)).setup().get();
        // Idling lays out the grid's items before they are searched by title.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.binding.gridView.getChildCount(); i++) {
            View item = activity.binding.gridView.getChildAt(i);
            // Items are matched by their title text, not by position, and every match is clicked.
            if ("网络检测".contentEquals(((TextView) item.findViewById(R.id.tv_title)).getText())) {
                item.performClick();
            }
        }
        // The click adds the dialog fragment, and idling commits it so that it can be found by its
        // tag; the cast gives null if it never opened.
        shadowOf(Looper.getMainLooper()).idle();
        return (FullScreenNetworkCheckDialog) activity.getSupportFragmentManager().findFragmentByTag("fullscreen_dialog");
    }

    @Test
    public void gatewayStagePassesOnThisMachineAndDnsStageFailsAndSaysSo() throws Exception {
        FullScreenNetworkCheckDialog dialog = openFromSettings();

        // No gateway is known here (""), and that name stands for this machine, which answers.
        runUntil("gateway stage", () -> "DNS连接检测中".contentEquals(dialog.statusText.getText()));

        runUntil("DNS stage", () -> "DNS检测: 异常".contentEquals(dialog.statusText.getText()));
        // After the DNS failure, both the spinner and the result panel are hidden.
        assertEquals(View.INVISIBLE, dialog.spinner.getVisibility());
        assertEquals(View.INVISIBLE, dialog.resultLayout.getVisibility());

        // The back button removes the dialog; isAdded is false once the looper has run the
        // removal.
        dialog.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void httpStageFailsThroughTheStandInAndSaysSo() throws Exception {
        // Offline the sequence never gets past DNS, so the HTTP stage is started on its own (with
        // no active network the dialog starts no stage itself): the stand-in proxy refuses the
        // host it asks for.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FullScreenNetworkCheckDialog dialog = openFromSettings();
        // Started directly on the test thread; its status updates come back through the main
        // looper, which runUntil drives.
        dialog.startExternalCheck();
        runUntil("HTTP stage", () -> "外网检测: 异常".contentEquals(dialog.statusText.getText()));
        assertEquals(View.INVISIBLE, dialog.spinner.getVisibility());
    }
}
