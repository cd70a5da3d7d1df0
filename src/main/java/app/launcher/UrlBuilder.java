/*
 * Builds GET URLs for the launcher's server API by joining a fixed endpoint, the Ethernet MAC as
 * the first query parameter, and the shared parameters from commonParams. Each call rereads the
 * device identifiers and stored settings, so the URL reflects the current ConfigPrefs values.
 * Nothing is URL-encoded, so room numbers, card numbers and phone numbers go into the query
 * exactly as given.
 */
package app.launcher;

import android.os.Build;

import app.constants.BuildConstants;
import app.constants.StoragePaths;
import app.util.DeviceUtil;

public class UrlBuilder {
    /**
     * 自动添加房卡
     */
    public static String addCodeUrl(String cardNumber) {
        // cardNumber is appended after the common parameters, so it is the last query field.
        return "http://open.launcher.example/api/open/addcode?mac=" + DeviceUtil.getEthernetMac()
                + commonParams() + "&codecard=" + cardNumber;
    }
    /**
     * 自动获取房卡
     */
    public static String appCodeUrl() {
        return "http://open.launcher.example/api/open/appcode?mac=" + DeviceUtil.getEthernetMac()
                + commonParams();
    }

    public static String wallpaperUrl() {
        return "http://open.launcher.example/api/open/wallpaper?mac=" + DeviceUtil.getEthernetMac()
                + commonParams();
    }

    public static String upgradeUrl() {
        return "http://open.launcher.example/api/open/upgrade?mac=" + DeviceUtil.getEthernetMac()
                + commonParams();
    }

    public static String broadcastUrl() {
        return "http://open.launcher.example/api/open/broadcast?mac=" + DeviceUtil.getEthernetMac()
                + commonParams();
    }

    public static String initAppListUrl() {
        return "http://open.launcher.example/api/open/initapplist?mac="
                + DeviceUtil.getEthernetMac() + commonParams();
    }

    public static String serviceAndPrivacyUrl() {
        return "http://open.launcher.example/api/open/serviceandprivacy?mac="
                + DeviceUtil.getEthernetMac() + commonParams();
    }

    /**
     * get公共参数
     */
    public static String commonParams() {
        // Starts with & and therefore must follow a URL that already has a query parameter. Each
        // call makes four ConfigPrefs reads and three DeviceUtil or DeviceIdentity calls. The
        // language field takes StoragePaths.tokenState as it stands.
        return "&wifi_mac="+ DeviceUtil.getWifiMac()
                +"&room=" + ConfigPrefs.getHotelRoomNo()+"&hotel_id="
                + ConfigPrefs.getHotelId() + "&indextheme=" + ConfigPrefs.getWelcomeTheme()
                + "&theme=" + ConfigPrefs.getHomeTheme() + "&language=" + StoragePaths.tokenState
                + "&androidid=" + DeviceIdentity.getAndroidId() + "&uuid=" + DeviceIdentity.getDeviceId();
    }

    public static String weatherUrl() {
        return "http://open.launcher.example/api/open/weather?mac=" + DeviceUtil.getEthernetMac() + commonParams();
    }

    public static String firstMainUrl() {
        return "http://open.launcher.example/api/open/firstmain?mac=" + DeviceUtil.getEthernetMac()
                        + commonParams();
    }

    public static String hotelNoticeUrl() {
        // Uses the hotelqyui path instead of open, unlike most endpoints; the query is built the
        // same way.
        return "http://open.launcher.example/api/hotelqyui/getnotice?mac=" + DeviceUtil.getEthernetMac()
                + commonParams();
    }

    public static String noticeUrl() {
        return "http://open.launcher.example/api/open/notice?mac=" + DeviceUtil.getEthernetMac()
                        + commonParams();
    }

    public static String checkLoginUrl(String phoneNumber) {
        // Adds the device model, brand, BuildConstants.logTag as versioncode and the Android
        // release before the common parameters. registerUrl sends the same fields except the
        // Android release.
        return "http://open.launcher.example/api/open/checklogin?mac=" + DeviceUtil.getEthernetMac()
                + "&mobile=" + phoneNumber + "&model=" + android.os.Build.MODEL + "&brand=" + Build.BRAND
                + "&versioncode=" + BuildConstants.logTag + "&android=" + android.os.Build.VERSION.RELEASE + commonParams();
    }

    public static String registerUrl(String phoneNumber) {
        return "http://open.launcher.example/api/open/register?mac=" + DeviceUtil.getEthernetMac()
                + "&mobile=" + phoneNumber + "&model=" + android.os.Build.MODEL + "&brand=" + Build.BRAND
                + "&versioncode=" + BuildConstants.logTag + commonParams();
    }

    public static String screenUrl() {
        return "http://open.launcher.example/api/open/screen?mac=" + DeviceUtil.getEthernetMac() + commonParams();
    }

    public static String configUrl() {
         // Uses the chonget path rather than open, with the same MAC-plus-common query.
         return "http://open.launcher.example/api/chonget/getconfig?mac=" + DeviceUtil.getEthernetMac()
                        + commonParams();

    }

    public static String timeUrl() {
        // Same pattern as the other endpoints: the MAC first, then the shared parameters, with
        // nothing extra.
        return "http://open.launcher.example/api/open/gettime?mac=" + DeviceUtil.getEthernetMac() + commonParams();
    }
}
