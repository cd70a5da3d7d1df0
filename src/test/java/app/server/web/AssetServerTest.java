/*
 * Runs the three screens that serve pages on port 8080 one after another, and checks that each
 * serves its own page and upload folder. Each screen is destroyed before the next one starts.
 * PictureServer is then tested directly in a temporary folder. setUp grants storage and internet
 * permissions for each test, and StandIn runs for the whole class. LocalUpload talks to port 8080,
 * so only one server may be alive at a time.
 */
package app.server.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.evdevo.tvhome.activity.FileManagerActivity;
import com.evdevo.tvhome.activity.RemotePushActivity;
import com.evdevo.tvhome.activity.UploadBackGroundActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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

import testsupport.LocalUpload;
import testsupport.StandIn;

/** A2: the two embedded servers on port 8080, shared by three screens one at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AssetServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted for each test before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    @Test
    public void threeScreensTakeTurnsOnPort8080WithTheirOwnPageAndFolder() throws Exception {
        ActivityController<FileManagerActivity> files = Robolectric.buildActivity(FileManagerActivity.class).setup();
        // The file manager's server may appear after setup, so the test polls for it;
        // RemotePushActivity's server is checked right after setup.
        StandIn.await("the file manager's server", () -> files.get().server != null && files.get().server.isAlive());
        assertTrue(LocalUpload.get("/").contains("上传文件到电视"));
        // Destroying the screen must free port 8080 before the next screen binds it.
        files.pause().stop().destroy();

        ActivityController<RemotePushActivity> push = Robolectric.buildActivity(RemotePushActivity.class).setup();
        assertTrue(push.get().server.isAlive());
        assertTrue(push.get().binding.remoteQrImage.getDrawable() != null);
        assertTrue(LocalUpload.get("/").contains("上传文件到电视"));
        // A posted file lands under lvbuploads on external storage with its name unchanged.
        assertEquals("200 success", LocalUpload.post("movie.mkv", new byte[]{4}));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "lvbuploads/movie.mkv").isFile());
        push.pause().stop().destroy();

        ActivityController<UploadBackGroundActivity> wallpapers = Robolectric.buildActivity(UploadBackGroundActivity.class).setup();
        StandIn.await("the picture server", () -> wallpapers.get().server != null && wallpapers.get().server.isAlive());
        assertTrue(LocalUpload.get("/").contains("上传图片到电视"));
        wallpapers.pause().stop().destroy();
        assertFalse(wallpapers.get().server.isAlive());
    }

    @Test
    public void unknownPathsAndBrokenUploadsAreRefusedAndNamesLoseTheirFolders() throws Exception {
        File dir = temp.newFolder("uploads");
        int[] uploads = {0};
        // The lambda counts successful uploads in a one-element array, since a lambda cannot
        // assign a local variable.
        PictureServer server = new PictureServer(8080, app.getAssets(), dir, () -> uploads[0]++);
        server.start();
        try {
            assertEquals("404 File not found", LocalUpload.get("/missing.js"));
            // A name with ../ segments is stored as photo.png directly in the folder, not above
            // it.
            assertEquals("200 success", LocalUpload.post("../../photo.png", new byte[]{9}));
            assertTrue(new File(dir, "photo.png").isFile());
            assertEquals(1, uploads[0]);
            // A POST without a file part answers 500 and must not run the callback, so the count
            // stays at 1.
            assertEquals("500 Upload failed", LocalUpload.postWithoutFile());
            assertEquals(1, uploads[0]);
        } finally {
            // Stopped in finally so that port 8080 is free for other tests even when an assertion
            // fails.
            server.stop();
        }
    }
}
