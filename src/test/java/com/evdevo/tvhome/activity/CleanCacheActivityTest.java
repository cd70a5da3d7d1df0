/*
 * Tests the smart-clean screen and the speed-up screen, whose figures partly come from random
 * values in the code. The clean test builds a fake external storage folder with files the scan
 * should and should not pick up. It leaves and resumes the screen during the scan and again during
 * the cleaning, then checks the sizes, the result text and which files are deleted. The speed-up
 * test advances the looper clock through the random delay and checks that a second run within a
 * minute reports nothing left to free.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evdevo.tvhome.databinding.ActivityCleanCacheBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 设置 → 智能清理 and the top menu's 加速, with the figures the code makes up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CleanCacheActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Lets the main looper's clock run while the scan thread works, at most about 30 s. */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 100 ms and sleeps 100 ms of real time, 300 rounds
        // in all.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checks the condition once more, so the failure message names what never happened.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static File file(File dir, String path, int size) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        // Writes size zero bytes, so each file's length is exactly the size given.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void scanFindsCacheLogAndApkFilesAndCleaningDeletesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage read permission is granted before the screen starts scanning.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's own external folder is named external-cache, which the scan would count
        // as cache from top to bottom.
        ShadowEnvironment.setExternalStorageDirectory(folder.newFolder("sdcard").toPath());
        // From here the scan sees only the files made below.
        File sdcard = Environment.getExternalStorageDirectory();
        File apk = file(sdcard, "Download/movie.apk", 2048);
        File log = file(sdcard, "logs/run.log", 1024);
        // The log and the file under a cache folder are 1024 bytes each, which makes the 2048
        // bytes of cache reported later.
        File cached = file(sdcard, "video/cache/part.tmp", 1024);
        // A media file outside any cache folder must be left alone.
        File kept = file(sdcard, "Movies/holiday.mp4", 4096);
        // A folder whose name only contains "Cache" is not counted as cache.
        File notes = file(sdcard, "MyCacheFolder/notes.txt", 256);
        // A cache folder under Android/ is skipped as well.
        File androidDir = file(sdcard, "Android/data/x/cache/skip.tmp", 512);

        ActivityController<CleanCacheActivity> controller = Robolectric.buildActivity(CleanCacheActivity.class,
                new Intent(app, CleanCacheActivity.class)).setup();
        CleanCacheActivity activity = controller.get();
        ActivityCleanCacheBinding view = ActivityCleanCacheBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        // The screen is left for a moment during the scan and again during the cleaning.
        runUntil("scan started", () -> view.cleanProgress.getProgress() > 0);
        controller.pause().stop().restart().resume();
        // The start button appears only when the scan has finished, even though the screen went
        // away and came back.
        runUntil("scan", () -> view.cleanStartButton.getVisibility() == View.VISIBLE);
        assertEquals("扫描完成", view.cleanStatusText.getText().toString());
        assertEquals(100, view.cleanProgress.getProgress());
        assertTrue(activity.cacheFiles.contains(log) && activity.cacheFiles.contains(cached));
        assertTrue(activity.apkFiles.contains(apk));
        assertFalse(activity.cacheFiles.contains(androidDir) || activity.cacheFiles.contains(kept)
                || activity.cacheFiles.contains(notes));
        // Cache is 1024 + 1024 = 2048 bytes, shown as "2.0 KB", and the APK is also 2048 bytes.
        assertEquals("2.0 KB", view.cleanCacheSize.getText().toString());
        assertEquals("2.0 KB", view.cleanApkSize.getText().toString());

        view.cleanStartButton.performClick();
        // The status changes to 清理中 at once on the click.
        assertEquals("清理中", view.cleanStatusText.getText().toString());
        // The screen is left during the cleaning too.
        controller.pause().stop().restart().resume();
        runUntil("clean", () -> view.cleanResultPanel.getVisibility() == View.VISIBLE);
        assertEquals("清理完成", view.cleanStatusText.getText().toString());
        // 4 KB found plus the 3 to 8 MB the code adds.
        assertTrue(view.cleanResultText.getText().toString(), view.cleanResultText.getText().toString().matches("共清理[3-8]\\.\\d MB垃圾"));
        // Deleting can end after the result panel shows, so it is waited for separately.
        runUntil("deletion", () -> !apk.exists() && !log.exists() && !cached.exists());
        // The three files the scan passed over are still there.
        assertTrue(kept.exists() && androidDir.exists() && notes.exists());

        view.cleanHomeButton.performClick();
        // The home button leads to MainHomeActivity.
        assertEquals(MainHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speedUpShowsFreedMemoryThenAlreadyCleanWithinAMinute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeedUpTransparentActivity first = Robolectric.buildActivity(SpeedUpTransparentActivity.class,
                new Intent(app, SpeedUpTransparentActivity.class)).setup().get();
        // The animation is already running when setup returns.
        assertTrue(((AnimationDrawable) first.binding.speedImage.getDrawable()).isRunning());

        // The result comes after a random 4 to 7 s.
        String waiting = first.binding.speedText.getText().toString();
        // At most 14 steps of 500 ms, which covers the 7 s upper bound, stopping as soon as the
        // text changes.
        for (int i = 0; i < 14 && waiting.contentEquals(first.binding.speedText.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(first.binding.speedText.getText().toString(),
                first.binding.speedText.getText().toString().matches("优化完成，共释放 \\d\\d(\\.\\d)?M 内存空间"));
        assertFalse(first.isFinishing());
        // The screen stays after showing the result and has finished 1.5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(first.isFinishing());

        SpeedUpTransparentActivity second = Robolectric.buildActivity(SpeedUpTransparentActivity.class,
                new Intent(app, SpeedUpTransparentActivity.class)).setup().get();
        // 7 s covers the longest random delay, so the result is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // A second run within a minute reports that nothing is left to clean.
        assertEquals("已经很干净啦！", second.binding.speedText.getText().toString());
    }
}
