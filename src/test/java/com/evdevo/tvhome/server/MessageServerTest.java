package com.evdevo.tvhome.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.launcher.ConfigPrefs;
import app.launcher.FloatWindowManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.activity.ReadmeActivity;
import com.evdevo.tvhome.bean.MessageBean;
import com.evdevo.tvhome.config.App;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import testsupport.StandIn;

/**
 * MessageServer as the home screen starts it: the poll's text becomes the marquee overlay, a
 * picture or video the FloatWindowManager overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServerTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void freshOverlay() {
        // one FloatWindowManager per process; each test has a new application
        FloatWindowManager.instance = new FloatWindowManager();
    }

    private static List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(App.getInstance().getWindowManager());
        return windows.getViews();
    }

    private static MessageServer pollOnce() {
        MessageServer service = Robolectric.buildService(MessageServer.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return service;
    }

    /** Runs the body while the app's proxy is a stand-in whose getnotice reply is the given JSON. */
    private static void withNotice(String json, String fileName, StandIn.Body body) throws Exception {
        File dir = StandIn.dataDir("getnotice", json);
        Files.copy(new File("stubs/server/files/saver1.png").toPath(), new File(dir, "files/" + fileName).toPath());
        StandIn.serving(dir, body);
    }

    @Test
    public void homeStartsMessageServerWhoseTextShowsAsMarqueeOverlay() throws Exception {
        Robolectric.buildActivity(MainHomeActivity.class).create();
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(MessageServer.class.getName(), started.getComponent().getClassName());
        assertEquals(NetworkReachServer.class.getName(),
                shadowOf(App.getInstance()).getNextStartedService().getComponent().getClassName());

        MessageServer service = Robolectric.buildService(MessageServer.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.await("marquee overlay", () -> overlays().contains(service.messageLayout));

        // stand-in getnotice: top, #FFFFFF on #80000000, 28 px, speed 3, once, poll every 180 s
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.messageLayout.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(Gravity.TOP, params.gravity);
        assertEquals("今晚19:00至21:00二楼餐厅自助晚餐八折。", service.marqueeView.sourceText);
        assertEquals(Color.WHITE, service.marqueeView.getCurrentTextColor());
        assertEquals(0x80000000, ((ColorDrawable) service.marqueeView.getBackground()).getColor());
        assertEquals(28f, service.marqueeView.getTextSize(), 0.01f);
        assertEquals(3, service.marqueeView.rollSpeed);
        assertEquals(1, service.marqueeView.loopTimes);
        assertEquals(180 * 1000, service.requestInterval);
        assertTrue(service.marqueeView.running);
    }

    @Test
    public void samePollMarkerShowsNothingAgainAndStopRemovesOverlay() throws Exception {
        MessageServer service = pollOnce();
        StandIn.await("marquee overlay", () -> service.messageLayout != null && overlays().contains(service.messageLayout));
        View first = service.messageLayout;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, service.messageLayout);

        service.marqueeView.stopScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(first));
        assertNull(service.marqueeView);
    }

    @Test
    public void destroyedServiceTakesItsMarqueeOverlayAway() throws Exception {
        MessageServer service = pollOnce();
        StandIn.await("marquee overlay", () -> service.messageLayout != null && overlays().contains(service.messageLayout));
        View shown = service.messageLayout;
        service.onDestroy();
        assertFalse(overlays().contains(shown));
    }

    /** A poll reply whose only item is an endless text for range 1 (launcher only) or 2 (all apps). */
    private static String endlessText(String marker, String text, int range, int version) {
        return "{\"code\":200,\"dataUpdate\":\"" + marker + "\",\"data\":{\"time\":60,\"list\":{\"text\":\"" + text
                + "\",\"text_effectWay\":2,\"text_range\":" + range + ",\"text_versioncode\":" + version + "}}}";
    }

    @Test
    public void allAppsTextAfterALauncherOnlyTextStaysWhenTheLauncherLeaves() throws Exception {
        ActivityController<ReadmeActivity> screen = Robolectric.buildActivity(ReadmeActivity.class).setup();
        File dir = StandIn.dataDir("getnotice", endlessText("5", "仅桌面", 1, 1));
        StandIn.serving(dir, () -> {
            MessageServer service = pollOnce();
            StandIn.await("launcher-only marquee", () -> service.marqueeView != null && "仅桌面".equals(service.marqueeView.sourceText));

            Files.write(new File(dir, "data/getnotice.json").toPath(), endlessText("6", "全部应用", 2, 2).getBytes(StandardCharsets.UTF_8));
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            StandIn.await("all-apps marquee", () -> service.marqueeView != null && "全部应用".equals(service.marqueeView.sourceText));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(overlays().contains(service.messageLayout));
        });
    }

    @Test
    public void pushedVideoIsDownloadedThenPlaysInOverlayAndAgainFromCache() throws Exception {
        String json = "{\"code\":200,\"dataUpdate\":\"2\",\"data\":{\"time\":60,\"list\":{\"text\":\"\","
                + "\"video\":\"http://open.launcher.example/files/push.mp4\",\"video_range\":2,"
                + "\"video_screenType\":2,\"video_versioncode\":1}}}";
        File cached = new File(App.getInstance().getFilesDir(), "push/push.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 10));
        withNotice(json, "push.mp4", () -> {
            pollOnce();
            FloatWindowManager window = FloatWindowManager.getInstance();
            StandIn.await("video overlay", () -> window.rootView != null && overlays().contains(window.rootView));
            StandIn.await("download", () -> cached.getAbsolutePath().equals(window.videoPath));
            assertEquals(cached.getAbsolutePath(), ConfigPrefs.getValue("qy_push_message_video"));
            assertTrue(cached.length() > 0);
            assertNull(window.downloadTask);
            assertEquals(View.GONE, window.captionText.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(window.videoView.isPlaying());
        });

        // the stand-in is gone: the same video now plays from the cached file
        FloatWindowManager window = FloatWindowManager.getInstance();
        View first = window.rootView;
        window.show(App.getInstance(), pollReply(json));
        assertFalse(overlays().contains(first));
        assertTrue(overlays().contains(window.rootView));
        assertNull(window.downloadTask);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(window.videoView.isPlaying());
    }

    @Test
    public void noticeWithAShortColourShowsInWhite() throws Exception {
        String json = "{\"code\":200,\"dataUpdate\":\"4\",\"data\":{\"time\":60,\"list\":{\"text\":\"\","
                + "\"notice\":\"退房时间延至14:00\",\"notice_fontcolor\":\"#FFF\",\"notice_range\":2,\"notice_versioncode\":1}}}";
        withNotice(json, "unused.png", () -> {
            pollOnce();
            FloatWindowManager window = FloatWindowManager.getInstance();
            StandIn.await("notice overlay", () -> window.rootView != null && overlays().contains(window.rootView));
            assertEquals(Color.WHITE, window.noticeText.getCurrentTextColor());
        });
    }

    private static MessageBean.DataBean.ListBean pollReply(String json) {
        return new Gson().fromJson(json, MessageBean.class).getData().getList();
    }

    @Test
    public void pushedPictureShowsFullScreenOverlay() throws Exception {
        String json = "{\"code\":200,\"dataUpdate\":\"3\",\"data\":{\"time\":60,\"list\":{\"text\":\"\","
                + "\"pic\":\"http://open.launcher.example/files/push.png\",\"pic_range\":2,"
                + "\"pic_screenType\":1,\"pic_versioncode\":4}}}";
        withNotice(json, "push.png", () -> {
            MessageServer service = pollOnce();
            FloatWindowManager window = FloatWindowManager.getInstance();
            StandIn.await("picture overlay", () -> window.rootView != null && overlays().contains(window.rootView));
            assertEquals(4, service.picVersion);
            assertEquals(View.VISIBLE, window.imageView.getVisibility());
            assertEquals(WindowManager.LayoutParams.MATCH_PARENT,
                    window.rootView.findViewById(R.id.message_root_layout).getLayoutParams().width);
            StandIn.await("picture", () -> window.imageView.getDrawable() != null);

            View shown = window.rootView;
            window.closeButton.performClick();
            assertFalse(overlays().contains(shown));
        });
    }
}
