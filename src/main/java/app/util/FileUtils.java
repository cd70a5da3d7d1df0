package app.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * True when cachedPath is not the file that url would be stored as in dir.
     */
    public static boolean isPathDifferent(Context context, File dir, String url, String cachedPath) {
        return !new File(dir, getFileName(url)).getAbsolutePath().equals(cachedPath);
    }

    public static void deleteFileAsync(final String path) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deleteFile(new File(path));
            }
        });
    }

    /**
     * The last path segment of url.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
