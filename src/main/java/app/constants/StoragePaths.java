/*
 * Resolves storage locations once, in a static initializer. It sets a root directory and a token
 * file on external storage, and a root directory and a token file under the app's private files
 * directory.
 */
package app.constants;

import android.os.Environment;

import com.evdevo.tvhome.config.App;

public class StoragePaths {

    public static final String externalRootDir = Environment.getExternalStorageDirectory() + "/lvb/";

    public static final String internalRootDir;

    public static final String externalTokenFile;

    public static final String internalTokenFile;

    /**
     * This is the only non-final field. Loading the class sets it to "1", and because it is public
     * and static, any caller can reassign it later.
     */
    public static String tokenState;

    static {
        // Subdirectory paths are built here but not kept
        String externalClientDir = externalRootDir + "client/";
        internalRootDir = App.getApplicationInstance().getFilesDir().getPath() + "/";
        String internalClientDir = internalRootDir + "client/";
        String internalSaverDir = internalRootDir + "saver/";
        String internalBootDir = internalRootDir + "boot/";
        String internalUpgradeDir = internalRootDir + "apk/";
        String internalBgMusicDir = internalRootDir + "bgmusic/";
        // Both token files are named tokenID.txt: one sits at the external storage root and one
        // sits in internal storage, so callers pick the location by choosing the field.
        externalTokenFile = Environment.getExternalStorageDirectory() + "/tokenID.txt";
        internalTokenFile = App.getApplicationInstance().getFilesDir().getPath() + "/tokenID.txt";
        tokenState = "1";
    }
}
