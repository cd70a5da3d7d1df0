/*
 * Exercises ApkUpgrader's self-upgrade prompt and the batch install that follows it, and also
 * ApkDownloader directly, against StandIn-served JSON and files under Robolectric. Each test
 * starts the flow from a fresh activity, then polls through StandIn.await for a dialog, an install
 * intent or a home intent. awaitInstall and awaitHome both drain the application's
 * started-activity queue, so an intent that one consumes is gone for the other. The setUp reset of
 * static singletons and of FileProvider's cache must run before each activity is built.
 * withUpgrade and StandIn.dataDir swap in other server answers for one body only.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.dialog.BatchDownloadDialog;
import app.dialog.ConfirmDialog;
import app.download2.ApkDownloader;
import app.download2.DownloadHelper;
import app.util.DeviceUtil;
import app.util.Md5Util;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.AgreementActivity;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import testsupport.StandIn;

/**
 * Self-upgrade and the batch install that follows it, against the stand-in's
 * upgrade.json / initapplist.json and the files it serves. The stand-in never signs in, so the
 * upgrader is started from an activity directly, as SplashActivity does after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpgraderTest {

    /**
     * Built fresh in setUp; the expected start intents are built against this activity's package.
     */
    private Activity activity;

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
        // Singletons and FileProvider's path cache hold the previous test's application and dirs.
        DownloadHelper.instance = null;
        ApkDownloader.instance = null;
        // Reflection reaches FileProvider's static cache; if it were left filled, it would keep
        // roots from a previous test's application, and install URIs would not match this test's
        // download dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newerVersionConfirmedDownloadsCheckedApkAndAsksToInstall() throws Exception {
        new ApkUpgrader(activity).checkUpgrade();
        // The check answers later, so the test polls until the newest shown dialog is the
        // ConfirmDialog.
        StandIn.await("upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((Button) prompt.findViewById(R.id.positiveButton)).performClick();

        Intent install = awaitInstall();
        File apk = new File(DeviceUtil.getApkDownloadDir(activity), "tvhome-upgrade.apk");
        assertEquals(md5OfServed("tvhome-upgrade.apk"), Md5Util.getFileMd5(apk.getAbsolutePath()));
        // The saved APK must not be writable by other users, which is checked through the host
        // file system's POSIX permissions.
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("tvhome-upgrade.apk"));
        // After the install request, the progress dialog is still the latest shown dialog and must
        // stand at 100.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void cancelledUpgradeOffersMissingConfiguredAppsAndCancelGoesHome() throws Exception {
        PackageInfo live = new PackageInfo();
        live.packageName = "com.example.demo.live";
        // With the live package installed and the vod package missing, one of the two configured
        // apps is installed, so the batch dialog names vod and shows 1/2.
        shadowOf(activity.getPackageManager()).installPackage(live);

        new ApkUpgrader(activity).checkUpgrade();
        StandIn.await("upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)).performClick();
        // Declining the upgrade leads on to the batch install.
        StandIn.await("batch dialog", () -> ShadowDialog.getLatestDialog() instanceof BatchDownloadDialog);
        Dialog batch = ShadowDialog.getLatestDialog();
        assertEquals("下载APP包名：com.example.demo.vod", ((TextView) batch.findViewById(R.id.tv_app_package)).getText().toString());
        assertEquals("已安装数/总数：1/2", ((TextView) batch.findViewById(R.id.tv_total_app)).getText().toString());

        Intent install = awaitInstall();
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("demo-vod.apk"));
        File apk = new File(DeviceUtil.getApkDownloadDir(activity), "demo-vod.apk");
        assertEquals(md5OfServed("demo-vod.apk"), Md5Util.getFileMd5(apk.getAbsolutePath()));
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));

        ((Button) batch.findViewById(R.id.content_cancel_btn)).performClick();
        Intent home = shadowOf(App.getApplicationInstance()).getNextStartedActivity();
        assertEquals(new ComponentName(activity, AgreementActivity.class), home.getComponent());
    }

    @Test
    public void failedDownloadAndUninstallListGoHome() throws Exception {
        // The upgrade points at none.apk, so the download fails; the test expects one progress
        // dialog, retryCount 1 and a start of AgreementActivity.
        StandIn.serving(StandIn.dataDir("upgrade", "{\"code\": 200, \"data\": {\"apkUrl\": \"http://open.launcher.example/files/none.apk\","
                + " \"fileMd5\": \"0123456789abcdef0123456789abcdef\", \"version\": 2, \"packagename\": \"com.evdevo.tvhome\", \"type\": 1}}"), () -> {
            ApkUpgrader upgrader = new ApkUpgrader(activity);
            upgrader.checkUpgrade();
            assertEquals(new ComponentName(activity, AgreementActivity.class), awaitHome().getComponent());
            assertEquals(1, progressDialogs());
            assertEquals(1, upgrader.retryCount);
        });
        // A type 2 list reply that carries only unistallapp must also end at AgreementActivity.
        StandIn.serving(StandIn.dataDir("initapplist", "{\"code\": 200, \"type\": 2, \"unistallapp\": [\"com.example.demo.live\"]}"), () -> {
            new ApkUpgrader(activity).checkBatchInstall();
            assertEquals(new ComponentName(activity, AgreementActivity.class), awaitHome().getComponent());
        });
    }

    @Test
    public void downloadOnlyOverAPartialFileKeepsTheWholeFileTheServerSends() throws Exception {
        // The download-only flag is set first, and the three written bytes make the target exist
        // already; the final MD5 shows that the full served file replaced them.
        ConfigPrefs.setOnlyDownload(true);
        File apk = new File(DeviceUtil.getApkDownloadDir(activity), "demo-vod.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        ApkDownloader.getInstance(activity).startDownload("http://open.launcher.example/files/demo-vod.apk",
                md5OfServed("demo-vod.apk"), "demo-vod");
        // The download counts as finished once the downloader has cleared its downloadTask field.
        StandIn.await("download", () -> ApkDownloader.instance.downloadTask == null);
        assertEquals(md5OfServed("demo-vod.apk"), Md5Util.getFileMd5(apk.getAbsolutePath()));
    }

    /**
     * Returns the first intent that appears in the application's queue, whatever its action; the
     * array keeps what the lambda took, because a second read would return the next intent or
     * null.
     */
    private static Intent awaitHome() throws Exception {
        Intent[] home = new Intent[1];
        StandIn.await("home", () -> home[0] != null
                || (home[0] = shadowOf(App.getApplicationInstance()).getNextStartedActivity()) != null);
        return home[0];
    }

    private Intent awaitInstall() throws Exception {
        Intent[] found = new Intent[1];
        StandIn.await("install request", () -> {
            Intent next = shadowOf(App.getApplicationInstance()).getNextStartedActivity();
            // Intents other than ACTION_VIEW are dropped from the queue while waiting, so an
            // earlier start cannot block the search.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // The install request must carry the package-archive MIME type and a URI from the app's
        // FileProvider authority.
        assertEquals("application/vnd.android.package-archive", found[0].getType());
        assertEquals("com.evdevo.tvhome.fileprovider", found[0].getData().getAuthority());
        return found[0];
    }

    @Test
    public void md5MismatchDownloadsOnceMoreThenGivesUp() throws Exception {
        // The MD5 field names demo-vod.apk while the URL serves tvhome-upgrade.apk, so the check
        // never matches.
        withUpgrade("\"fileMd5\": \"${md5:demo-vod.apk}\", \"type\": 1, \"onlydowload\": false", () -> {
            ApkUpgrader upgrader = new ApkUpgrader(activity);
            upgrader.checkUpgrade();
            File apk = new File(DeviceUtil.getApkDownloadDir(activity), "tvhome-upgrade.apk");
            // Waits for two progress dialogs, the latest one closed and the rejected file deleted:
            // one retry and no more.
            StandIn.await("two checked downloads", () -> progressDialogs() == 2 && !ShadowDialog.getLatestDialog().isShowing()
                    && !apk.exists());
            // Advancing the main looper by two seconds lets any delayed step after the last
            // failure run before home is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(new ComponentName(activity, AgreementActivity.class), awaitHome().getComponent());
            assertEquals(2, progressDialogs());
            assertEquals(2, upgrader.retryCount);
        });
    }

    @Test
    public void downloadOnlyKeepsTheApkAndSaysSo() throws Exception {
        // A type 2 reply with onlydowload true and a matching MD5 must complete the download, show
        // a toast and start no activity.
        withUpgrade("\"fileMd5\": \"${md5:tvhome-upgrade.apk}\", \"type\": 2, \"onlydowload\": true", () -> {
            new ApkUpgrader(activity).checkUpgrade();
            StandIn.await("download-only toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("桌面应用下载完成", ShadowToast.getTextOfLatestToast());
            File apk = new File(DeviceUtil.getApkDownloadDir(activity), "tvhome-upgrade.apk");
            assertEquals(md5OfServed("tvhome-upgrade.apk"), Md5Util.getFileMd5(apk.getAbsolutePath()));
            // Null means that neither an install intent nor a home intent was started.
            assertNull(shadowOf(App.getApplicationInstance()).getNextStartedActivity());
        });
    }

    /**
     * Runs body against a second stand-in whose upgrade.json offers version 2 of this package with
     * the given fields.
     */
    private static void withUpgrade(String fields, StandIn.Body body) throws Exception {
        // The JSON is left open before its closing braces so that callers can append their own
        // keys; version 2 is above the manifest's own code 1.
        File dir = StandIn.dataDir("upgrade", "{\"code\": 200, \"data\": {"
                + "\"apkUrl\": \"http://open.launcher.example/files/tvhome-upgrade.apk\", \"version\": 2,"
                + " \"packagename\": \"com.evdevo.tvhome\", " + fields + "}}");
        // The new data dir gets its own copies of both APKs so that the second server can serve
        // them.
        for (String name : new String[]{"tvhome-upgrade.apk", "demo-vod.apk"}) {
            Files.copy(new File("stubs/server/files", name).toPath(), new File(dir, "files/" + name).toPath());
        }
        StandIn.serving(dir, body);
    }

    private static int progressDialogs() {
        int count = 0;
        // Counts every ProgressDialog ever shown, closed ones included, which the tests read as
        // one per download attempt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                count++;
            }
        }
        return count;
    }

    /**
     * The MD5 of the file as kept in stubs/server/files, resolved against the working directory.
     */
    private static String md5OfServed(String name) {
        return Md5Util.getFileMd5(new File("stubs/server/files", name).getAbsolutePath());
    }
}
