/*
 * Wraps android.util.Log so that nothing is logged unless BuildConstants.enabled is set.
 */
package app.util;

import android.util.Log;

import app.constants.BuildConstants;

public class Logger {

    public static void debug(String tagName, String msg) {
        if (BuildConstants.enabled) {
            Log.d(tagName, msg);
        }
    }

    public static void error(String tagName, String msg) {
        if (BuildConstants.enabled) {
            Log.e(tagName, msg);
        }
    }

    /**
     * With debugMode on, every message goes under the tag "AppLog" instead of tagName, and
     * otherwise it acts like debug.
     */
    public static void debugTagged(String tagName, String msg) {
        if (BuildConstants.enabled) {
            if (BuildConstants.debugMode) {
                Log.d("AppLog", msg);
            } else {
                Log.d(tagName, msg);
            }
        }
    }

    public static void info(String tagName, String msg) {
        if (BuildConstants.enabled) {
            Log.i(tagName, msg);
        }
    }

}
