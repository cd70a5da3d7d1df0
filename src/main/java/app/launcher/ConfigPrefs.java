/*
 * Reads and writes the launcher's persistent settings as separate keys in one private
 * SharedPreferences file named hy_config. Each call fetches the preferences afresh, and each write
 * commits synchronously, so the value is on disk when a setter returns and the next getter sees
 * it. No state is cached in this class. Keys opened with MODE_MULTI_PROCESS (agreement,
 * only-download, EPG cache and theme, hotel name and ID, room, phone) ask Android to reload the
 * file if another process changed it. A missing string key reads as an empty string, and missing
 * ints read as 0 except the EPG theme.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdevo.tvhome.config.App;

/**
 * All methods are static and keep no fields. The file name hy_config is repeated in every method,
 * so renaming it means changing each one in step.
 */
public class ConfigPrefs {

    /**保存是否同意用户协议
     **/
    public static void setAgreement(boolean value) {
        // The key is spelled agreemnet, and getAgreement reads the same spelling. Changing only
        // one side would make enterHome open the agreement screen on every start.
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // commit blocks until the write is stored and returns a success flag, which is ignored
        // here and in every other setter.
        preferences.edit().putBoolean("agreemnet", value).commit();
    }

    /**保存应用中心图标文件
     * @Param value  图标文件
     **/
    public static void setAppCenterData(String value) {
        // Stored without the multi-process flag, so another process may keep reading its earlier
        // in-memory copy.
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("app_center_data", value).commit();
    }

    /**保存应用中心壁纸URL
     **/
    public static void setAppBackgroundUrl(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // The key is spelled app_backgroud_url, and getAppBackgroundUrl uses the same spelling.
        preferences.edit().putString("app_backgroud_url", value).commit();
    }

    /**保存启动缓存EPG文件
     * @Param value 启动/关闭
     **/
    public static void setEpgCache(boolean value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Boolean stored under epg_cache; getEpgCache reads false until this is called.
        preferences.edit().putBoolean("epg_cache", value).commit();
    }

    /**保存缓存文件的版本
     * @Param value  缓存文件的版本
     **/
    public static void setCacheVersion(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("cache_version", value).commit();
    }

    /**保存用户的房卡类型
     * @Param value cardType
     **/
    public static void setCardType(int value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Stored as an int; getCardType returns 0 when nothing has been saved.
        preferences.edit().putInt("cardtype", value).commit();
    }

    /**保存EPG城市
     * @Param value 城市
     **/
    public static void setEpgCity(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("epg_city", value).commit();
    }

    /**保存默认壁纸
     * @Param value 默认壁纸
     **/
    public static void setDefaultBg(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("default_bg", value).commit();
    }

    /**保存USB设备路径
     * @Param value 路径名
     **/
    public static void setUsbDevicePath(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Overwrites any earlier path; the getter returns an empty string when none was saved.
        preferences.edit().putString("usb_device_path", value).commit();
    }

    /**保存数字键盘打开的应用
     * @Param value 应用
     **/
    public static void setEnterAppByNumberpad(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("enter_app_by_numberpad", value).commit();
    }

    /**保存EPG的MAC
     * @Param value MAC信息
     **/
    public static void setEpgMac(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Stored as a plain string under epg_mac and read back unchanged by getEpgMac.
        preferences.edit().putString("epg_mac", value).commit();
    }

    /**保存用户的酒店名字
     * @Param value 酒店名字
     **/
    public static void setHotelName(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Saved with the multi-process flag, matching getHotelName, so both sides reload on
        // changes from another process.
        preferences.edit().putString("hotel_name", value).commit();
    }

    /**保存用户的UUID数据
     * @Param value UUID数据
     **/
    public static void setUserUuid(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("user_uuid", value).commit();
    }

    /**保存主页数据版本号
     * @Param value 版本号
     **/
    public static void setMainDataVersion(int value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Stored as an int; getMainDataVersion falls back to 0.
        preferences.edit().putInt("main_data_version", value).commit();
    }

    /**保存主菜单内容
     * @Param value json数据
     **/
    public static void setMainMenuData(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("main_menu_data", value).commit();
    }

    /**保存是否只下载不安装
     * @Param value true/false
     **/
    public static void setOnlyDownload(boolean value) {
        // ApkUpgrader.checkUpgrade writes this from each upgrade response. deleteApk and the
        // post-download install decision read it. The key is spelled onlydowload on both sides.
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        preferences.edit().putBoolean("onlydowload", value).commit();
    }

    /**保存手机号
     * @Param id 手机号
     **/
    public static void setPhoneNum(String id) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
        // The number is kept as a string exactly as passed, so any formatting is preserved.
        preferences.edit().putString("phone_num", id).commit();
    }

    /**保存开机启动应用
     * @Param value 开机启动应用
     **/
    public static void setPoweronEnterApp(String value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString("poweron_enter_app", value).commit();
    }

    /**保存屏幕时间
     * @Param value 时间
     **/
    public static void setScreenTime(int value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Stored as an int; getScreenTime returns 0 when nothing was saved.
        preferences.edit().putInt("screen_time", value).commit();
    }

    /**
     * Generic string write into the same file, so it can overwrite any named key above. A string
     * written under a key that an int or boolean getter reads makes that getter throw
     * ClassCastException.
     */
    public static void putValue(String key, String value) {
        SharedPreferences preferences =  App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
    }

    /**保存EPG主题类型
     * @Param value 类型
     **/
    public static void setThemeEpg(int value) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Int key; getThemeEpg returns 1 for an absent key, unlike the other int getters.
        preferences.edit().putInt("theme_epg", value).commit();
    }

    /**清除用户的所有信息
     **/
    public static void clearAll() {
        // Removes every key in hy_config, including the agreement and only-download flags and
        // anything written through putValue. Afterwards all getters return their defaults, and
        // enterHome routes to the agreement screen.
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**获取用户信息
     **/
    //获取用户是否同意用户协议
    public static boolean getAgreement() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
        // The default false means a fresh install or a cleared store counts as not agreed.
        return preferences.getBoolean("agreemnet", false);
    }

    //获取应用中心的图标文件
    public static String getAppCenterData() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("app_center_data", "");
    }

    //获取应用中心壁纸URL
    public static String getAppBackgroundUrl() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return  preferences.getString("app_backgroud_url", "");
    }

    //获取缓存EPG
    public static boolean getEpgCache() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("epg_cache", false);
    }

    //获取缓存文件版本号码
    public static String getCacheVersion() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("cache_version", "");
    }

    //获取用户房卡类型
    public static int getCardType() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getInt("cardtype", 0);
    }

    //获取EPG城市
    public static String getEpgCity() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("epg_city", "");
    }

    //获取默认壁纸
    public static String getDefaultBg() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("default_bg", "");
    }

    //获取USB路径
    public static String getUsbDevicePath() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("usb_device_path", "");
    }

    //获取数字键盘打开的应用
    public static String getEnterAppByNumberpad() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("enter_app_by_numberpad", "");
    }

    //获取EPG的MAC
    public static String getEpgMac() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("epg_mac", "");
    }

    //获取主页风格
    public static int getHomeTheme() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // No setter exists in this class for home_theme. An absent key reads as 0, and UrlBuilder
        // sends it as the theme parameter.
        return preferences.getInt("home_theme", 0);
    }

    //获取酒店ID
    public static String getHotelId() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // An absent key reads as an empty string, which UrlBuilder then sends as an empty hotel_id
        // parameter.
        return preferences.getString("hotel_id", "");
    }

    //获取酒店名字
    public static String getHotelName() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return preferences.getString("hotel_name", "");
    }

    //获取用户UUID
    public static String getUserUuid() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("user_uuid", "");
    }

    //获取主页数据版本
    public static int getMainDataVersion() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getInt("main_data_version", 0);
    }

    //获取主菜单内容
    public static String getMainMenuData() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("main_menu_data", "");
    }

    //获取是否只下载不安装
    public static boolean isOnlyDownload() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Reads false when the key is absent, so by default downloads are installed and then
        // removed by deleteApk.
        return preferences.getBoolean("onlydowload", false);
    }

    //获取手机号
    public static String getPhoneNum() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return preferences.getString("phone_num", "");

    }

    //开机启动应用
    public static String getPoweronEnterApp() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString("poweron_enter_app", "");
    }

    //获取用户的房间号
    public static String getHotelRoomNo() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Read with the multi-process flag and sent by UrlBuilder as the room parameter; no setter
        // exists for it in this class.
        return preferences.getString("hotel_room_no", "");
    }

    //屏幕时间
    public static int getScreenTime() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getInt("screen_time", 0);
    }

    /**
     * Counterpart of putValue. It works only for string-valued keys, because getString on a stored
     * int or boolean throws ClassCastException.
     */
    public static String getValue(String key) {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    //用户的EPG主题设定，默认是1
    public static int getThemeEpg() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return preferences.getInt("theme_epg", 1);
    }

    //获取欢迎界面的风格
    public static int getWelcomeTheme() {
        SharedPreferences preferences = App.getProtectedContext().getSharedPreferences("hy_config", Context.MODE_PRIVATE);
        // Sent by UrlBuilder as the indextheme parameter, and 0 when the key is absent.
        return preferences.getInt("welcome_theme", 0);
    }

}
