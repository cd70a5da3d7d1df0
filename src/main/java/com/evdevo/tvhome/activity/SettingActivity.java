/*
 * Shows a horizontal row of four settings tiles and carries out the action of the chosen one.
 * onCreate inflates the layout and posts loadData to the list view, so the title and icon lists
 * are built and setupRecyclerView sizes the tiles only after the view has been measured. A click
 * reaches handleItemClick by position, which opens another screen, hands off to the device's own
 * settings screen through openSystemSettings, or clears caches on a pool thread. A cache clear
 * reports back through the main-thread handler by message code, and onStop drops any message still
 * pending.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.EpgDataStore;
import app.download2.ApkInstaller;
import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;
import app.util.FileUtils;
import app.util.Logger;
import app.util.GlideApp;
import app.util.ThreadPoolManager;
import app.util.ToastUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.SettingAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivitySettingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is a key listener, but its onKey returns false, so it consumes no key event it
 * receives.
 */
public class SettingActivity extends BaseActivity implements View.OnKeyListener {
    public ActivitySettingBinding binding;
    public SettingAdapter adapter;
    public List<String> titles;
    public List<Integer> iconIds;
    /**
     * Set only in setupRecyclerView from the measured list width. It stays 0 until then.
     */
    public int itemWidth;
    /**
     * Read from a dimension resource when the activity object is built, so the application
     * instance must already exist. setupRecyclerView replaces it with the measured list height, so
     * the resource value only holds before the list is set up.
     */
    public int itemHeight = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.setting_item_height);
    /**
     * Spacing in pixels. The same value feeds the decoration's offsets and the tile-width formula,
     * so changing it changes both the gaps and the tile size.
     */
    public int itemSpacing=(int) App.getApplicationInstance().getResources().getDimension(R.dimen.setting_item_spacing);
    public SpaceItemDecoration spaceDecoration;
    /**
     * Cleared after the first addItemDecoration call, because each added decoration stacks its
     * offsets on top of any earlier one.
     */
    public boolean needDecoration;//是否需要设置ItemDecoration,进行分割线的处理

    /**
     * Bound to the main looper so the toast and the activity start run on the UI thread even
     * though the cache work posts from a pool thread. Code 1024 follows the cache clear and code
     * 1025 follows the full data clear.
     */
    public Handler handler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage( @NonNull Message msg) {
            // Shows a long toast confirming the clear.
            if (msg.what == 1024) {
              ToastUtils.getInstance().show(SettingActivity.this,"清除成功",Toast.LENGTH_LONG);
            } else if (msg.what == 1025) {
                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Every creation builds the list, a recreated activity with saved state included: its
        // views are new and hold no adapter.
        needDecoration=true;
        spaceDecoration=new SpaceItemDecoration(itemSpacing);
        // Posted to the list view so loadData runs after a layout pass, when getWidth and
        // getHeight are no longer 0. Run directly in onCreate, the width formula would get 0 minus
        // the spacing and produce a negative tile width.
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null!=handler){
            // Drops queued result messages. A clear that finishes after the activity stops posts a
            // message that is removed at the next onStop, or shows its toast when the activity is
            // still stopped and the message is delivered.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Gives every tile the same gap on its left and below it and none on its right or top.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The bottom offset comes from the same spacing as the left, so the tile height taken
            // from the list also has to fit this gap.
            outRect.bottom = space;
            outRect.left = space;
        }
    }

    public final void setupRecyclerView() {
        // Four tiles share the width after six spacings are taken out. For a 1600 px list and 20
        // px spacing: (1600 - 120) / 4 = 370 px per tile, using integer division.
        itemWidth=(binding.recyclerView.getWidth()-itemSpacing*6)/4;
        // Tiles fill the list's full measured height, which replaces the resource value set at
        // construction.
        itemHeight=binding.recyclerView.getHeight();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(manager);
        // The flag keeps a second call from adding the same decoration again and doubling the
        // gaps.
        if(needDecoration){
            needDecoration = false;
            binding.recyclerView.addItemDecoration(spaceDecoration);
        }
        getFocusHelper().attach(binding.recyclerView);
        // The adapter gets the application context and the already-built lists. This is why
        // loadData must fill titles and iconIds before calling this method.
        adapter = new SettingAdapter(App.getApplicationInstance().getApplicationContext(), itemWidth, itemHeight, titles, iconIds);
        // Tells RecyclerView that each item's id stays the same for its item, so views can be
        // matched by id across updates.
        adapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(adapter);
        // With a fixed size, adapter content changes do not make the list measure itself again.
        // That suits the constant four-tile row.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAnimation(null);
        binding.recyclerView.findFocus();
        // Only clicks are acted on. Focus changes are received and ignored.
        adapter.setOnItemClickListener(new SettingAdapter.SettingItemListener() {
            @Override
            public void onItemFocusChange(View v, boolean hasFocus, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                Logger.debugTagged("evdevo","settingActivity click position="+position);
                // The adapter position maps straight to a menu case, so the order of entries in
                // loadData decides which action a tile runs.
                handleItemClick(position);
            }
        });
        //首次布局完成后让第一个item获取焦点
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                binding.recyclerView.getChildAt(0).requestFocus();
                binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds two parallel lists in which index i holds a tile's title and its icon. The four
     * entries give click positions 0 to 3: system settings, app management, cache clearing and
     * version info.
     */
    public final void loadData() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.setting_menu_system));
        titles.add(getString(R.string.setting_menu_app_manage));
        titles.add(getString(R.string.setting_menu_clear_cache));
        titles.add(getString(R.string.setting_menu_version));

        iconIds = new ArrayList<>();
        iconIds.add(R.mipmap.ic_setting_system);
        iconIds.add(R.mipmap.ic_setting_app_manage);
        iconIds.add(R.mipmap.ic_setting_clear_cache);
        iconIds.add(R.mipmap.ic_setting_version);
        // Setup only goes ahead when both lists have one entry per tile, so a title without an
        // icon or an icon without a title stops the list from being shown at all.
        if (titles != null && iconIds != null && titles.size() == iconIds.size()) {
            setupRecyclerView();
        }
    }

    /**
     * Dispatches on adapter position. A position with no case, for example 5, falls to the default
     * and does nothing.
     */
    public void handleItemClick(int position) {
        switch (position) {
            case 0:
                //系统设置
                openSystemSettings();
                break;
            case 1:
                //应用管理
                Intent intentApp = new Intent();
                intentApp.setClass(SettingActivity.this, AppActivity.class);
                startActivity(intentApp);
                break;
            case 2:
                //清除缓存
                GlideApp.get(SettingActivity.this).clearMemory();
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        GlideApp.get(SettingActivity.this).clearDiskCache();
                        // Deletes the files under the app data directory and then the stored EPG
                        // data, and only after both does it post 1024 for the toast.
                        FileUtils.deleteFile(DeviceUtil.getDataDir(SettingActivity.this));
                        EpgDataStore.deleteAllEpgData();
                        handler.sendEmptyMessage(1024);
                    }
                });
                break;
            case 3:
                //版本信息
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, VersionActivity.class);
                startActivity(intent);
                break;
            case 4:
                //错误日志
                Intent errorLog = new Intent();
                errorLog.setClass(SettingActivity.this, ErrorLogActivity.class);
                startActivity(errorLog);
                break;
            // Does the same as the cache clear and also wipes the stored preferences before the
            // file and EPG deletion. It then posts 1025 so the app restarts from the splash
            // screen.
            case 20:
                //清除全部数据后重新进入启动页
                GlideApp.get(SettingActivity.this).clearMemory();
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        GlideApp.get(SettingActivity.this).clearDiskCache();
                        ConfigPrefs.clearAll();
                        FileUtils.deleteFile(DeviceUtil.getDataDir(SettingActivity.this));
                        EpgDataStore.deleteAllEpgData();
                        handler.sendEmptyMessage(1025);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Starts a vendor settings service by its action and package. Any exception from startService
     * is caught and only logged, so a device without that service carries on normally.
     */
    public void startXgimiSettingsService()
    {
        Logger.debugTagged("evdevo","启动极米设置服务");
        try {
            Intent intent = new Intent();
            intent.setAction("com.xgimi.settings.SETTINGS");
            intent.setPackage("com.xgimi.settings");
            startService(intent);
        }catch (Exception e) {
            Logger.debugTagged("evdevo","启动极米设置服务 Exception="+e.getMessage());
        }
    }

    /**
     * 打开系统设置界面
     */
    public final void openSystemSettings() {
        // Tries a fixed, ordered list of vendor settings screens, and the first check that passes
        // wins. In most branches the intent is checked again with resolveActivity before starting
        // it with FLAG_ACTIVITY_NEW_TASK. If that check fails, the branch starts nothing and later
        // branches are not tried.
        if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.pptv.setting", "com.pptv.setting.root.SettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.pptv.setting",
                    "com.pptv.setting.root.SettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.mbox.settings", "com.mbox.settings.MboxSettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.mbox.settings",
                    "com.mbox.settings.MboxSettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.coolux.setting", "com.coolux.setting.SettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.coolux.setting",
                    "com.coolux.setting.SettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.tianci.setting", "com.tianci.setting.activity.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.tianci.setting",
                    "com.tianci.setting.activity.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.xiaomi.mitv.settings", "com.xiaomi.mitv.settings.entry.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.xiaomi.mitv.settings",
                    "com.xiaomi.mitv.settings.entry.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.konka.systemsetting", "com.konka.systemsetting.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.konka.systemsetting",
                    "com.konka.systemsetting.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(SettingActivity.this, "com.tcl.settings")) {
            Intent intent = new Intent("com.tcl.settings.SHOW_WINDOW");
            intent.setClassName("com.tcl.settings", "com.tcl.settings.ShowWindowService");
            intent.putExtra("isFromHotelMenu", true);
            intent.putExtra("Catagory", "network");
            intent.putExtra("Type", "Settings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "net.sunniwell.app.swsettings", "net.sunniwell.app.swsettings.SWSettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("net.sunniwell.app.swsettings",
                    "net.sunniwell.app.swsettings.SWSettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.android.newsettings", "com.android.newsettings.main.MSettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.newsettings",
                    "com.android.newsettings.main.MSettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.jmgo.setting.x", "com.jmgo.setting.MainActivityTest")) {
            Intent intent = new Intent();
            intent.setClassName("com.jmgo.setting.x",
                    "com.jmgo.setting.MainActivityTest");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(SettingActivity.this, "com.jmgo.setting")) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.stv.globalsetting", "com.stv.globalsetting.activity.SettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.stv.globalsetting",
                    "com.stv.globalsetting.activity.SettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.android.tv.settings", "com.hisense.systemsettings.MainActivity", "com.android.tv.settings.MainSettings")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.tv.settings",
                    "com.hisense.systemsettings.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (getPackageManager().resolveActivity(intent.setClassName("com.android.tv.settings",
                    "com.android.tv.settings.MainSettings"), 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.helios.setting", "com.helios.activity.StartActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.helios.setting",
                    "com.helios.activity.StartActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.jiesai.systemsetting", "com.jiesai.systemsetting.Aty.SettingGridViewActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.jiesai.systemsetting",
                    "com.jiesai.systemsetting.Aty.SettingGridViewActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(SettingActivity.this, "com.cvte.tv.hotkey") && ApkInstaller.isActionAvailable(SettingActivity.this, "com.cvte.intent.action.tvsetting.menu")) {
            if (ApkInstaller.isActionAvailable(SettingActivity.this, "com.cvte.intent.action.tvsetting.menu")) {
                Intent intent = new Intent();
                intent.setAction("com.cvte.intent.action.tvsetting.menu");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(SettingActivity.this, "com.mstar.tv.tvplayer.ui")) {
            Intent intent = new Intent();
            intent.setClassName("com.mstar.tv.tvplayer.ui",
                    "com.mstar.tv.tvplayer.philips.setting.TvSettingMenuActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (getPackageManager().resolveActivity(intent.setClassName("com.android.settings",
                    "com.android.settings.Settings"), 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(SettingActivity.this, "com.mstar.tvsetting")) {
            Intent intent = new Intent();
            intent.setClassName("com.mstar.tvsetting",
                    "com.philips.hotkey.ToolsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (getPackageManager().resolveActivity(intent.setClassName("com.android.settings",
                    "com.android.settings.Settings"), 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(SettingActivity.this, "com.android.settings", "com.android.settings.Settings", "com.android.settings.MSettings")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.Settings");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (getPackageManager().resolveActivity(intent.setClassName("com.android.settings",
                    "com.android.settings.MSettings"), 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.unionman.settings")));
        } else if (getPackageManager().getLaunchIntentForPackage("tv.icntv.vendor") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("tv.icntv.vendor")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.settings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.android.settings")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.cos.settings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.cos.settings")));
        } else if (getPackageManager().getLaunchIntentForPackage("net.sunniwell.app.swsettings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("net.sunniwell.app.swsettings")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.shcmcc.setting") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.shcmcc.setting")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.unionman.settings")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.mstar.tvsetting") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.mstar.tvsetting")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.tv.settings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.android.tv.settings")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.newsettings") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.android.newsettings")));
        } else if (getPackageManager().getLaunchIntentForPackage("com.xgimi.bootwizard") != null) {
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage("com.xgimi.bootwizard")));
        } else {
            // This runs when none of the listed packages can open its settings screen: the
            // platform's generic settings action.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
        // Runs after the whole chain whatever branch was taken, including one that started
        // nothing. Its exceptions are caught inside, so it cannot undo a screen that was already
        // started.
        startXgimiSettingsService();
    }

    /**
     * Returning false leaves every key event unconsumed, so normal key and focus handling goes on.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

}
