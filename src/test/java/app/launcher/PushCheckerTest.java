/*
 * Checks PushChecker's two version rules, with the manifest's own version code 1 and name 1.0.
 * isUpdateRequired goes by the server code and compares names only when that code is 0.
 * isCacheOutdated is true only when the package is installed with a versionCode below the cached
 * string.
 */
package app.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.evdevo.tvhome.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Version rules of the self-upgrade (own version from the manifest: code 1, name 1.0) and of app
 * slots (installed version against the cached server version).
 */
@RunWith(RobolectricTestRunner.class)
public class PushCheckerTest {

    @Test
    public void serverVersionCodeWinsAndNameIsComparedOnlyWithoutACode() {
        // Code 2 beats the own code 1 despite the lower name, and code 1 is not newer even with
        // name 9.9; with code 0, name 1.1 counts as newer and name 2 does not.
        assertTrue(PushChecker.isUpdateRequired(2, "0.1"));
        assertFalse(PushChecker.isUpdateRequired(1, "9.9"));
        assertTrue(PushChecker.isUpdateRequired(0, "1.1"));
        assertFalse(PushChecker.isUpdateRequired(0, "2"));
    }

    @Test
    public void cacheIsOutdatedOnlyForAnInstalledOlderApp() {
        PackageInfo live = new PackageInfo();
        live.packageName = "com.example.demo.live";
        live.versionCode = 3;
        shadowOf(App.getApplicationInstance().getPackageManager()).installPackage(live);
        assertTrue(PushChecker.isCacheOutdated("4", "com.example.demo.live"));
        assertFalse(PushChecker.isCacheOutdated("3", "com.example.demo.live"));
        assertFalse(PushChecker.isCacheOutdated("4", "com.example.demo.vod"));
    }
}
