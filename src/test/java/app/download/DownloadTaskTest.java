/*
 * Drives DownloadTask three times against files that StandIn serves, and collects listener
 * callbacks into a shared StringBuilder. Each step clears the builder and then polls until it is
 * non-empty. A fresh download must report success, store its absolute path under the given
 * preference key and match the served file's MD5. A download over a three-byte leftover must still
 * end equal to the served file. A URL with no served file must report failure. StandIn is started
 * once for the class and stopped after it.
 */
package app.download;

import static org.junit.Assert.assertEquals;

import app.launcher.ConfigPrefs;
import app.util.Md5Util;

import com.evdevo.tvhome.config.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

/**
 * The push-video download (FloatWindowManager's DownloadTask) against a file the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void finishedDownloadStoresItsPathAndReportsSuccessMissingFileReportsFailure() throws Exception {
        File dir = App.getApplicationInstance().getFilesDir();
        // Each callback appends a marker, so the string also shows a task that reported more than
        // once; for example, "success;success;" fails the equality check.
        StringBuilder calls = new StringBuilder();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                calls.append("success;");
            }

            @Override
            public void onFailure() {
                calls.append("failure;");
            }
        };
        new DownloadTask(dir.getAbsolutePath(), "saver1.png", "qy_push_message_video", listener)
                .execute("http://open.launcher.example/files/saver1.png");
        StandIn.await("download result", () -> calls.length() > 0);
        assertEquals("success;", calls.toString());
        File file = new File(dir, "saver1.png");
        // The preference key passed as the third constructor argument is where the finished file's
        // absolute path is expected to be stored.
        assertEquals(file.getAbsolutePath(), ConfigPrefs.getValue("qy_push_message_video"));
        assertEquals(Md5Util.getFileMd5(new File("stubs/server/files/saver1.png").getAbsolutePath()),
                Md5Util.getFileMd5(file.getAbsolutePath()));

        // A partial file, and the stand-in answers the range request with the whole file.
        calls.setLength(0);
        File partial = new File(dir, "saver2.png");
        // The three stray bytes make the target exist before the task starts, and the MD5 check
        // below shows that none of them remain in the result.
        Files.write(partial.toPath(), new byte[]{1, 2, 3});
        new DownloadTask(dir.getAbsolutePath(), "saver2.png", "qy_push_message_video", listener)
                .execute("http://open.launcher.example/files/saver2.png");
        StandIn.await("download result", () -> calls.length() > 0);
        assertEquals("success;", calls.toString());
        assertEquals(Md5Util.getFileMd5(new File("stubs/server/files/saver2.png").getAbsolutePath()),
                Md5Util.getFileMd5(partial.getAbsolutePath()));

        calls.setLength(0);
        new DownloadTask(dir.getAbsolutePath(), "none.mp4", "qy_push_message_video", listener)
                .execute("http://open.launcher.example/files/none.mp4");
        StandIn.await("download result", () -> calls.length() > 0);
        assertEquals("failure;", calls.toString());
    }
}
