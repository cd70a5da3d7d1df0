package com.evdevo.tvhome.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.activity.ReadmeActivity;
import com.evdevo.tvhome.activity.ScreencastActivity;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

/**
 * ScreenServer as SplashActivity starts it: key presses push the screensaver back, the home logo
 * shows it at once, and the config poll runs from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenServerTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    private static ScreenServer startService() {
        Intent intent = new Intent("com.evdevo.tvhome.server.ScreenServer").setPackage("com.evdevo.tvhome");
        return Robolectric.buildService(ScreenServer.class, intent).create().startCommand(0, 1).get();
    }

    private static boolean screencastStarted() {
        Intent next = shadowOf(App.getInstance()).peekNextStartedActivity();
        return next != null && ScreencastActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void idleOnAScreenForScreenTimeOpensScreensaver() throws Exception {
        ConfigPrefs.setScreenTime(5 * 60);
        startService();
        ReadmeActivity screen = Robolectric.buildActivity(ReadmeActivity.class).setup().get();
        shadowOf(App.getInstance()).clearNextStartedActivities();

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4 * 60));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4 * 60));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the second key pushed the screensaver back", screencastStarted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        StandIn.await("screensaver", ScreenServerTest::screencastStarted);
    }

    @Test
    public void logoOpensScreensaverOnlyWhileLauncherIsInForeground() throws Exception {
        startService();
        App.getInstance().sendBroadcast(new Intent("com.evdevo.tvhome.main.logo"));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(App.getInstance()).peekNextStartedActivity());

        Robolectric.buildActivity(ReadmeActivity.class).setup();
        App.getInstance().sendBroadcast(new Intent("com.evdevo.tvhome.main.logo"));
        StandIn.await("screensaver", ScreenServerTest::screencastStarted);
    }

    @Test
    public void screenTimeOffIgnoresKeysAndOtherTimesSetTheDelay() {
        ScreenServer service = startService();
        Intent key = new Intent("com.evdevo.tvhome.update.onkey").setPackage("com.evdevo.tvhome");

        ConfigPrefs.setScreenTime(0);
        App.getInstance().sendBroadcast(key);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.handler.hasMessages(1006));

        ConfigPrefs.setScreenTime(30 * 60);
        App.getInstance().sendBroadcast(key);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.handler.hasMessages(1006));
        assertEquals(30 * 60 * 1000, service.idleDelay);
    }

    @Test
    public void aSecondStartLeavesOneKeyReceiver() {
        Intent intent = new Intent("com.evdevo.tvhome.server.ScreenServer").setPackage("com.evdevo.tvhome");
        Robolectric.buildService(ScreenServer.class, intent).create().startCommand(0, 1).startCommand(0, 2);
        Intent key = new Intent("com.evdevo.tvhome.update.onkey").setPackage("com.evdevo.tvhome");
        assertEquals(1, shadowOf(App.getInstance()).getReceiversForIntent(key).size());
    }

    @Test
    public void configPollRunsFromStartAndClearVideoCacheResetsFlags() throws Exception {
        App.getInstance().getFlags().put("video", true);
        ScreenServer service = startService();
        // stand-in getconfig: changeTime 300 s, clearvideocache false
        StandIn.await("config reply", () -> service.idleDelay == 300 * 1000);
        assertTrue(App.getInstance().getFlags().get("video"));
        service.onDestroy();

        File dir = StandIn.dataDir("getconfig", "{\"code\":200,\"data\":{\"changeTime\":30,\"clearvideocache\":true}}");
        StandIn.serving(dir, () -> {
            ScreenServer next = startService();
            StandIn.await("clearing config reply", () -> next.idleDelay == 30 * 1000);
            assertFalse(App.getInstance().getFlags().get("video"));
            assertFalse(next.clearCacheEnabled);
            assertTrue(next.handler.hasMessages(1034));
        });
    }
}
