/*
 * Starts MainHomeActivity against the StandIn server and checks what MainFragment and the marquee
 * views fill in from the answers. It also checks what the top menu starts, how a new intent
 * rebuilds the pages, how a weather failure and picture or video notices are handled, and how USB
 * broadcasts update App. startHome waits for the adapters, the broadcast target and the seven grid
 * tiles, since all of these arrive after setup returns. The notice tests run against a second
 * server from StandIn.serving with their own notice.json. weatherFailureHidesThePanel stops the
 * class-wide server and restarts it in finally, so later tests find it running.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.dialog.MessageDialog;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.fragment.MainFragment;
import com.evdevo.tvhome.ijk.IjkVideoView;

import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/**
 * The home screen (started directly, as after a sign-in) against the management-server stand-in:
 * menu, clock, weather, notice, third-party broadcast target, top menu and USB tracking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainHomeActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /**
     * All four conditions must hold at once. Seven is the tile count appGridRow must reach with
     * the StandIn menu data.
     */
    private static MainHomeActivity startHome() throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        StandIn.await("home content", () -> home.mainFragment.appListAdapter != null
                && home.mainFragment.topMenuAdapter != null && home.targetPackage != null
                && home.mainFragment.binding.appGridRow.getChildCount() == 7);
        return home;
    }

    @Test
    public void homeShowsTheServerMenuClockWeatherAndNotice() throws Exception {
        MainHomeActivity home = startHome();
        MainFragment main = home.mainFragment;
        // Clock and weather fill separate views, so both are awaited before any assertion.
        StandIn.await("clock and weather", () -> main.binding.timeTextView.length() > 0
                && main.binding.weatherCity.length() > 0);

        assertEquals("杭州市", main.binding.weatherCity.getText().toString());
        assertEquals("晴  28℃", main.binding.weatherText.getText().toString());
        // the panel the code shows and hides is the one that holds the weather
        assertSame(main.binding.weatherLayout, main.binding.weatherCity.getParent());
        assertEquals(View.VISIBLE, main.binding.weatherLayout.getVisibility());
        // The menu answer is also persisted: the hotel name, data version 1, the menu JSON and the
        // default background are read back through ConfigPrefs.
        assertEquals("示例酒店", ConfigPrefs.getHotelName());
        assertEquals(1, ConfigPrefs.getMainDataVersion());
        assertTrue(ConfigPrefs.getMainMenuData().contains("com.example.demo.live"));
        assertEquals("http://open.launcher.example/files/bg.png", ConfigPrefs.getDefaultBg());
        // notice type 10 at position 2
        assertEquals(View.VISIBLE, home.binding.marqueeTextView1.getVisibility());
        assertEquals("欢迎入住，祝您住宿愉快！前台电话：8888", home.binding.marqueeTextView1.data);
        // targetReceiver names a receiver class inside the live package that the menu data lists.
        assertEquals("com.example.demo.live.ClientIdReceiver", home.targetReceiver);

        // the clock asks the server again a minute later
        main.binding.timeTextView.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StandIn.await("clock refresh", () -> main.binding.timeTextView.length() > 0);
    }

    /** 桌面刷新 and 返回首页 start home again: as singleTask the running home gets the intent and rebuilds. */
    @Test
    public void homeStartedAgainRebuildsInPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainHomeActivity.class), 0);
        // The manifest's singleTask mode is asserted first. Calling onNewIntent directly only
        // matches real behaviour if a relaunch reuses the running instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        MainHomeActivity home = startHome();
        home.switchToNextPage();
        // Idling one second lets the page switch settle before page 1 is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        MainFragment before = home.mainFragment;
        // After onNewIntent and an idle, the pager is back on page 0, and mainFragment is compared
        // by reference to prove it was replaced.
        home.onNewIntent(new Intent(app, MainHomeActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        assertFalse(before == home.mainFragment);
    }

    @Test
    public void topMenuOpensEachScreenItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainFragment main = startHome().mainFragment;
        Class<?>[] screens = {SettingTransparentActivity.class, UploadBackGroundActivity.class,
                FileManagerActivity.class, SpeedUpTransparentActivity.class, RemindActivity.class};
        // The grid must hold exactly as many items as there are listed screens, so an added or
        // removed entry fails here rather than inside the loop.
        assertEquals(screens.length, main.binding.menuGrid.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            main.binding.menuGrid.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each click is checked only against
            // its own start.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == FileManagerActivity.class) {
                // The file manager opens at index 1. The default of 0 makes a missing extra fail.
                assertEquals(1, started.getIntExtra("file_manager_index", 0));
            }
        }
    }

    @Test
    public void weatherFailureHidesThePanel() throws Exception {
        // With the server down, the weather request fails and hides its panel, the clock stays
        // empty and the app list adapter is never created.
        StandIn.stop();
        try {
            MainFragment main = Robolectric.buildActivity(MainHomeActivity.class).setup().get().mainFragment;
            StandIn.await("weather error", () -> main.binding.weatherLayout.getVisibility() == View.GONE);
            assertEquals(0, main.binding.timeTextView.length());
            assertNull(main.appListAdapter);
        } finally {
            StandIn.start();
        }
    }

    /** Home opened against a second stand-in whose notice.json holds the given data. */
    private static void withNotice(String data, NoticeCheck check) throws Exception {
        // The given data is wrapped in code 200 and servercode 2 to form the notice answer.
        File dir = StandIn.dataDir("notice", "{\"code\": 200, \"servercode\": 2, \"data\": " + data + "}");
        StandIn.serving(dir, () -> {
            MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
            StandIn.await("notice dialog", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
            MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A notice shown as a dialog leaves both marquee lines hidden.
            assertEquals(View.GONE, home.binding.marqueeTextView1.getVisibility());
            assertEquals(View.GONE, home.binding.marqueeTextView2.getVisibility());
            check.run(dialog);
        });
    }

    /**
     * This is a local functional interface because the checks throw checked exceptions, which
     * Runnable and Consumer do not allow.
     */
    private interface NoticeCheck {
        void run(MessageDialog dialog) throws Exception;
    }

    @Test
    public void pictureNoticeOpensADialogWithThePicture() throws Exception {
        // Type 2 carries a picture URL, and the close button dismisses the dialog.
        withNotice("{\"type\": 2, \"content\": \"http://open.launcher.example/files/bg.png\"}", dialog -> {
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_iv).getVisibility());
            dialog.findViewById(R.id.closeButton).performClick();
            assertFalse(dialog.isShowing());
        });
    }

    @Test
    public void videoNoticePlaysAndLoops() throws Exception {
        String url = "http://open.launcher.example/files/notice.mp4";
        // The media info gives the shadow player a 1000 ms duration and a 100 ms preparation
        // delay, so idling the looper drives preparation and completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 100));
        withNotice("{\"type\": 3, \"content\": \"" + url + "\"}", dialog -> {
            IjkVideoView video = dialog.findViewById(R.id.video);
            assertEquals(View.VISIBLE, video.getVisibility());
            // 500 ms is past the 100 ms preparation delay, so playback has started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue("plays once prepared", video.isPlaying());
            // The further 1000 and 500 ms carry the clock past the 1000 ms duration, so the clip
            // completes before the second check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue("the completion listener sets the path again, so it plays on", video.isPlaying());
        });
    }

    @Test
    public void usbMountAndRemovalAreStoredAndToasted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainHomeActivity.class).setup();

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb_test")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/mnt/usb_test", App.getInstance().getUsbPath());
        assertEquals("检测到U盘插入路径：/mnt/usb_test", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///mnt/usb_test")));
        shadowOf(Looper.getMainLooper()).idle();
        // Removal resets the stored path to an empty string, not to null.
        assertEquals("", App.getInstance().getUsbPath());
        assertEquals("U盘移除了", ShadowToast.getTextOfLatestToast());
    }
}
