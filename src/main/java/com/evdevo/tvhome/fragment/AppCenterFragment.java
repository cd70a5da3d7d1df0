/*
 * Shows a TV launcher's app centre page, with a top row of recommended apps from a remote menu and
 * a bottom grid of installed, non-system launchable apps, followed by a "system" entry that opens
 * an app picker. onActivityCreated creates the handler, then starts two paths: loadMenu fills
 * postAppList and posts showUpAppView, and loadLauncherApps scans packages on a pool thread and
 * sends message 1036 so the handler builds the grid with showVerticalGrid. allApps is shared by
 * the scan, the adapter, moveItem and saveSortedApps. The grid order is saved as JSON in
 * ConfigPrefs and re-applied on the next scan. onResume registers the package receiver and onPause
 * unregisters it.
 */
package com.evdevo.tvhome.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import app.callback.FocusListener;
import app.callback.AppPickListener;
import app.callback.KeyListener;
import app.callback.AppMenuListener;
import app.callback.ValueListener;
import app.dialog.MainHomeAppDialog;
import app.download2.ApkDownloader;
import app.download2.ApkInstaller;
import app.launcher.ActivityStack;
import app.launcher.ConfigPrefs;
import app.launcher.PushChecker;
import app.launcher.TvHomeApi;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;
import app.util.ThreadPoolManager;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.adapter.SecondAppListAdapter;
import com.evdevo.tvhome.adapter.SecondFragmentUpAppAdapter;
import com.evdevo.tvhome.base.BaseFragment;
import com.evdevo.tvhome.bean.AppBean;
import com.evdevo.tvhome.bean.MainMenuZZBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.FragmentAppCenterBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用中心
 */
public class AppCenterFragment extends BaseFragment implements View.OnClickListener, FocusListener {

    public List<MainMenuZZBean.DataBean.PostappListBean> postAppList = new ArrayList<>();
    public List<String> systemPackages = new ArrayList<>();
    public FragmentAppCenterBinding binding;
    /**
     * getDimension returns pixels as a float, and the cast truncates it; this is the horizontal
     * gap between top-row items.
     */
    public int upAppSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.main_fragment_up_app_item_spacing);
    /**
     * Used to split the top row's width. For example, a width of 1500 with a spacing of 30 gives
     * (1500 - 60) / 3 = 480 per item.
     */
    public int upAppColumns = 3;
    public MainMenuZZBean.DataBean menuData;
    public String bgImgUrl;
    /**
     * Holds the grid's entries in display order, and the adapter shows this same list. The last
     * element is always the "system" entry appended by loadLauncherApps, and onItemChanged relies
     * on that.
     */
    public List<AppBean> allApps = new ArrayList<>();
    public SecondAppListAdapter appListAdapter;
    /**
     * Created in onActivityCreated before the scan starts. If it were null, the scan would finish
     * without ever building the grid.
     */
    public RefreshHandler messageHandler;
    /**
     * Used both as the gap between grid rows and as the column gap in the item width formula.
     */
    public int verticalSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.main_fragment_up_app_verticalSpacing);
    public int rowCount = 2;
    /**
     * With 7 columns and 2 rows, a grid 1400 wide and 600 high with a spacing of 20 gives (1400 -
     * 120) / 7 = 182 wide (integer division drops .857) and (600 - 20) / 2 = 290 high.
     */
    public int columnCount = 7;
    /**
     * Reassigned by every scan in loadLauncherApps, and the old list is cleared first.
     */
    public List<ResolveInfo> resolveInfos;
    /**
     * Set to true after this fragment starts another app. onResume reads it once and resets it, so
     * that on return focus goes to the bottom grid instead of the top row.
     */
    public boolean launchedApp = false;
    /**
     * Reused for two jobs: during a scan it collects saved entries that are still installed, and
     * in saveSortedApps it becomes a snapshot of allApps to serialise.
     */
    public List<AppBean> sortedApps = new ArrayList<>();
    /**
     * Registered in onResume with a filter that also includes PACKAGE_CHANGED, but only ADDED and
     * REMOVED actions reach the logging branch here.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Logger.debugTagged("setSubmenuListener", "检测到应用有安装或卸载，重新加载数据");

                Uri data = intent.getData();
                if (data != null) {
                    String packageName = data.getSchemeSpecificPart();

                    Logger.debugTagged("setSubmenuListener", "检测到应用有安装或卸载，重新加载数据");
                }
            }
        }
    };

    /*拖拽模式*/
    public int selectedPosition = -1;
    /**
     * Flipped by toggleMoveMode and cleared by resetSelection. Dragging in onFocusChange checks
     * the adapter's menu mode, not this flag.
     */
    public boolean moveMode = false;

    public AppCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAppCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debugTagged("AppCenterFragment", "AppCenterFragment onActivityCreated");

        messageHandler = new RefreshHandler();

        //加载顶部推荐应用配置数据
        loadMenu();
        //加载底部VerticalGridView数据
        binding.contentGrid.post(new Runnable() { // 获取VerticalGridView父布局尺寸后加载
            @Override
            public void run() {
                loadLauncherApps();
            }
        });

    }

    public final void loadMenu() {
        // The result arrives in a callback. onError does nothing, so on failure the top row stays
        // empty and the background is left unset here.
        TvHomeApi.getInstance().fetchMainMenu(new ValueListener<MainMenuZZBean>() {

            @Override
            public void onResult(MainMenuZZBean data) {
                Logger.debugTagged("evdevo", "AppCenterFragment initMenu success");
                if (data == null || data.getData() == null) {
                    return;
                } else {
                    menuData = data.getData();
                    bgImgUrl = data.getData().getBgImg();
                    // A background URL cached in ConfigPrefs takes priority over the menu's bgImg.
                    // This load is unblurred; onResume loads the blurred version.
                    if (!StringUtils.isBlank(ConfigPrefs.getAppBackgroundUrl())) {//优先本地缓存
                        GlideApp.with(App.getApplicationInstance()).load(ConfigPrefs.getAppBackgroundUrl()).into(binding.backgroundImage);
                    } else if (!StringUtils.isBlank(bgImgUrl)) {
                        GlideApp.with(App.getApplicationInstance()).load(bgImgUrl).into(binding.backgroundImage);
                    }

                    /*加载顶部推荐应用选项*/
                    if (data.getData().getPostappList() != null && data.getData().getPostappList().size() > 0) {
                        postAppList.clear();
                        for (MainMenuZZBean.DataBean.PostappListBean appListBean : data.getData().getPostappList()) {
                            postAppList.add(appListBean);
                        }
                        // Posted so that appGridRow has a measured width before showUpAppView
                        // divides it into item widths.
                        binding.appGridRow.post(new Runnable() {
                            @Override
                            public void run() {
                                showUpAppView();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /*顶部推荐应用点击*/
    public void onMainMenuClick(Object data, int pos) {
        Logger.debugTagged("evdevo", "main menuclick---position=" + pos);
        if (postAppList == null || postAppList.get(pos) == null) {
            return;
        }
        MainMenuZZBean.DataBean.PostappListBean dataBean = postAppList.get(pos);
        Logger.debugTagged("evdevo", "----主界面跳转类型--type=" + dataBean.getJumpType());
        String packageName = dataBean.getPackageName();
        if (dataBean.getJumpType() == 2) {
            Logger.debugTagged("evdevo", "下一页" + "----type=" + dataBean.getJumpType());
            ((MainHomeActivity) getActivity()).switchToNextPage();
            return;
        }
        if (dataBean.getJumpType() == 1) {
            String apkUrl = dataBean.getApkUrl();
            String fileMd5 = dataBean.getFileMd5();
            String pkg = dataBean.getPackageName();

            int code = dataBean.getVersionCode();
            // A type 1 entry needs an APK URL, a package name and a positive versionCode, or the
            // click is ignored. For example, versionCode 0 just logs and returns.
            if (StringUtils.isBlank(apkUrl) || StringUtils.isBlank(pkg) || code <= 0) {
                Logger.debugTagged("evdevo", "main enter apk fail packageName=" + pkg + "---versionCode=" + code + "---apkUrl=" + apkUrl);
                return;
            }
            // Launches only when the package is installed and PushChecker does not report the
            // cache as outdated for this version code (passed as a string). Otherwise it shows a
            // toast and hands the URL and MD5 to ApkDownloader.
            if (ApkInstaller.isInstalled(getActivity(), pkg) && !PushChecker.isCacheOutdated(code + "", pkg)) {
                Logger.debugTagged("evdevo", "main start apk code=" + code + "----pkg=" + pkg);
                ActivityStack.launchApp(getActivity(), pkg);
            } else {
                Logger.debugTagged("evdevo", "main start downLoad APK url=" + apkUrl);
                Toast.makeText(getActivity(), getString(R.string.download_prepare), Toast.LENGTH_LONG).show();
                ApkDownloader.getInstance(getActivity()).startDownload(apkUrl, fileMd5, packageName);
            }
        } else {
            Logger.debugTagged("evdevo", "暂不支持的跳转类型" + "---type=" + dataBean.getJumpType());
            Toast.makeText(getActivity(), "暂不支持的跳转类型" + "--type=" + dataBean.getJumpType(), Toast.LENGTH_LONG).show();
        }
    }

    /*注册系统应用监听*/
    public final void registerPackageReceiver() {
        // 创建一个意图过滤器，用于过滤应用安装和卸载事件
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // The filter also includes PACKAGE_CHANGED, but only ADDED and REMOVED actions reach the
        // logging branch of packageReceiver.
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so the filter must declare that scheme or
        // it would match none of them.
        filter.addDataScheme("package");

        // 注册BroadcastReceiver
        getActivity().registerReceiver(packageReceiver, filter);
    }

    public final void showVerticalGrid() {
        // After a scan, allApps holds at least the "system" entry, so this early return only
        // applies before the first scan finishes.
        if (allApps == null || allApps.size() <= 0) {
            return;
        }
        // The adapter and item sizes are created once. Later scans only refresh the data, so item
        // width and height stay as measured the first time.
        if (appListAdapter == null) {
            if (getActivity() != null) {
                ((MainHomeActivity) getActivity()).getFocusHelper().attach(binding.contentGrid);
            }
            binding.contentGrid.setVerticalSpacing(verticalSpacing);
            binding.contentGrid.setNumColumns(columnCount);
            binding.contentGrid.setDIYNumColumns(columnCount);
            //2. 计算每个Item 的 Width值
            //2.1 得到 contentGrid 的 宽度，减去间距之和，再除以列就是 每个item 的 Width值
            int itemWidth = (binding.contentGrid.getWidth() - verticalSpacing * (columnCount - 1)) / columnCount;
            int itemHeight = (binding.contentGrid.getHeight() - verticalSpacing) / rowCount;
            Logger.debugTagged("evdevo", "AppCenterFragment showVerticalGridView mItemWidth=" + itemWidth + "---mItemHight=" + itemHeight);
            // The adapter shares the allApps list, so moveItem and rescans change its contents
            // directly. The fragment itself is passed as a listener, and the anonymous
            // AppMenuListener forwards move mode toggles, removals and moves.
            appListAdapter = new SecondAppListAdapter(getActivity(), allApps, systemPackages, getActivity().getPackageManager(), itemWidth, itemHeight, this, new AppMenuListener() {
                @Override
                public void onMoveModeToggled(boolean started) {
                    toggleMoveMode();
                }

                @Override
                public void onAppRemoved(boolean removed) {
                    binding.contentGrid.setFocusable(true);
                    binding.contentGrid.setFocusableInTouchMode(true);
                    binding.contentGrid.requestFocus();
                    /*排序保存在本地*/
                    saveSortedApps();
                }


                @Override
                public void onMoveItem(int fromPosition, int toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            });
            // Stable ids and no item animator keep the focused view steady while moveItem swaps
            // entries on every focus step.
            appListAdapter.setHasStableIds(true);
            binding.contentGrid.setItemAnimator(null); // 关闭动画
            binding.contentGrid.setAdapter(appListAdapter);
        } else {
            appListAdapter.notifyDataSetChanged();
        }
    }

    public final void showUpAppView() {
        Logger.debugTagged("evdevo", "顶部推荐应用");
        if (postAppList == null || postAppList.size() <= 0) {
            return;
        }
        ((MainHomeActivity) getActivity()).getFocusHelper().attach(binding.appGridRow);
        binding.appGridRow.setHorizontalSpacing(upAppSpacing);
        // A new adapter is built on every call, with widths taken from the row's current measured
        // width. For example, a width of 1500 and a spacing of 30 give 480 per item.
        int itemWidth = (binding.appGridRow.getWidth() - upAppSpacing * (upAppColumns - 1)) / upAppColumns;
        Logger.debugTagged("evdevo", "AppCenterFragment showAppView mItemWidth=" + itemWidth);
        SecondFragmentUpAppAdapter adapter = new SecondFragmentUpAppAdapter(postAppList, itemWidth, new KeyListener() {
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            //最上一行遥控器上键切换上一页
                            ((MainHomeActivity) getActivity()).switchToPreviousPage();
                        }
                        // UP is consumed on both key down and key up so focus cannot leave the
                        // row. Only the down event switches to the previous page.
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN: //遥控器下键切换到底部VerticalGridView
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (binding.contentGrid != null) {
                                binding.contentGrid.findFocus();
                            }
                        }
                        // DOWN is consumed for both actions whether or not contentGrid exists.
                        return true;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onItemFocusChanged(View itemView, boolean hasFocus) {
                // When an item gains focus, the row itself is made focusable and asked for focus.
                if (hasFocus) {
                    binding.appGridRow.setFocusable(true);
                    binding.appGridRow.setFocusableInTouchMode(true);
                    binding.appGridRow.requestFocus();
                }
            }

            @Override
            public void onItemSelected(Object data, int pos) {
                onMainMenuClick(data, pos);
            }
        });
        binding.appGridRow.setGravity(Gravity.CENTER);
        adapter.setHasStableIds(true);
        binding.appGridRow.setItemAnimator(null); // 关闭动画
        binding.appGridRow.setAdapter(adapter);
        // This one-shot listener gives the first item focus after the row's first layout, then
        // removes itself so later layouts do not steal focus back.
        ViewTreeObserver vto = binding.appGridRow.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.appGridRow.getChildAt(0).requestFocus();
                binding.appGridRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        Logger.debugTagged("AppCenterFragment", "AppCenterFragment onHidden");
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        Logger.debugTagged("AppCenterFragment", "AppCenterFragment onVisible");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKey(int type, View view, int keyCode, KeyEvent event, int position) {
        Logger.debugTagged("evdevo", "AppCenterFragment onKeyCallBack " + keyCode + "---position=" + position);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ViewGroup viewGroup = binding.appGridRow;
                    if (viewGroup != null) {
                        viewGroup.findFocus();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Logger.debugTagged("evdevo", "AppCenterFragment ---KEYCODE_BACK=" + position);
                    resetSelection();
                    // Menu mode 1 is the mode in which onFocusChange drags the selected item, so
                    // BACK first drops back to mode 0 instead of leaving the page.
                    if (appListAdapter.currentMenuMode() == 1) {
                        appListAdapter.applyMenuMode(0);
                        return true;
                    }
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            default:
        }
        return false;
    }

    @Override
    public void onItemChanged(int type, Object data, int position) {
        // The last position is the "system" entry from loadLauncherApps, so it opens the
        // picker instead of launching a package.
        if (position == allApps.size() - 1) { // 最后一项为系统应用入口
            showAppPicker();
        } else {
            // Opens the package's launcher activity in a new task. A package without a launch
            // intent is ignored silently.
            String packageName = allApps.get(position).getPackagesname();
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) { // package not found
                return;
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Switches the system bars to low-profile just before another app starts. The
                    // SDK check guards the call on versions older than Honeycomb.
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                getActivity().startActivity(launchIntent);
                // Recorded so that onResume puts focus back on the bottom grid when the user
                // returns.
                launchedApp = true;
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "package not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a dialog to pick an app. The picked package is launched the same way as in
     * onItemChanged, and a blank package name is ignored.
     */
    public final void showAppPicker() {
        MainHomeAppDialog appPickerDialog = new MainHomeAppDialog(getActivity(), R.style.ThemeNormalDialog, false, new AppPickListener() {
            @Override
            public void onAppPicked(String appName, String packageName, Drawable icon, int iconId) {
                if (!StringUtils.isBlank(packageName)) {
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent == null) { // package not found
                        return;
                    }
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                        getActivity().startActivity(launchIntent);
                        launchedApp = true;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "package not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        appPickerDialog.show();
    }

    @Override
    public void onFocusChange(int type, View view, boolean hasFocus, int position) {
        Logger.debugTagged("evdevo", "statue=" + appListAdapter.currentMenuMode() + "--selectedPosition=" + selectedPosition + "--position=" + position);
        if (appListAdapter.currentMenuMode() == 1 && selectedPosition != -1 && hasFocus) {
            if (selectedPosition != position) {
                moveItem(selectedPosition, position);
                selectedPosition = position;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debugTagged("AppCenterFragment", "AppCenterFragment onResume");
        // Registered on every resume and unregistered on every pause, so registrations stay paired
        // with the visible lifecycle.
        registerPackageReceiver();

        // Returning from a launched app puts focus on the bottom grid; any other resume puts it on
        // the top row. Both are posted so focus is requested after pending layout.
        if (launchedApp) {
            Logger.debugTagged("AppCenterFragment", "AppCenterFragment appVerticalGridView.findview");
            launchedApp = false;
            binding.contentGrid.post(new Runnable() {
                @Override
                public void run() {
                    binding.contentGrid.setFocusable(true);
                    binding.contentGrid.setFocusableInTouchMode(true);
                    binding.contentGrid.requestFocus();
                }
            });
        } else {
            Logger.debugTagged("AppCenterFragment", "AppCenterFragment mainAppGv.findview");
            binding.appGridRow.post(new Runnable() {
                @Override
                public void run() {
                    binding.appGridRow.setFocusable(true);
                    binding.appGridRow.setFocusableInTouchMode(true);
                    binding.appGridRow.requestFocus();
                }
            });
        }

        if (!StringUtils.isBlank(ConfigPrefs.getAppBackgroundUrl())) {//优先本地缓存
            // Loads the same choice of background as loadMenu (the cached URL first, then bgImg),
            // but blurred with radius 25 and sampling 3.
            GlideApp.with(App.getApplicationInstance()).load(ConfigPrefs.getAppBackgroundUrl()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(binding.backgroundImage);
        } else if (!StringUtils.isBlank(bgImgUrl)) {
            GlideApp.with(App.getApplicationInstance()).load(bgImgUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(binding.backgroundImage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debugTagged("AppCenterFragment", "AppCenterFragment onPause");
        // 在适当的地方注销BroadcastReceiver
        unregisterPackageReceiver();
    }

    /**
     * Created with the no-argument Handler constructor in onActivityCreated, so it is bound to the
     * main thread's looper. Message 1036 from the pool thread therefore builds the grid on the UI
     * thread.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1036:
                    //加载底部VerticalGridView菜单
                    showVerticalGrid();
                    break;
            }
        }
    }

    // 加载所有应用
    public final void loadLauncherApps() {
        Logger.debugTagged("evdevo", "加载底部VerticalGridView数据");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getActivity().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                List<AppBean> scannedApps = new ArrayList<>();
                if (resolveInfos != null) {
                    resolveInfos.clear();
                }
                scannedApps.clear();
                allApps.clear();
                sortedApps.clear();
                // All shared lists are emptied before the query, so a rescan rebuilds them instead
                // of appending duplicates.
                systemPackages.clear();

                // Lists every activity that handles MAIN/LAUNCHER, and MATCH_ALL asks for entries
                // without the default filtering.
                resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                for (int i = 0; i < resolveInfos.size(); i++) {
                    ApplicationInfo info = resolveInfos.get(i).activityInfo.applicationInfo;
                    // System and updated-system packages are recorded for the adapter before the
                    // other filters run, so systemPackages can also hold packages that are left
                    // out of the grid.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {
                        systemPackages.add(info.packageName);
                    }
                    if ("com.evdevo.tvhome".equalsIgnoreCase(info.packageName)) { // 过滤本应用启动图标
                        continue;
                    }
                    // 跳过系统应用
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {
                        continue;
                    }
                    AppBean bean = new AppBean();
                    bean.setName(info.loadLabel(pm).toString());
                    bean.setPackagesname(info.packageName);
                    scannedApps.add(bean);
                }

                //排序加载上次保存的顺序
                String appCenterData = ConfigPrefs.getAppCenterData();
                if (!StringUtils.isBlank(appCenterData)) {
                    Gson gson = new Gson();
                    List<AppBean> savedApps = gson.fromJson(appCenterData, new TypeToken<List<AppBean>>() {
                    }.getType());
                    if (savedApps != null && savedApps.size() > 0) {
                        // For example, saved [B, A, system] against scanned [A, B, C] gives [B,
                        // A]. The "system" entry never matches because it is never in scannedApps,
                        // and it is appended again after this block.
                        for (int index = 0; index < savedApps.size(); index++) {
                            for (int index1 = 0; index1 < scannedApps.size(); index1++) {
                                if (savedApps.get(index).getPackagesname().equalsIgnoreCase(scannedApps.get(index1).getPackagesname())) {
                                    // The saved bean is kept rather than the freshly scanned one,
                                    // so saved names stay as they were stored. Saved apps that are
                                    // no longer installed are dropped.
                                    sortedApps.add(savedApps.get(index));
                                    break;
                                }
                            }
                        }
                    }

                    // Scanned apps that sortedApps.contains (AppBean.equals) does not report are
                    // appended after the saved-order entries.
                    List<AppBean> mergedApps = new ArrayList<>(sortedApps);
                    // 将新安装的应用添加到列表尾部
                    for (AppBean app : scannedApps) {
                        if (!sortedApps.contains(app)) {
                            mergedApps.add(app);
                        }
                    }
                    allApps.addAll(mergedApps);
                }else {
                    allApps.addAll(scannedApps);
                }

                // Appended last on every scan, because onItemChanged treats the final position as
                // the picker entry.
                AppBean bean = new AppBean();
                bean.setName("系统应用");
                bean.setPackagesname("system");
                allApps.add(bean);

                // Returns control to the main thread, where the handler builds or refreshes the
                // grid.
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(1036);
                }
            }
        });
    }

    /**
     * Adjacent swaps move one item and shift the items between. For example, [A,B,C,D] moved from
     * 0 to 2 becomes [B,A,C,D], then [B,C,A,D].
     */
    public final void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(allApps, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(allApps, i, i - 1);
            }
        }
        // The move is announced and then followed by a full refresh, so every bound view is
        // rebound with the new order.
        appListAdapter.notifyItemMoved(fromPosition, toPosition);
        appListAdapter.notifyDataSetChanged();
        // getChildAt takes an index among the currently attached children, so the scroll only
        // happens when the grid has at least toPosition + 1 children.
        if (binding.contentGrid.getChildAt(toPosition) != null) {
            binding.contentGrid.smoothScrollToPosition(toPosition); // 此处滚动到目标位置
        }
        /*排序保存在本地*/
        saveSortedApps();
    }

    public final void toggleMoveMode() {
        moveMode = !moveMode;
        if (moveMode) {
            // Entering move mode picks up the focused item by its adapter position and highlights
            // it with refreshItem(position, true). If no child has focus, nothing is selected.
            View focusedChild = binding.contentGrid.getFocusedChild();
            if (focusedChild != null) {
                selectedPosition = binding.contentGrid.getChildAdapterPosition(focusedChild);
                if (selectedPosition != -1) {
                    appListAdapter.refreshItem(selectedPosition, true);
                }
            }
        } else {
            resetSelection();
        }
    }

    public final void unregisterPackageReceiver() {
        // Must follow a registration from onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (packageReceiver != null) {
            getActivity().unregisterReceiver(packageReceiver);
        }
    }

    /*排序保存在本地*/
    public final void saveSortedApps() {
        sortedApps.clear();
        for (AppBean app : allApps) {
            sortedApps.add(app);
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(sortedApps);
        // 打印排序后的应用数据
        Logger.debug("AppCenterFragment", "排序后的应用数据：" + jsonString);
        ConfigPrefs.setAppCenterData(jsonString);
    }

    /**
     * Clears the highlight on the picked-up item and forgets it, so later focus changes no longer
     * drag anything. It also turns off moveMode.
     */
    public final void resetSelection() {
        if (selectedPosition != -1) {
            appListAdapter.refreshItem(selectedPosition, false);
            selectedPosition = -1;
        }
        moveMode = false;
    }
}
