/*
 * Compares remote version data with installed versions. isUpdateRequired compares a positive
 * remote version code with this app's code; otherwise it compares version names as floats, so
 * "1.10" (1.1) counts as lower than "1.9". isCacheOutdated returns true only when a cached code
 * string parses to more than the installed code of the named package.
 */
package app.launcher;

import app.util.DeviceUtil;
import app.util.StringUtils;

public class PushChecker {

    public static boolean isUpdateRequired(int versionCode, String versionName) {
        if (versionCode <= 0) {
            // A non-decimal remote name means no update, so the float parse below only runs on
            // decimal input.
            if (!StringUtils.isDecimal(versionName)) {
                return false;
            }
            String localVersionName = DeviceUtil.getVersionName();
            float remote_version = Float.valueOf(versionName).floatValue();
            float local_version = Float.valueOf(localVersionName).floatValue();
            // The names are compared as numbers, not per segment: for example, remote "2.5"
            // against local "2.4" gives 2.5 > 2.4, which is true.
            return remote_version > local_version;
        }
        return versionCode > DeviceUtil.getVersionCode();
    }

    public static boolean isCacheOutdated(String versionCode, String packageName) {
        boolean result = false;
        int localVersionCode = DeviceUtil.getVersionCodeByPackage(packageName);
        // An installed version code of 0 always yields false, whatever the cached code.
        if (localVersionCode == 0) {
            return result;
        }
        // A blank string, or any exception while parsing, leaves the result false.
        try {
            if (!StringUtils.isBlank(versionCode)) {
                int cachedVersionCode = StringUtils.parseInt(versionCode);
                if (cachedVersionCode > localVersionCode) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
