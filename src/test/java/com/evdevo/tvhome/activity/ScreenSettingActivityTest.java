/*
 * Drives the screensaver settings screen and the phone upload screen under Robolectric at a
 * landscape TV size. The first test clicks grid entries by their visible title and reads back what
 * ConfigPrefs stored. The other two build ScreenUploadPictureActivity, whose HTTP server on port
 * 8080 receives a multipart post built here by hand, and check that the file reaches the saver
 * folder and the picture grid. Each click is followed by idling the main looper so posted work has
 * run before an assertion, and work on other threads is waited on with StandIn.await polling.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;

import com.evdevo.tvhome.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import testsupport.StandIn;

/** Screensaver time and theme (设置 → 屏保设置), and pictures uploaded from a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ScreenSettingActivityTest {

    /**
     * Clicks the grid child whose R.id.title text equals the label. Only children currently laid
     * out are searched, so an entry scrolled out of the grid counts as absent and raises the
     * AssertionError below.
     */
    private static void press(VerticalGridView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (label.contentEquals(title.getText())) {
                grid.getChildAt(i).performClick();
                // Idling runs the work the click posted to the main thread, so the preference
                // write has happened by the time the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void timeAndThemeAreSavedAndUploadOpensThePictureScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSettingActivity activity = Robolectric.buildActivity(ScreenSettingActivity.class,
                new Intent(app, ScreenSettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        press(activity.binding.firstGridView, "10分钟");
        // Screen time is stored in seconds: the 10分钟 entry gives 10 × 60 = 600, 30分钟 gives 1800,
        // and switching the saver off stores 0.
        assertEquals(600, ConfigPrefs.getScreenTime());
        press(activity.binding.firstGridView, "30分钟");
        assertEquals(1800, ConfigPrefs.getScreenTime());
        press(activity.binding.firstGridView, "关闭屏保");
        assertEquals(0, ConfigPrefs.getScreenTime());

        // Choosing uploads both stores theme 2 and starts the upload screen; the started intent is
        // taken from the activity's shadow queue.
        press(activity.binding.secondGridView, "自定义上传");
        assertEquals(2, ConfigPrefs.getThemeEpg());
        assertEquals(ScreenUploadPictureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        press(activity.binding.secondGridView, "精选画报");
        assertEquals(1, ConfigPrefs.getThemeEpg());
    }

    @Test
    public void phoneUploadLandsInSaverFolderAndRefreshesGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, because setup() runs its whole lifecycle at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActivityController<ScreenUploadPictureActivity> controller = Robolectric.buildActivity(
                ScreenUploadPictureActivity.class, new Intent(app, ScreenUploadPictureActivity.class)).setup();
        ScreenUploadPictureActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The server is already running once setup and the idle have returned.
        assertTrue(activity.server.isAlive());

        // The QR code carries the address a phone opens.
        Bitmap qr = ((BitmapDrawable) activity.binding.qrCode.getDrawable()).getBitmap();
        // Copies the bitmap row by row with a stride equal to its width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, so it reads it without searching
        // for it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The encoded address is the device's local IP with port 8080, the same port upload()
        // posts to on loopback.
        assertEquals("http://" + activity.getLocalIp() + ":8080", text);

        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The server answers a good upload with the body "success".
        assertEquals("success", upload("beach.png", picture));
        // The file is kept under the name the client sent.
        File saved = new File(DeviceUtil.getSaverDir(app), "beach.png");
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));

        // The grid refreshes off the main thread. Each poll advances the main looper by 200 ms and
        // passes once the adapter exists and holds exactly one item, which relies on the saver
        // folder holding nothing else in this test's application.
        StandIn.await("grid refresh", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.adapter != null && activity.adapter.getItemCount() == 1;
        });

        // After destroy the server must be stopped, or it would keep port 8080 busy for the next
        // test that opens this screen.
        controller.pause().stop().destroy();
        assertFalse(activity.server.isAlive());
    }

    @Test
    public void secondMenuReleaseBeforeTheGridIsLaidOutAgainDeletesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // Three one-byte files are written before the screen is built, so its first scan lists
        // them.
        File saver = DeviceUtil.getSaverDir(app);
        saver.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.write(new File(saver, name).toPath(), new byte[]{1});
        }
        ActivityController<ScreenUploadPictureActivity> controller = Robolectric.buildActivity(
                ScreenUploadPictureActivity.class, new Intent(app, ScreenUploadPictureActivity.class)).setup();
        ScreenUploadPictureActivity activity = controller.get();
        // Waits until the grid has laid out all three pictures.
        StandIn.await("the pictures", () -> activity.binding.gridView.getChildCount() == 3);
        View picture = activity.binding.gridView.getChildAt(0);

        // Two MENU releases go to the same child with no layout in between. The first removes one
        // picture and the second must remove nothing, so 2 of the 3 remain.
        picture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        picture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(2, activity.pictures.size());
        controller.pause().stop().destroy();
    }

    /** Posts the file as the upload page does: multipart, field "file" plus form field "filename". */
    private static String upload(String name, byte[] content) throws Exception {
        // The boundary appears in the header and the body: each part opens with "--" plus the
        // boundary, and the body closes with "--" plus the boundary plus "--".
        String boundary = "----screen-upload";
        // NO_PROXY keeps the request on loopback even when the JVM's http.proxy properties are
        // set, as ScreencastActivityTest sets them.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/upload").openConnection(Proxy.NO_PROXY);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // The "filename" form field comes before the file part. CRLF line ends and a blank
            // line separate each part's headers from its content, as multipart/form-data requires.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"\r\n\r\n" + name + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing reply fails the test instead
        // of returning a body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
