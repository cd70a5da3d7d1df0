package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.BackgroundLocalAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import testsupport.LocalUpload;
import testsupport.RemoteKeys;
import testsupport.StandIn;

/** Top menu 壁纸: server wallpapers, phone uploads, local pictures, the home background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UploadBackGroundActivityTest {
    private Application app;
    private MainHomeActivity home;
    /**
     * Device background directory, the place uploads are written to and the local pictures are
     * read from; setUp creates it so a test can write files before the activity lists them.
     */
    private File backgrounds;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Storage and network permissions are granted before home starts, because the screen reads
        // and deletes files in the background directory and runs an upload server.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        backgrounds = DeviceUtil.getBackgroundDir(app);
        backgrounds.mkdirs();
        home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        StandIn.await("the top menu", () -> home.mainFragment.menuTitles.contains("壁纸"));
    }

    /** Opens the wallpaper screen from the home top menu and waits for the server's wallpapers. */
    private ActivityController<UploadBackGroundActivity> openWallpapers() throws Exception {
        // Home's menu handler gets a null view and the position of 壁纸, so it must go by position
        // alone.
        home.mainFragment.onItemSelected(null, home.mainFragment.menuTitles.indexOf("壁纸"));
        // Robolectric records the started activity rather than running it, so the intent is taken
        // from the shadow and the screen is built from it by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UploadBackGroundActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UploadBackGroundActivity> controller = Robolectric.buildActivity(UploadBackGroundActivity.class, intent).setup();
        UploadBackGroundActivity activity = controller.get();
        StandIn.await("the wallpapers", () -> activity.binding.epgPictureGrid.getChildCount() == 3
                && activity.server != null && activity.server.isAlive());
        return controller;
    }

    /** The wallpaper screen with one.png and two.png in the lower row. */
    private ActivityController<UploadBackGroundActivity> openWithTwoLocalPictures() throws Exception {
        // One-byte files are enough: the lower row shows two entries for these two files even
        // though they are not real images.
        Files.write(new File(backgrounds, "one.png").toPath(), new byte[]{1});
        Files.write(new File(backgrounds, "two.png").toPath(), new byte[]{2});
        ActivityController<UploadBackGroundActivity> controller = openWallpapers();
        StandIn.await("the local pictures", () -> controller.get().binding.localPictureGrid.getChildCount() == 2);
        return controller;
    }

    private static void runFor(Duration time) {
        // Advances the main looper's clock, running posted and delayed tasks such as the lower
        // row's refresh after an upload.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void phoneUploadShowsInTheGridAndAPickedWallpaperBecomesTheHomeBackground() throws Exception {
        ActivityController<UploadBackGroundActivity> controller = openWallpapers();
        UploadBackGroundActivity activity = controller.get();
        assertTrue(activity.binding.qrCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.binding.uploadLayout.getVisibility());

        // The page at / offers a file input limited to images, and posting a file stores it under
        // its given name in the background directory.
        assertTrue(LocalUpload.get("/").contains("accept=\"image/*\""));
        assertEquals("200 success", LocalUpload.post("beach.png", new byte[]{1, 2}));
        assertTrue(new File(backgrounds, "beach.png").isFile());
        // The lower row's refresh runs on the looper, so the clock is advanced on every check
        // until the one uploaded picture is listed.
        StandIn.await("the uploaded picture", () -> {
            runFor(Duration.ofMillis(200));
            return activity.binding.localPictureGrid.getChildCount() == 1;
        });
        assertEquals(View.VISIBLE, activity.binding.mainLayout.getVisibility());

        // Focus is on the first server wallpaper, so OK picks it and finishes the screen.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity stops the upload server.
        assertFalse(activity.server.isAlive());
        // Idling delivers the pick to the home fragment, which shows its confirm button; clicking
        // that stores the first wallpaper's URL as the home background.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = home.mainFragment.getView().findViewById(R.id.button);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertEquals("http://open.launcher.example/files/wallpaper1.png", ConfigPrefs.getAppBackgroundUrl());
    }

    /** A phone's scanner finds the code on the dark screen only with a white quiet zone round it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadCodeScansOnTheScreen() throws Exception {
        ActivityController<UploadBackGroundActivity> controller = openWallpapers();
        View code = controller.get().getWindow().getDecorView();
        // The whole decor view is drawn, with native graphics, so the code is read together with
        // the dark screen around it, as a phone's camera would see it.
        Bitmap drawn = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // MultiFormatReader throws when it finds no code, which fails the test.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels)))).getText();
        controller.pause().stop().destroy();
        // The code must hold an http URL to a dotted numeric address on port 8080; the decoded
        // text is the failure message.
        assertTrue(text, text.matches("http://[0-9.]+:8080"));
    }

    @Test
    public void localPictureIsDeletedOrPickedFromTheLowerRow() throws Exception {
        ActivityController<UploadBackGroundActivity> controller = openWithTwoLocalPictures();
        UploadBackGroundActivity activity = controller.get();
        // localFiles is in the lower row's order, so first is the picture the first DOWN lands on.
        File first = activity.localFiles.get(0);
        File second = activity.localFiles.get(1);

        // Down from the wallpapers to the first local picture, down to its 删除 and OK.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(first.exists());
        // After the delete one of the two rows is left in the adapter.
        assertEquals(1, activity.binding.localPictureGrid.getAdapter().getItemCount());

        // UP moves from 删除 back up to the remaining picture; the short wait lets focus settle
        // before OK picks it.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        runFor(Duration.ofMillis(100));
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick reaches home as the absolute path of the remaining file.
        assertEquals(second.getAbsolutePath(), home.mainFragment.pendingImgUrl);
    }

    @Test
    public void rowOfAPictureGoneFromStorageDeletesNoOtherPicture() throws Exception {
        ActivityController<UploadBackGroundActivity> controller = openWithTwoLocalPictures();
        UploadBackGroundActivity activity = controller.get();
        File first = activity.localFiles.get(0);
        // The second file is removed from storage while its row is still listed.
        activity.localFiles.get(1).delete();

        // The first row's holder bound again to the picture no longer on storage, then 删除.
        BackgroundLocalAdapter adapter = (BackgroundLocalAdapter) activity.binding.localPictureGrid.getAdapter();
        BackgroundLocalAdapter.MainViewHolder row = (BackgroundLocalAdapter.MainViewHolder)
                activity.binding.localPictureGrid.getChildViewHolder(activity.binding.localPictureGrid.getChildAt(0));
        adapter.onBindViewHolder(row, 1);
        row.deleteText.performClick();
        // The first picture is still on disk, so 删除 acted on the position the holder was last
        // bound to and not on the file it showed first.
        assertTrue(first.exists());
        controller.pause().stop().destroy();
    }

    @Test
    public void menuKeyRestoresTheDefaultBackground() throws Exception {
        // A non-default background is stored first so that the reset can be seen.
        ConfigPrefs.setAppBackgroundUrl("http://open.launcher.example/files/wallpaper2.png");
        ActivityController<UploadBackGroundActivity> controller = openWallpapers();
        UploadBackGroundActivity activity = controller.get();
        // MENU finishes the screen; once home has the result, the stored background URL is empty.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ConfigPrefs.getAppBackgroundUrl());
    }
}
