/*
 * Starts ScreencastActivity the way ScreenServer does and checks what it shows, taken either from
 * StandIn's HTTP replies or from the saver folder. StandIn runs once for the whole class. Because
 * replies arrive off the main thread, the tests wait on the banner's real count and on the clock
 * text with StandIn.await. One test points http.proxyPort at a closed port so requests fail, and
 * restores the property in finally so later tests reach StandIn again.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;

import com.evdevo.tvhome.config.App;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.StandIn;

/**
 * The screensaver as ScreenServer opens it (NEW_TASK, by class name), with the stand-in's screen
 * and time replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreencastActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /**
     * Built without a Context, so the intent carries only the package and class strings and the
     * NEW_TASK flag.
     */
    private static Intent screensaverIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.evdevo.tvhome", "com.evdevo.tvhome.activity.ScreencastActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Test
    public void serverPicturesShowAsBannerWithClockAndAnyKeyEndsIt() throws Exception {
        ScreencastActivity activity = Robolectric.buildActivity(ScreencastActivity.class, screensaverIntent()).setup().get();

        // stand-in screen: three pictures, switchtime 10 s; gettime: HH:mm, month and week
        StandIn.await("banner", () -> activity.binding.banner.getRealCount() == 3);
        assertEquals(View.VISIBLE, activity.binding.banner.getVisibility());
        // The switch interval is kept in seconds.
        assertEquals(10, activity.switchInterval);
        StandIn.await("clock", () -> activity.binding.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(activity.binding.dateWeekText.getText().toString().contains("星期"));
        // After the time reply the activity keeps message 1009 queued on timeHandler.
        assertTrue(activity.timeHandler.hasMessages(1009));
        assertTrue(App.getInstance().screencastResumed);

        // Any key press, even a digit, finishes the screensaver.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadedPicturesShowWhenThemeIsUploads() throws Exception {
        // Theme 2 makes the banner show the files in the saver folder, so its count follows the
        // two files written below.
        ConfigPrefs.setThemeEpg(2);
        File saver = DeviceUtil.getSaverDir(App.getInstance());
        Files.write(new File(saver, "a.png").toPath(), new byte[]{1});
        Files.write(new File(saver, "b.png").toPath(), new byte[]{2});

        ScreencastActivity activity = Robolectric.buildActivity(ScreencastActivity.class, screensaverIntent()).setup().get();

        StandIn.await("uploaded banner", () -> activity.binding.banner.getRealCount() == 2);
        assertEquals(2, activity.diyFiles.size());
        assertEquals(View.VISIBLE, activity.binding.banner.getVisibility());
    }

    @Test
    public void withoutTheServerUploadedPicturesShowAndTheClockTriesAgainInAMinute() throws Exception {
        ConfigPrefs.setThemeEpg(2);
        File saver = DeviceUtil.getSaverDir(App.getInstance());
        Files.write(new File(saver, "a.png").toPath(), new byte[]{1});
        String standInPort = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing the socket right away leaves that port
        // with nothing listening, so proxied requests are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            ScreencastActivity activity = Robolectric.buildActivity(ScreencastActivity.class, screensaverIntent()).setup().get();
            StandIn.await("uploaded banner", () -> activity.binding.banner.getRealCount() == 1);
            // Even with the server unreachable, the clock ends up with its next message queued.
            StandIn.await("next clock refresh", () -> activity.timeHandler.hasMessages(1009));
        } finally {
            // Restored in finally so that a failed await cannot leave the proxy broken for the
            // other tests in this class.
            System.setProperty("http.proxyPort", standInPort);
        }
    }

    @Test
    public void aScreensaverClosedBeforeTheTimeReplySchedulesNoClockRefresh() throws Exception {
        // Only create() runs. The handler is captured before destroy so it can still be checked
        // after the activity is gone.
        ActivityController<ScreencastActivity> controller = Robolectric.buildActivity(ScreencastActivity.class, screensaverIntent()).create();
        ScreencastActivity activity = controller.get();
        ScreencastActivity.TimeHandler handler = activity.timeHandler;
        controller.destroy();

        // The time reply still fills in the text after destroy, and the check that follows
        // requires that it queued no refresh.
        StandIn.await("the time reply", () -> activity.binding.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(handler.hasMessages(1009));
    }
}
