/*
 * Static package-manager helpers with no state of their own. install() hands an APK file to the
 * system installer through an ACTION_VIEW intent, and the other methods ask the context's
 * PackageManager whether a package is installed, whether any activity answers an action, or
 * whether a package resolves one of the given activity class names.
 */
package app.download2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstaller {

    /**
     * Authority of the FileProvider the manifest declares.
     */
    public static final String AUTHORITY = "com.evdevo.tvhome.fileprovider";

    /**
     * Opens the system installer for the APK file. From API 24 the file goes out as a content uri
     * of the FileProvider; before that the installer only takes file uris.
     */
    public static void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            // The APK MIME type is what makes the package installer the activity that answers
            // ACTION_VIEW.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK lets the start work from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 only checks existence; the exception is the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether some activity answers the action.
     */
    public static boolean isActionAvailable(Context context, String action) {
        // Flags 0 does not restrict to MATCH_DEFAULT_ONLY, so activities without the DEFAULT
        // category count too.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
    }

    /**
     * Whether the package has one of these activities, so that a caller naming them opens a screen.
     */
    public static boolean isActivityAvailable(Context context, String packageName, String... classNames) {
        // Returns at the first class name that resolves; with no class names the answer is false.
        for (String className : classNames) {
            if (context.getPackageManager().resolveActivity(new Intent().setClassName(packageName, className), 0) != null) {
                return true;
            }
        }
        return false;
    }
}
