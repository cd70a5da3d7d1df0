/*
 * Runs the launcher's home page. On activity creation it fetches the main menu, the clock and the
 * weather through TvHomeApi. The menu result sets the background and logo, builds the top menu,
 * and merges the server's app list into an AppInfoBean list cached as JSON in ConfigPrefs, which
 * then fills the bottom app row. Selecting a bottom tile launches its app or downloads its APK
 * with progress shown on the tile's SectorScanView. The tile's item click opens a replace/remove
 * popup; the replace option goes through AllAppDialog back into onAppPicked. appList, appInfos,
 * selectedPosition and needsRefresh are shared between these paths, and MainHandler re-fetches the
 * time once a minute.
 */
package com.evdevo.tvhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import app.adapter.SubmenuAdapter;
import app.callback.AppPickListener;
import app.callback.ValueListener;
import app.callback.ItemClickListener;
import app.callback.KeyListener;
import app.callback.ProgressListener;
import app.callback.SectorScanListener;
import app.dialog.AllAppDialog;
import app.launcher.ActivityStack;
import app.launcher.PushChecker;
import app.launcher.TvHomeApi;
import app.launcher.ConfigPrefs;
import app.util.GlideApp;
import app.util.Logger;
import app.util.PopupUtils;
import app.util.StringUtils;
import app.download2.ApkDownloader;
import app.download2.ApkInstaller;

import com.google.gson.Gson;
import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.FileManagerActivity;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.activity.RemindActivity;
import com.evdevo.tvhome.activity.SettingTransparentActivity;
import com.evdevo.tvhome.activity.SpeedUpTransparentActivity;
import com.evdevo.tvhome.activity.UploadBackGroundActivity;
import com.evdevo.tvhome.adapter.MainAppListAdapter;
import com.evdevo.tvhome.adapter.MainTopMenuShowAdapter;
import com.evdevo.tvhome.base.BaseFragment;
import com.evdevo.tvhome.bean.AppInfoBean;
import com.evdevo.tvhome.bean.MainMenuZZBean;
import com.evdevo.tvhome.bean.WeatherBean;
import com.evdevo.tvhome.bean.ZZTimeBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.customview.SectorScanView;
import com.evdevo.tvhome.databinding.FragmentMainBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, KeyListener, View.OnKeyListener, AppPickListener {

    /**
     * Set in onCreateView. Every view access in this class goes through it, including the network
     * callbacks and posted runnables.
     */
    public FragmentMainBinding binding;

    /**
     * Created in onActivityCreated before initMenu and initTime run, because their success
     * callbacks post delayed messages to it; those callbacks still check it for null.
     */
    public MainHandler handler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this fragment to ApkDownloader as a static reference in onCreate, before any view
        // has been inflated.
        ApkDownloader.setFragmentRef(MainFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debugTagged("MainFragment", "MainFragment onActivityCreated");
        // The handler has to exist before the three fetches below start, and the listeners are
        // bound before any result can change visibility or focus.
        handler = new MainHandler();
        bindClickListeners();
        bindKeyListeners();
        initMenu();
        initTime();
        initWeather();
    }


    /**
     * 绑定点击回调
     */
    public void bindClickListeners() {
        // Both views go to onClick, which tells them apart by view id.
        binding.button.setOnClickListener(this);
        binding.firstImageView.setOnClickListener(this);
    }


    public final void release() {

    }

    /**
     * 监听返回键和上键
     */
    public void bindKeyListeners() {
        // Any time focus lands on nextPageButton, the host activity switches page at once,
        // whatever key moved the focus there; the cast assumes the host is MainHomeActivity.
        binding.nextPageButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((MainHomeActivity) (getActivity())).switchToNextPage();
                }
            }
        });
        // The button only shows during wallpaper preview (see showPendingImage). BACK cancels the
        // preview on key-up: it reloads the saved background (the user URL first, then the server
        // bgImgUrl), hides the button and gives the menu back its focus. BACK key-down is consumed
        // as well, so the host never sees it.
        binding.button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (!StringUtils.isBlank(ConfigPrefs.getAppBackgroundUrl())) {
                            GlideApp.with(App.getApplicationInstance()).load(ConfigPrefs.getAppBackgroundUrl()).into(binding.backgroundImage);
                        } else if (!StringUtils.isBlank(bgImgUrl)) {
                            GlideApp.with(App.getApplicationInstance()).load(bgImgUrl).into(binding.backgroundImage);
                        }
                        binding.button.setVisibility(View.GONE);
                        binding.mainLayout.setVisibility(View.VISIBLE);
                        binding.menuGrid.requestFocus();
                    }
                    return true;
                }
                // Every key other than DPAD_CENTER is consumed, so arrow keys cannot move focus
                // off the confirm button. CENTER passes through and becomes a click, which onClick
                // handles by saving the preview.
                return keyCode != KeyEvent.KEYCODE_DPAD_CENTER;
            }
        });
        // UP on the app row moves focus to the top menu on key-down. The matching key-up is also
        // consumed so it is not handled a second time.
        binding.appRowLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        binding.menuGrid.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The server's default background from the last menu result. It is shown whenever the user has
     * no saved background, on startup, on BACK during preview and in resetBackground.
     */
    public String bgImgUrl;
    public MainMenuZZBean.DataBean menuData;

    /**
     * 从网络获取数据
     */
    public final void initMenu() {
        // A failed fetch leaves the screen and the cached app data untouched.
        ValueListener<MainMenuZZBean> menuCallBack = new ValueListener<MainMenuZZBean>() {
            @Override
            public void onError(String errInfo) {
            }

            @Override
            public void onResult(MainMenuZZBean menuBean) {
                Logger.debugTagged("hometv", "MainFragment initMenu success");
                if (menuBean != null && menuBean.getData() != null) {
                    menuData = menuBean.getData();
                    bgImgUrl = menuBean.getData().getBgImg();
                    // The server default is always stored. It is displayed only when ConfigPrefs
                    // holds no user-chosen background URL, because a user choice takes priority.
                    ConfigPrefs.setDefaultBg(bgImgUrl);
                    if (!StringUtils.isBlank(ConfigPrefs.getAppBackgroundUrl())) {
                        GlideApp.with(App.getApplicationInstance()).load(ConfigPrefs.getAppBackgroundUrl()).into(binding.backgroundImage);
                    } else {
                        if (!StringUtils.isBlank(bgImgUrl)) {
                            GlideApp.with(App.getApplicationInstance()).load(bgImgUrl).into(binding.backgroundImage);
                        }
                    }

                    if (!StringUtils.isBlank(menuBean.getData().getLogo())) {
                        GlideApp.with(App.getApplicationInstance()).load(menuBean.getData().getLogo()).into(binding.firstImageView);
                    }
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1022, 500);
                    }
                    if (!StringUtils.isBlank(menuBean.getData().getName())) {
                        ConfigPrefs.setHotelName(menuBean.getData().getName());
                    }
                    // showcodebutton decides whether the top menu contains the "星河助手" entry, which
                    // makes it five or six entries.
                    if (menuBean.getData().isShowcodebutton()) {
                        initTopMenu(true);
                    } else {
                        initTopMenu(false);
                    }
                    // appList is replaced only when the server sends a non-empty list. A null or
                    // empty list keeps the previous contents, and neither the sync nor the
                    // bottom-row rebuild runs.
                    if (menuBean.getData().getAppList() != null && menuBean.getData().getAppList().size() > 0) {
                        appList.clear();
                        List<MainMenuZZBean.DataBean.AppListBean> appListNet = menuBean.getData().getAppList();
                        for (MainMenuZZBean.DataBean.AppListBean bean : appListNet) {
                            appList.add(bean);
                        }
                        if (appList != null && appList.size() > 0) {
                            // The response's servercode acts as the data version that
                            // syncLocalAppData compares with the stored one.
                            syncLocalAppData(menuBean.getServercode());
                        }
                    }
                }
            }
        };
        TvHomeApi.getInstance().fetchMainMenu(menuCallBack);
    }

    /**
     * 和本地缓存的数据保持同步，如果本地没有就存，如果版本号改变就用服务端数据更新本地缓存
     * @param serverCode
     */
    public final void syncLocalAppData(int serverCode) {
        String localData = ConfigPrefs.getMainMenuData();
        if (!StringUtils.isBlank(localData)) {
            Logger.debugTagged("MainFragment", "获取到本地数据" + localData);
            Gson gson = new Gson();
            List<AppInfoBean.DataBean> dataLocal = gson.fromJson(localData, new TypeToken<List<AppInfoBean.DataBean>>() {
            }.getType());
            if (dataLocal != null && dataLocal.size() > 0) {
                // appInfos takes on the cached list, including any user replacements, before the
                // size check decides whether that list survives.
                appInfos.clear();
                appInfos.addAll(dataLocal);
            }
            if (dataLocal != null && dataLocal.size() > 0 && appInfos.size() > 0 && appInfos.size() == appList.size()) {
                int dataVersion = ConfigPrefs.getMainDataVersion();
                // Any difference, higher or lower, triggers the overwrite. Only the server-sourced
                // fields below are replaced. id, custom_name, custom_packagesname, drawableid and
                // changeType keep their cached values, so a user's replacement survives a server
                // update.
                if (serverCode != dataVersion) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        if (i < appList.size()) {
                            appInfos.get(i).setEpg_name(appList.get(i).getName());
                            appInfos.get(i).setEpg_packagesname(appList.get(i).getPackageName());
                            appInfos.get(i).setEpg_icon_url(appList.get(i).getIcon());
                            appInfos.get(i).setJumpType(appList.get(i).getJumpType());
                            appInfos.get(i).setApkUrl(appList.get(i).getApkUrl());
                            appInfos.get(i).setVersionCode(appList.get(i).getVersionCode());
                            appInfos.get(i).setFileMd5(appList.get(i).getFileMd5());
                            appInfos.get(i).setIsjump(appList.get(i).isIsjump());
                            appInfos.get(i).setActivityname(appList.get(i).getActivityname());
                            // 同步 hasLock 字段
                            appInfos.get(i).setHasLock(appList.get(i).isHasLock());
                        }
                    }
                    // The merged list and the new version are saved together, so the next launch
                    // with the same servercode skips the overwrite.
                    String data = gson.toJson(appInfos);
                    Logger.debugTagged("MainFragment", "发现数据版本号改变，重新保存数据");
                    ConfigPrefs.setMainMenuData(data);
                    ConfigPrefs.setMainDataVersion(serverCode);
                }
                postLoadBottomApps();
            } else {
                // Lengths differ or the cache parsed empty: the cached list copied into appInfos
                // above is discarded, and any user replacements go with it.
                AppInfoBean appInfoBean = new AppInfoBean();
                List<AppInfoBean.DataBean> listDataLocals = new ArrayList<>();
                listDataLocals.clear();
                for (int i = 0; i < appList.size(); i++) {
                    AppInfoBean.DataBean dataBean = new AppInfoBean.DataBean();
                    // ids are plain indexes 0..n-1 in server order, for example 0 to 6 for seven
                    // apps.
                    dataBean.setId(i);
                    dataBean.setEpg_name(appList.get(i).getName());
                    dataBean.setEpg_packagesname(appList.get(i).getPackageName());
                    dataBean.setEpg_icon_url(appList.get(i).getIcon());
                    dataBean.setJumpType(appList.get(i).getJumpType());
                    dataBean.setApkUrl(appList.get(i).getApkUrl());
                    dataBean.setVersionCode(appList.get(i).getVersionCode());
                    dataBean.setFileMd5(appList.get(i).getFileMd5());
                    dataBean.setIsjump(appList.get(i).isIsjump());
                    dataBean.setActivityname(appList.get(i).getActivityname());
                    // 初始化 hasLock
                    dataBean.setHasLock(appList.get(i).isHasLock());
                    listDataLocals.add(dataBean);
                }
                appInfoBean.setData(listDataLocals);
                appInfos.clear();
                appInfos.addAll(listDataLocals);
                String dataString = gson.toJson(listDataLocals);
                ConfigPrefs.setMainMenuData(dataString);
                ConfigPrefs.setMainDataVersion(serverCode);
                Logger.debugTagged("MainFragment", "本地数据为空，重新存储epg数据" + dataString);
                postLoadBottomApps();
            }
        } else {
            // No cache yet: the list is built the same way from the server apps, saved, and
            // stamped with the server version.
            AppInfoBean appInfoBean = new AppInfoBean();
            List<AppInfoBean.DataBean> listDataLocals = new ArrayList<>();
            listDataLocals.clear();
            for (int i = 0; i < appList.size(); i++) {
                AppInfoBean.DataBean dataBean = new AppInfoBean.DataBean();
                dataBean.setId(i);
                dataBean.setEpg_name(appList.get(i).getName());
                dataBean.setEpg_packagesname(appList.get(i).getPackageName());
                dataBean.setEpg_icon_url(appList.get(i).getIcon());
                dataBean.setJumpType(appList.get(i).getJumpType());
                dataBean.setApkUrl(appList.get(i).getApkUrl());
                dataBean.setVersionCode(appList.get(i).getVersionCode());
                dataBean.setFileMd5(appList.get(i).getFileMd5());
                dataBean.setIsjump(appList.get(i).isIsjump());
                dataBean.setActivityname(appList.get(i).getActivityname());
                dataBean.setHasLock(appList.get(i).isHasLock());
                listDataLocals.add(dataBean);
            }
            appInfoBean.setData(listDataLocals);
            appInfos.clear();
            appInfos.addAll(listDataLocals);
            Gson gson = new Gson();
            String dataString = gson.toJson(listDataLocals);
            ConfigPrefs.setMainMenuData(dataString);
            ConfigPrefs.setMainDataVersion(serverCode);
            Logger.debugTagged("MainFragment", "存储epg数据" + dataString);
            postLoadBottomApps();
        }


    }

    /**
     * 从网络获取时间
     */
    public final void initTime() {
        // On success it queues message 1009 for 60 seconds later, and MainHandler answers that by
        // calling initTime again, which gives a once-a-minute refresh. removeMessages first keeps
        // at most one refresh pending. On error nothing is queued, so the cycle pauses until
        // initTime is called again.
        ValueListener<ZZTimeBean> timeCallBack = new ValueListener<ZZTimeBean>() {
            @Override
            public void onError(String errInfo) {

            }

            @Override
            public void onResult(ZZTimeBean zzTimeBean) {
                if (zzTimeBean != null && zzTimeBean.getData() != null) {

                    if (handler != null) {
                        handler.removeMessages(1009);
                        handler.sendEmptyMessageDelayed(1009, 60 * 1000);
                    }
                    if (zzTimeBean != null && zzTimeBean.getData() != null) {
                        // All three labels depend on the time string being non-blank, so
                        // month/week and day are only updated together with the time.
                        if (!StringUtils.isBlank(zzTimeBean.getData().getTime())) {
                            binding.timeTextView.setText(zzTimeBean.getData().getTime());
                        }
                        if (!StringUtils.isBlank(zzTimeBean.getData().getTime())) {
                            binding.dateWeekText.setText(zzTimeBean.getData().getMonth() + "  " + zzTimeBean.getData().getWeek());
                        }
                        if (!StringUtils.isBlank(zzTimeBean.getData().getTime())) {
                            binding.dayText.setText(zzTimeBean.getData().getDay());
                        }
                    }

                }
            }
        };
        TvHomeApi.getInstance().fetchZZTime(timeCallBack);
    }

    /**
     * 获取天气
     */
    public final void initWeather() {
        // Errors hide the whole weather block. Success shows it and fills the text from the first
        // list entry: a text_day of "Cloudy" with high "18" displays as "Cloudy  18℃".
        ValueListener<WeatherBean> weatherCallBack = new ValueListener<WeatherBean>() {
            @Override
            public void onError(String errInfo) {
                binding.weatherLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResult(WeatherBean weatherBean) {
                if (weatherBean != null && weatherBean.getData() != null) {
                    binding.weatherLayout.setVisibility(View.VISIBLE);
                    if (weatherBean.getData().getList() != null && weatherBean.getData().getList().size() > 0) {
                        binding.weatherText.setText(weatherBean.getData().getList().get(0).getText_day() + "  " + weatherBean.getData().getList().get(0).getHigh() + "℃");
                        GlideApp.with(App.getApplicationInstance()).load(weatherBean.getData().getList().get(0).getWea_img()).into(binding.weatherIcon);

                    }
                    // The city is set even when the forecast list is empty, in which case the text
                    // and icon keep their previous contents.
                    binding.weatherCity.setText(weatherBean.getData().getCity());
                }
            }
        };
        TvHomeApi.getInstance().fetchWeather(weatherCallBack);
    }

    /**
     * 打开默认应用
     */
    public void openDefaultApp() {
        if (appInfos != null && appInfos.size() >= 3) {
            AppInfoBean.DataBean dataBean = appInfos.get(2);
            String appPackage = dataBean.getEpg_packagesname();
            if (!StringUtils.isBlank(appPackage) && ApkInstaller.isInstalled(getActivity(), appPackage)) {
                if (dataBean.isIsjump()&&!StringUtils.isBlank(dataBean.getActivityname())) {
                    ActivityStack.launchComponent(getActivity(), appPackage,dataBean.getActivityname(), "");
                } else {
                    ActivityStack.launchApp(getActivity(), appPackage);
                }
            } else {
                Toast.makeText(getActivity(), "应用未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        Logger.debugTagged("MainFragment", "MainFragment onHidden");
    }


    /**
     * Branches on jumpType: 2 switches page, 1 launches or downloads, and any other value shows a
     * toast. For type 1 the package is the server one when changeType is 0 and the user's custom
     * one when it is 1. Any other changeType leaves it empty, which falls through to the app
     * picker.
     */
    public void onMenuClick(Object item, int position, SectorScanView sectorScanView) {
        Logger.debugTagged("hometv", "main menuclick---position=" + position);
        if (appInfos != null && appInfos.get(position) != null) {
            AppInfoBean.DataBean info = appInfos.get(position);
            String packagesname = info.getEpg_packagesname();
            Logger.debugTagged("hometv", "----主界面跳转类型--type=" + info.getJumpType());
            if (info.getJumpType() == 2) {//切换到下一页
                Logger.debugTagged("hometv", "下一页----type=" + info.getJumpType());
                ((MainHomeActivity) (getActivity())).switchToNextPage();
                return;
            } else if (info.getJumpType() == 1) {//启动应用
                String apkUrl = info.getApkUrl();
                String md5 = info.getFileMd5();
                String packageName = "";
                if (info.getChangeType() == 0) {
                    packageName = info.getEpg_packagesname();
                } else if (info.getChangeType() == 1) {
                    packageName = info.getCustom_packagesname();
                }

                int versionCode = info.getVersionCode();
                Logger.debugTagged("hometv", "main start apk code=" + versionCode + "----pkg=" + packageName + "--apkurl=" + apkUrl);
                // versionCode must be positive even for a user-replaced app, because this check
                // comes before the replaced/installed branches.
                if (!StringUtils.isBlank(packageName)&&versionCode>0) {
                    // A replaced app is launched whenever it is installed, with no version check,
                    // and without isjump plus a matching package it starts from its launch entry.
                    if (info.getChangeType()==1&&ApkInstaller.isInstalled(getActivity(), packageName)) {//替换了本地应用，判断该应用是否安装
                        Logger.debugTagged("hometv", "main start apk code=" + versionCode + "----pkg=" + packageName);
                        ((MainHomeActivity) getActivity()).sendBroadcastNow();
                        ((MainHomeActivity) getActivity()).sendBroadcastDelayed();
                        // The server's activity belongs to its own package, so another chosen
                        // package starts from its launch entry.
                        if (info.isIsjump() && packageName.equals(info.getEpg_packagesname())) {
                            Logger.debugTagged("hometv", "startapp by pkg_class isIsjump=" + info.isIsjump());
                            ActivityStack.launchComponent(getActivity(), packageName, info.getActivityname(), "");
                        }else {
                            Logger.debugTagged("hometv", "startapp by isIsjump=" + info.isIsjump());
                            ActivityStack.launchApp(getActivity(), packageName);
                        }
                    } else if (ApkInstaller.isInstalled(getActivity(), packageName) && !PushChecker.isCacheOutdated("" + versionCode, packageName)) {//如果本地存在该应用且缓存存在，启动app
                        Logger.debugTagged("hometv", "main start apk code=" + versionCode + "----pkg=" + packageName);
                        ((MainHomeActivity) getActivity()).sendBroadcastNow();
                        ((MainHomeActivity) getActivity()).sendBroadcastDelayed();
                        if (info.isIsjump()) {
                            Logger.debugTagged("hometv", "startapp by pkg_class isIsjump=" + info.isIsjump());
                            ActivityStack.launchComponent(getActivity(), packageName, info.getActivityname(), "");
                        }else {
                            Logger.debugTagged("hometv", "startapp by isIsjump=" + info.isIsjump());
                            ActivityStack.launchApp(getActivity(), packageName);
                        }
                    } else {
                        Logger.debugTagged("hometv", "main start downLoad APK url=" + apkUrl);
                        // A blank apkUrl means the click only writes the log line above.
                        if (!StringUtils.isBlank(apkUrl)) {
                            Toast.makeText(getActivity(), getString(R.string.zzkj_main_display_car), Toast.LENGTH_LONG).show();
                            // The download is keyed by the server package captured at the start of
                            // the method, not by the resolved packageName.
                            ApkDownloader.getInstance(getActivity()) .startDownloadAs(apkUrl, md5, packagesname, new ProgressListener() {
                                @Override
                                public void onProgress(int progress) {
                                    sectorScanView.setVisibility(View.VISIBLE);
                                    sectorScanView.setRingWidth(10);
                                    sectorScanView.setProgress(progress);
                                    if (progress == 100) {
                                        // At 100% the tile's progress ring hides and needsRefresh
                                        // is set, so the next onResume re-binds the bottom row
                                        // once, for example after an installer screen closes.
                                        needsRefresh = true;
                                        sectorScanView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // 未替换且已安装时，保存分片文件到Download目录
                            if (info.getChangeType()==0&&ApkInstaller.isInstalled(getActivity(), packageName)){
                                // This runs as soon as startDownloadAs returns, not when the
                                // download completes.
                                File externalDownload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                ApkDownloader.savePartialFile(getActivity(),externalDownload);
                            }
                        }
                    }
                } else {
                    Logger.debugTagged("hometv", "main enter apk fail packageName=" + packageName + "---versionCode=" + versionCode + "---apkUrl=" + apkUrl);
                    // A missing package opens the picker so the user can assign an app to the
                    // tile. A package with versionCode 0 or below only logs.
                    if(StringUtils.isBlank(packageName)) {
                       showAppPicker();
                    }
                }

            } else {
                Logger.debugTagged("hometv", "暂不支持的跳转类型---type=" + info.getJumpType());
                Toast.makeText(getActivity(), "暂不支持的跳转类型--type=" + info.getJumpType(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 底部应用列表获取焦点
     */
    public void requestAppListFocus() {
        // Called from outside this class to move focus to the bottom row.
        Logger.debugTagged("MainFragment", "MainFragment requestFocus");
        if (binding.appGridRow != null) {
            binding.appGridRow.requestFocus();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        Logger.debugTagged("MainFragment", "MainFragment onVisible");
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.debugTagged("MainFragment", "MainFragment onResume");
        // Re-binds only after a download has finished, not on every resume. The flag is cleared
        // first so a repeat resume does not notify again.
        if (appInfos != null && appInfos.size() > 0 && appListAdapter != null&&needsRefresh) {
            Logger.debugTagged("MainFragment", "MainFragment notifyDataSetChanged");
            needsRefresh = false;
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("MainFragment", "MainFragment onStop");
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("MainFragment", "MainFragment onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("MainFragment", "MainFragment onDestroy");
    }

    @Override
    public void onClick(View v) {
        // Confirms the wallpaper preview: the previewed URL, which is already on screen, is saved
        // as the user background and the normal layout returns.
        if (v.getId() == R.id.button) {
            ConfigPrefs.setAppBackgroundUrl(pendingImgUrl);
            binding.button.setVisibility(View.GONE);
            binding.mainLayout.setVisibility(View.VISIBLE);
            binding.menuGrid.requestFocus();
        } else if (v.getId() == R.id.firstImageView) {
            if (getActivity() != null) {
                Intent intent = new Intent();
                // A logo click only broadcasts this action; whatever receives it decides what
                // happens.
                intent.setAction("com.evdevo.tvhome.main.logo");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().sendBroadcast(intent);
            }

        }
    }


    /**
     * 重置界面背景
     */
    public void resetBackground() {
        // Clearing the user URL makes every later background load fall back to bgImgUrl. If
        // bgImgUrl is blank, the image currently shown stays.
        ConfigPrefs.setAppBackgroundUrl("");
        if (!StringUtils.isBlank(bgImgUrl)) {
            GlideApp.with(App.getApplicationInstance()).load(bgImgUrl).into(binding.backgroundImage);
        }
        binding.menuGrid.requestFocus();
    }

    /**
     * Set by showPendingImage and saved by the confirm click; BACK leaves it unsaved.
     */
    public String pendingImgUrl;

    /**
     * Enters preview mode: it shows the image, hides the main layout and focuses the confirm
     * button, whose key listener then allows only CENTER (confirm) or BACK (cancel). A blank URL
     * is ignored.
     */
    public void showPendingImage(String backgroundUrl) {
        if (!StringUtils.isBlank(backgroundUrl)) {
            pendingImgUrl = backgroundUrl;
            GlideApp.with(App.getApplicationInstance()).load(backgroundUrl).into(binding.backgroundImage);
            binding.mainLayout.setVisibility(View.GONE);
            binding.button.setVisibility(View.VISIBLE);
            binding.button.requestFocus();
        }
    }

    /**
     * The most recent submenu popup. setSubmenuListener dismisses it before acting on a choice.
     */
    public PopupWindow popupWindow;

    /**
     * Dims the whole activity window to 60% opacity while the submenu is open and restores full
     * opacity afterwards. It needs the fragment to be attached, since it reads getActivity()'s
     * window.
     */
    public final void setWindowAlpha(boolean dim) {
        Activity activity = getActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = dim ? 0.6f : 1.0f; // 0.0 透明, 1.0 完全不透明
        activity.getWindow().setAttributes(lp);
    }

    public int menuState = 0;

    public final void setSubmenuListener(GridView submenuGrid, List<String> menuItems) {
        // GridView 点击事件
        submenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 根据点击的位置来处理逻辑
                if ("替换".equalsIgnoreCase(menuItems.get(position))) {
                    // 替换: 启动包选择
                    Logger.debugTagged("setSubmenuListener", "替换");
                    menuState = 1;
                    // Dismissing first runs the dismiss listener, which restores window alpha
                    // before the picker dialog opens or the tile is reset.
                    popupWindow.dismiss();
                    showAppPicker();

                } else if ("移除".equalsIgnoreCase(menuItems.get(position))) {
                    // 移除: 恢复默认应用
                    Logger.debugTagged("setSubmenuListener", "移除");
                    menuState = 1;
                    popupWindow.dismiss();
                    restoreDefaultApp();
                }
            }

        });
    }

    /**
     * Parallel lists: index i in both describes the same top menu entry. onItemSelected turns a
     * position back into a title through menuTitles.
     */
    public List<String> menuTitles = new ArrayList<>();
    public List<Integer> menuIcons = new ArrayList<>();

    /**
     * 顶部菜单点击事件回调
     * @param data
     * @param position
     */
    @Override
    public void onItemSelected(Object data, int position) {
        // position indexes menuTitles. The titles compared here must match the
        // strings added in initTopMenu exactly.
        if (menuTitles.get(position).equals("我的")) {//使用用户中心
            Logger.debug("MainFragment","onClickCallBack 用户中心");
            Intent erCodeIntent = new Intent(getActivity(), RemindActivity.class);
            startActivity(erCodeIntent);
        } else if (menuTitles.get(position).equals("星河助手")) {//使用助手
            // This entry only shows a toast.
            Toast.makeText(getActivity(), "开发中...", Toast.LENGTH_LONG).show();
        } else if (menuTitles.get(position).equals("文件管理")) {//使用文件管理
            Intent intent = new Intent(getActivity(), FileManagerActivity.class);
            intent.putExtra("file_manager_index", 1);//跳转到本地目录
            startActivity(intent);
        } else if (menuTitles.get(position).equals("设置")) {//使用设置
            Intent intent = new Intent(getActivity(), SettingTransparentActivity.class);
            startActivity(intent);
        } else if (menuTitles.get(position).equals("加速")) {//使用加速
            Intent intent = new Intent(getActivity(), SpeedUpTransparentActivity.class);
            startActivity(intent);
        } else if (menuTitles.get(position).equals("壁纸")) {//使用壁纸
            Intent intent = new Intent(getActivity(), UploadBackGroundActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化顶部菜单栏数据
     * @param showCodeButton
     */
    public void initTopMenu(boolean showCodeButton) {
        // Both lists are cleared first, so a repeated menu result rebuilds rather than appends.
        // "我的" is always added last, and loadTopMenu relies on that when it focuses the last
        // child.
        menuTitles.clear();
        menuIcons.clear();
        menuTitles.add("设置");
        menuIcons.add(R.drawable.menu_login);

        menuTitles.add("壁纸");
        menuIcons.add(R.drawable.menu_wallpaper);

        menuTitles.add("文件管理");
        menuIcons.add(R.drawable.menu_file_manager);

        menuTitles.add("加速");
        menuIcons.add(R.drawable.menu_speedup);


        if (showCodeButton) {
            menuTitles.add("星河助手");
            menuIcons.add(R.drawable.zzkj_assistant_icon);
        }
        /**我的*/
        menuTitles.add("我的");
        menuIcons.add(R.drawable.menu_mine);
        // Posting defers binding the adapter until menuGrid's message queue runs, after the
        // current layout pass.
        binding.menuGrid.post(new Runnable() {
            @Override
            public void run() {
                loadTopMenu();
            }
        });
    }

    public List<String> submenuItems = new ArrayList<>();

    /**
     * 获取子菜单
     *
     * @return
     */
    public final List<String> getSubmenuItems() {
        // Refills the same list instance on every call. showSubmenu calls it twice, so the adapter
        // and the click listener end up sharing one two-item list.
        if (submenuItems != null) {
            submenuItems.clear();
            submenuItems.add("替换");
            submenuItems.add("移除");
        }
        return submenuItems;
    }

    public final void postLoadBottomApps() {
        // Posting waits until appGridRow has been laid out, so loadBottomApps reads a real width
        // when it sizes the tiles.
        binding.appGridRow.post(new Runnable() {
            @Override
            public void run() {
                loadBottomApps();
            }
        });
    }

    @Override
    public void onAppPicked(String name, String packageName, Drawable icon, int iconId) {
        Logger.debugTagged("MainFragment", "选择应用的回调" + "--name=" + name + "-----packagesname=" + packageName);
        if (!StringUtils.isBlank(packageName) && appInfos != null && appInfos.size() > 0) {
            appInfos.get(selectedPosition).setCustom_name(name);
            appInfos.get(selectedPosition).setCustom_packagesname(packageName);
            appInfos.get(selectedPosition).setDrawableid(iconId);
            appInfos.get(selectedPosition).setChangeType(1);
            if (appListAdapter != null) {
                appListAdapter.notifyDataSetChanged();
            }
            String data = new Gson().toJson(appInfos);
            ConfigPrefs.setMainMenuData(data);
        }
    }
    /**
     * Set by the tile's selection and item-click callbacks before they act; read later by
     * onAppPicked and restoreDefaultApp.
     */
    public int selectedPosition = 0;
    public MainTopMenuShowAdapter topMenuAdapter;
    /**
     * Holds appInfos by reference, which is why the in-place edits followed by
     * notifyDataSetChanged update the tiles.
     */
    public MainAppListAdapter appListAdapter;
    /**
     * 动态加载底部外接应用
     */
    public final void loadBottomApps() {
        Logger.debugTagged("hometv", "加载底部应用");
        if (appInfos != null && appInfos.size() > 0) {
            //初始化焦点帮助类，绑定焦点父容器
            ((MainHomeActivity) getActivity()).getFocusHelper().attach(binding.appGridRow);
            binding.appGridRow.setHorizontalSpacing(appSpacing);
            int spacingTotal = appSpacing * 6;// 增加空隙
            // Seven tiles share the row with six gaps between them. With a width of 1820 px and
            // appSpacing of 20: (1820 - 120) / 7 = 242 px after integer division.
            int itemWidth = (binding.appGridRow.getWidth() - spacingTotal) / 7;// 一行显示7个，跟随宽度调整

            Logger.debugTagged("hometv", "MainFragment mItemWidth=" + itemWidth);

            // A sector selection records the position and runs onMenuClick. An item click records
            // it and opens the submenu to the right of the tile.
            appListAdapter = new MainAppListAdapter(getActivity(), appInfos, itemWidth, new SectorScanListener() {
                @Override
                public void onSectorSelected(Object data, int location, SectorScanView view) {
                    selectedPosition = location;
                    onMenuClick(data, location, view);
                }

                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event, int location) {
                    return false;
                }
            }, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int location) {
                    selectedPosition = location;
                    showSubmenu(view, 0);
                }
            });
            binding.appGridRow.setGravity(Gravity.CENTER);
            appListAdapter.setHasStableIds(true);
            binding.appGridRow.setItemAnimator(null);
            binding.appGridRow.setAdapter(appListAdapter);
            // Runs once after the first layout: it focuses the first tile and then removes itself,
            // so later layouts do not pull focus back.
            binding.appGridRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = binding.appGridRow.getChildAt(0);
                    view.requestFocus();
                    binding.appGridRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });


        }

    }

    /**
     * 加载顶部菜单
     */
    public final void loadTopMenu() {
        // Builds the top menu from menuTitles/menuIcons, passing this fragment to the adapter as
        // its callback.
        Logger.debugTagged("hometv", "加载底部菜单");
        if (menuTitles != null && menuTitles.size() > 0) {
            //初始化焦点帮助类，绑定焦点父容器
            ((MainHomeActivity) getActivity()).getFocusHelper().attach(binding.menuGrid);
            binding.menuGrid.setHorizontalSpacing(topMenuSpacing);
            topMenuAdapter = new MainTopMenuShowAdapter(menuTitles, menuIcons, this);
            binding.menuGrid.setGravity(Gravity.CENTER);
            topMenuAdapter.setHasStableIds(true);
            binding.menuGrid.setItemAnimator(null);
            binding.menuGrid.setAdapter(topMenuAdapter);
            binding.menuGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Focuses the last child, which initTopMenu always makes "我的", once after the
                    // first layout.
                    View view = binding.menuGrid.getChildAt(menuIcons.size() - 1);
                    view.requestFocus();
                    binding.menuGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }

    }


    public final void showSubmenu(View anchorView, int position) {
        // 加载子菜单布局
        View popupView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_submenu, null);
        // 创建 PopupWindow
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        GridView submenuGrid = popupView.findViewById(R.id.gridView);
        // 设置菜单项的视图
        submenuGrid.setAdapter(new SubmenuAdapter(getActivity(),getSubmenuItems()));
        // 设置菜单项点击事件
        setSubmenuListener(submenuGrid, getSubmenuItems());
        // 设置 PopupWindow 的背景和外部点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // 使用 PopupUtils 显示 PopupWindow
        PopupUtils.showPopupRight(anchorView, popupWindow);
        setWindowAlpha(true);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        // Focus and selection are requested after the popup's grid has been laid out, so the first
        // item is highlighted.
        submenuGrid.post(new Runnable() {
            @Override
            public void run() {
                submenuGrid.setFocusable(true);
                submenuGrid.requestFocus();
                submenuGrid.setSelection(0);
            }
        });
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(false);
    }


    /**
     * 弹出应用选择对话框
     */
    public final void showAppPicker() {
        // The dialog reports the chosen app back through onAppPicked, because this fragment is
        // passed as its AppPickListener.
        AllAppDialog appDialog = new AllAppDialog(getActivity(), R.style.CommonDialog, false,this);
        appDialog.show();
    }

    /**
     * 恢复默认应用
     */
    public final void restoreDefaultApp() {
        // Resets only changeType to 0. The custom name and package stay stored but are ignored,
        // since onMenuClick picks the package by changeType. The result is saved so the reset
        // persists.
        if (appInfos != null && appInfos.size() > 0) {
            appInfos.get(selectedPosition).setChangeType(0);
            if (appListAdapter != null) {
                appListAdapter.notifyDataSetChanged();
            }
            String data = new Gson().toJson(appInfos);
            ConfigPrefs.setMainMenuData(data);
        }
    }

    /**
     * Read when the fragment is constructed, so the application instance must already exist.
     * getDimension returns pixels as a float, which is truncated here.
     */
    public int topMenuSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.local_item_spacing_open);
    public int appSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.topItem_spacing);

    /**
     * appList is a copy of the server's list from the last non-empty menu result. appInfos is the
     * displayed and cached list that the adapter and user edits share.
     */
    public List<MainMenuZZBean.DataBean.AppListBean> appList = new ArrayList<>();
    public List<AppInfoBean.DataBean> appInfos = new ArrayList<>();
    /**
     * Set when a download reaches 100% and cleared in onResume.
     */
    public boolean needsRefresh = false;

    /**
     * Consumes DPAD_UP on both key-down and key-up, so UP does nothing on items that report here.
     * Every other key, CENTER included, is left to normal handling.
     */
    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        Logger.debug("hmkj", "onKeyCallBack position=" + position + "----i=" + keyCode + "----action=" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Logger.debug("hmjk", "KEYCODE_DPAD_UP");
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Logger.debug("hmkj", "KEYCODE_DPAD_LEFT");
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if(event.getAction() == KeyEvent.ACTION_UP){
                Logger.debug("hmkj","KEYCODE_DPAD_CENTER");
                return false;
            }
        }
        return false;
    }

    @Override
    public void onItemFocusChanged(View view, boolean hasFocus) {
        Logger.debug("hmkj","onFocusChangeCallBack");
    }

    /**
     * UP key-down moves focus to the top menu and key-up is swallowed. All other keys, CENTER
     * included, return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debug("hometv", "onKeyCallBack ----keyCode=" + keyCode + "----action=" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Logger.debug("hmkj", "KEYCODE_DPAD_UP");
                binding.menuGrid.requestFocus();
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Logger.debug("hometv", "KEYCODE_DPAD_LEFT");
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if(event.getAction() == KeyEvent.ACTION_UP){
                Logger.debug("hometv","KEYCODE_DPAD_CENTER");
                return false;
            }
        }
        return false;
    }

    /**
     * Created on the main thread in onActivityCreated, so its messages run there and can touch
     * views. 1009 and 1035 both re-fetch the time, 1037 calls release, and 1022, 1014 and 1013 do
     * no work.
     */
    public class MainHandler extends Handler {

        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            switch (msg.what) {
                case 1022:
                    break;
                case 1009:
                    initTime();//获取时间
                    break;
                case 1035:
                    initTime();//获取时间
                    break;
                case 1037:
                    release();
                    break;
                case 1014:
                    boolean isFullScreen = (boolean) msg.obj;//不需要处理
                    break;
                case 1013:
                    Logger.debugTagged("hometv", "handler recive ping msg time=" + System.currentTimeMillis());
                    break;
            }

        }
    }
}
