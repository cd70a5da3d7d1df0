package com.evdevo.tvhome.ijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkVideoViewTest {

    @Test
    public void localFilePlaysAfterStartAndReportsCompletion() throws Exception {
        File video = Files.createTempFile("push", ".mp4").toFile();
        String path = video.getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        Context context = RuntimeEnvironment.getApplication();
        IjkVideoView view = new IjkVideoView(context);
        int[] completions = new int[1];
        view.setOnCompletionListener(mp -> completions[0]++);

        view.setPlayerType(111);
        view.setVideoPath(path);
        view.start();
        assertFalse(view.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(view.isPlaying());
        assertEquals(0, completions[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(view.isPlaying());
        assertEquals(1, completions[0]);
    }
}
