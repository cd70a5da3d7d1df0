/*
 * Tests the file manager's remote push page and the local file browser against a temporary folder
 * that stands for a USB drive. USBReceiver records the drive's path, and the file manager's upload
 * server then writes phone uploads to it, falling back to external storage without a drive.
 * Browsing goes by remote keys from the storage list into FileBrowserActivity, through its
 * category row, into folders (FileListActivity), the picture viewer (JumpPicActivity) and the
 * system installer. The step helper waits after each key for the loading image to disappear,
 * because category changes list files in the background.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.FileAdapter;
import com.evdevo.tvhome.server.USBReceiver;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import testsupport.LocalUpload;
import testsupport.RemoteKeys;
import testsupport.StandIn;

/** 文件管理 → 远程推送, and 文件管理 → 本地文件 → categories, folders, pictures, APKs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FileManagerActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    /**
     * A fresh temporary folder for each test, used as the USB drive's mount point.
     */
    private File usb;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Storage and network permissions are in place before any screen scans folders or opens
        // the upload server.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // Each test starts with an empty drive.
        usb = temp.newFolder("usb");
    }

    /** A USB drive mounts: the receiver MainHomeActivity registers stores its path. */
    private void mountUsb() {
        // The mounted intent carries the folder's file URI as the drive's path.
        new USBReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)));
    }

    /** The top menu's 文件管理 entry. */
    private ActivityController<FileManagerActivity> openFileManager() {
        // Index 1 opens the screen on the remote push page, as the first test's visible
        // remoteLayout shows.
        return Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class).putExtra("file_manager_index", 1)).setup();
    }

    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Every file holds the same three bytes, which the installer test reads back.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** One key on the file browser, then the listing it started (if any) runs to its end. */
    private static void step(FileBrowserActivity browser, int keyCode) throws Exception {
        RemoteKeys.press(browser, keyCode);
        // The loading image is hidden again once the listing has finished.
        StandIn.await("the listing", () -> browser.findViewById(R.id.loading_image).getVisibility() != View.VISIBLE);
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // ARGB pixels are copied out row by row, with a stride equal to the width, for the
        // luminance source.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void remotePushShowsQrOfPort8080AndStoresAPhoneUploadOnTheUsbDrive() throws Exception {
        // The drive is mounted before the screen opens, so the server's upload folder lies on it.
        mountUsb();
        ActivityController<FileManagerActivity> controller = openFileManager();
        FileManagerActivity activity = controller.get();
        // The upload server starts in the background, so the test waits until it is alive.
        StandIn.await("the upload server", () -> activity.server != null && activity.server.isAlive());

        assertEquals(View.VISIBLE, activity.binding.remoteLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.localLayout.getVisibility());
        String address = activity.binding.addressText.getText().toString();
        // An IPv4 address followed by the fixed port 8080.
        assertTrue(address, address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+:8080"));
        assertEquals("http://" + address, decodeQr(((BitmapDrawable) activity.binding.qrCode.getDrawable()).getBitmap()));

        // The root page is a form that posts to /upload.
        assertTrue(LocalUpload.get("/").contains("action=\"/upload\""));
        assertEquals("200 success", LocalUpload.post("holiday.mp4", new byte[]{7, 8, 9}));
        // The upload lands byte for byte in zzkjupload on the drive.
        assertTrue(Arrays.equals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(usb, "zzkjupload/holiday.mp4").toPath())));

        controller.pause().stop().destroy();
        // Destroying the screen stops the server.
        assertFalse(activity.server.isAlive());
    }

    @Test
    public void withoutUsbOnlyInternalStorageIsListedAndUploadsGoToExternalStorage() throws Exception {
        // A removal broadcast for the folder leaves no drive recorded.
        new USBReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(usb)));
        ActivityController<FileManagerActivity> controller = openFileManager();
        FileManagerActivity activity = controller.get();
        StandIn.await("the upload server", () -> activity.server != null && activity.server.isAlive());
        // With no drive, uploads fall back to zzkjupload on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zzkjupload"), activity.uploadDir);

        // Left moves to the local file page.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // Without a drive the storage list has one entry.
        StandIn.await("the storage list", () -> activity.binding.usbGrid.getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.binding.localLayout.getVisibility());
        // Down and centre open the one storage entry.
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // Internal storage is browsed with data_type data_local.
        assertEquals("data_local", browse.getStringExtra("data_type"));
        controller.pause().stop().destroy();
    }

    @Test
    public void usbDriveIsBrowsedByCategoryIntoFoldersAndPictures() throws Exception {
        mountUsb();
        File a = file(usb, "photos/a.png");
        File b = file(usb, "photos/b.jpg");
        // Two pictures sit in a subfolder and a text file sits at the root.
        file(usb, "readme.txt");
        ActivityController<FileManagerActivity> manager = openFileManager();
        FileManagerActivity activity = manager.get();
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // With the drive mounted, the storage list shows two entries.
        StandIn.await("the storage list", () -> activity.binding.usbGrid.getChildCount() == 2);
        RemoteKeys.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent browse = shadowOf(app).getNextStartedActivity();
        // The browser is handed the drive's path.
        assertEquals(usb.getAbsolutePath(), browse.getStringExtra("data_usb_PATH"));
        // The file manager is destroyed so its upload server stops before the browser runs.
        manager.pause().stop().destroy();

        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, browse).setup().get();
        VerticalGridView files = browser.findViewById(R.id.list_grid);
        // The upload server has made its folder on the drive too.
        StandIn.await("all files", () -> files.getVisibility() == View.VISIBLE && files.getChildCount() == 3);
        // 图片 is the fourth category: its files are found in every folder below the root.
        step(browser, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(browser, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(browser, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, files.getVisibility());
        // The pictures category lists only a.png and b.jpg.
        assertEquals(2, files.getAdapter().getItemCount());
        // The first down enters the list and the second moves to the second picture.
        RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent pictures = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpPicActivity.class.getName(), pictures.getComponent().getClassName());
        // The viewer receives both pictures.
        assertEquals(2, pictures.getStringArrayListExtra("gotoPicList").size());
        // The viewer opens at the second picture, the one clicked.
        assertEquals(2, Robolectric.buildActivity(JumpPicActivity.class, pictures).setup().get().binding.bannerView.getCurrentItem());

        // Back up to the category row and to 全部文件: the folder opens in the folder list.
        HorizontalGridView categories = browser.findViewById(R.id.category_grid);
        // Two ups retrace the two downs, and only the second one reaches the category row, so only
        // it is waited on.
        RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_UP);
        step(browser, KeyEvent.KEYCODE_DPAD_UP);
        // Three lefts go back from the fourth category to the first, each starting a new listing.
        step(browser, KeyEvent.KEYCODE_DPAD_LEFT);
        step(browser, KeyEvent.KEYCODE_DPAD_LEFT);
        step(browser, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, categories.getSelectedPosition());
        assertEquals(View.VISIBLE, files.getVisibility());
        RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_DOWN);
        // The folder's place in the listing is not fixed, so one more down is pressed when photos
        // is second.
        if (((FileAdapter) files.getAdapter()).files.indexOf(new File(usb, "photos")) == 1) {
            RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), folder.getComponent().getClassName());
        // The folder list gets the folder's path relative to the drive root.
        assertEquals("/photos", folder.getStringExtra("data_title_path"));

        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, folder).setup().get();
        StandIn.await("the folder", () -> list.binding.listGrid.getVisibility() == View.VISIBLE
                && list.binding.listGrid.getChildCount() == 2);
        RemoteKeys.press(list, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        // Whatever order the folder lists them in, both pictures reach the viewer.
        assertTrue(viewer.getStringArrayListExtra("gotoPicList").containsAll(Arrays.asList(a.getPath(), b.getPath())));

        JumpPicActivity pictureScreen = Robolectric.buildActivity(JumpPicActivity.class, viewer).setup().get();
        // The banner holds exactly the two pictures.
        assertEquals(2, pictureScreen.binding.bannerView.getRealCount());
        assertEquals(2, pictureScreen.binding.bannerView.getCurrentItem());
        RemoteKeys.press(pictureScreen, KeyEvent.KEYCODE_BACK);
        // BACK in the viewer finishes it.
        assertTrue("back leaves the picture viewer", pictureScreen.isFinishing());
    }

    @Test
    public void apkOnTheUsbDriveOpensTheSystemInstaller() throws Exception {
        File apk = file(usb, "apps/game.apk");
        // The browser is opened directly with the extras the file manager would pass, so no upload
        // server runs here.
        Intent browse = new Intent(app, FileBrowserActivity.class).putExtra("data_type", "data_usb")
                .putExtra("data_title_path", "外接存储").putExtra("data_usb_PATH", usb.getAbsolutePath());
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, browse).setup().get();
        VerticalGridView files = browser.findViewById(R.id.list_grid);
        // The only entry is the apps folder, since no upload folder was made on this drive.
        StandIn.await("all files", () -> files.getVisibility() == View.VISIBLE && files.getChildCount() == 1);
        // 安装包 finds the package in the folder below the root.
        step(browser, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, files.getVisibility());
        RemoteKeys.press(browser, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent install = shadowOf(app).getNextStartedActivity();
        // The message names the package if no installer was started.
        assertNotNull("no installer for " + apk, install);
        // The installer is asked to view the file with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        // Reading that URI back yields the three bytes written to game.apk.
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, app.getContentResolver().openInputStream(install.getData()).readAllBytes()));
    }
}
