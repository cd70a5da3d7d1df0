/*
 * Holds global on/off and debug flags plus three identification strings. The strings are built
 * once, at class load, from DeviceUtil's version name and code, and two of them also carry a fixed
 * numeric suffix.
 */
package app.constants;

import app.util.DeviceUtil;

public class BuildConstants {

    public static boolean enabled = true;

    public static boolean debugMode = false;

    public static final String logTag = "NOVAOS_" + DeviceUtil.getVersionName() + "." + DeviceUtil.getVersionCode() + "_202509252050";

    public static final String versionTag = "V_" + DeviceUtil.getVersionName() + "_" + DeviceUtil.getVersionCode() + "_202509252050";

    public static final String shortTag = "NOVAOS_" + DeviceUtil.getVersionName() + "." + DeviceUtil.getVersionCode();

}
