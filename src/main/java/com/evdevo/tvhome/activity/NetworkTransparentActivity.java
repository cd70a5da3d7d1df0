/*
 * Shows a screen with a transparent status bar and a function grid, and handles item selection
 * through the KeyListener callbacks it implements itself. Selecting the item named 系统设置 calls
 * openSystemSettings, and 网络设置 only shows a toast. openSystemSettings walks a long if/else chain
 * of known settings packages and activities and acts only on the first branch whose check passes,
 * ending with the platform's generic settings action. functionList is created empty in the
 * constructor and is read by position in onItemSelected.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.callback.KeyListener;
import app.download2.ApkInstaller;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.FunctionBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityNetworkBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own item listener: only onItemSelected does work, while the key and focus
 * callbacks return false or do nothing.
 */
public class NetworkTransparentActivity extends BaseActivity implements KeyListener {

    public ActivityNetworkBinding binding;
    /**
     * Read by the grid position in onItemSelected, so its order must match the grid's items; an
     * index past the end throws IndexOutOfBoundsException.
     */
    public List<FunctionBean> functionList;

    public NetworkTransparentActivity() {
        // Reads resources through the App application instance, so that instance must already
        // exist when the activity is constructed.
        App.getApplicationInstance().getResources().getDimension(R.dimen.value_2);
        functionList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        binding = ActivityNetworkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.listGrid.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onItemSelected(Object item, int index) {
        // The selected index is used directly as a list position, assuming the grid shows the list
        // in the same order.
        FunctionBean bean = functionList.get(index);
        // The function name is compared case-insensitively against two fixed labels; any other
        // name does nothing.
        if ("系统设置".equalsIgnoreCase(bean.getFunctionName())) {
            openSystemSettings();
        } else if ("网络设置".equalsIgnoreCase(bean.getFunctionName())) {
            Toast.makeText(this, "网络设置", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event, int index) {
        // Returning false leaves every item key to the default handling.
        return false;
    }

    @Override
    public void onItemFocusChanged(View v, boolean hasFocus) {

    }

    /**
     * Checks settings packages in a fixed order and the first one whose settings screen resolves
     * opens it; a package whose screen does not resolve is passed over. Reordering branches
     * changes which app opens on devices that have several of them.
     */
    public final void openSystemSettings() {
        // Each branch like this one checks the activity with isActivityAvailable and resolves it
        // again before starting. If that second check fails, nothing opens, because the else-if
        // chain has already picked this branch. Example: when both this package and the one in the
        // next branch are installed, only this one is tried.
        if (ApkInstaller.isActivityAvailable(this, "com.pptv.setting", "com.pptv.setting.root.SettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.pptv.setting",
                    "com.pptv.setting.root.SettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                // NEW_TASK is set on each explicit launch just before startActivity, as in every
                // branch below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.mbox.settings", "com.mbox.settings.MboxSettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.mbox.settings",
                    "com.mbox.settings.MboxSettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.coolux.setting", "com.coolux.setting.SettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.coolux.setting",
                    "com.coolux.setting.SettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.tianci.setting", "com.tianci.setting.activity.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.tianci.setting",
                    "com.tianci.setting.activity.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.xiaomi.mitv.settings", "com.xiaomi.mitv.settings.entry.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.xiaomi.mitv.settings",
                    "com.xiaomi.mitv.settings.entry.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.konka.systemsetting", "com.konka.systemsetting.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.konka.systemsetting",
                    "com.konka.systemsetting.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(this, "com.tcl.settings")) {
            Intent intent = new Intent("com.tcl.settings.SHOW_WINDOW");
            intent.setClassName("com.tcl.settings", "com.tcl.settings.ShowWindowService");
            intent.putExtra("isFromHotelMenu", true);
            intent.putExtra("Catagory", "network");
            intent.putExtra("Type", "Settings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } else if (ApkInstaller.isActivityAvailable(this, "net.sunniwell.app.swsettings", "net.sunniwell.app.swsettings.SWSettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("net.sunniwell.app.swsettings",
                    "net.sunniwell.app.swsettings.SWSettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.android.newsettings", "com.android.newsettings.main.MSettingsActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.newsettings",
                    "com.android.newsettings.main.MSettingsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.jmgo.setting.x", "com.jmgo.setting.MainActivityTest")) {
            Intent intent = new Intent();
            intent.setClassName("com.jmgo.setting.x",
                    "com.jmgo.setting.MainActivityTest");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(this, "com.jmgo.setting")) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            // 检查是否有效
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.stv.globalsetting", "com.stv.globalsetting.activity.SettingActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.stv.globalsetting",
                    "com.stv.globalsetting.activity.SettingActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.android.tv.settings", "com.hisense.systemsettings.MainActivity", "com.android.tv.settings.MainSettings")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.tv.settings",
                    "com.hisense.systemsettings.MainActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setClassName("com.android.tv.settings",
                        "com.android.tv.settings.MainSettings");
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.helios.setting", "com.helios.activity.StartActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.helios.setting",
                    "com.helios.activity.StartActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.jiesai.systemsetting", "com.jiesai.systemsetting.Aty.SettingGridViewActivity")) {
            Intent intent = new Intent();
            intent.setClassName("com.jiesai.systemsetting",
                    "com.jiesai.systemsetting.Aty.SettingGridViewActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(this, "com.cvte.tv.hotkey") && ApkInstaller.isActionAvailable(this, "com.cvte.intent.action.tvsetting.menu")) {
            if (ApkInstaller.isActionAvailable(this, "com.cvte.intent.action.tvsetting.menu")) {
                Intent intent = new Intent();
                intent.setAction("com.cvte.intent.action.tvsetting.menu");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (ApkInstaller.isInstalled(this, "com.mstar.tv.tvplayer.ui")) {
            Intent intent = new Intent();
            intent.setClassName("com.mstar.tv.tvplayer.ui",
                    "com.mstar.tv.tvplayer.philips.setting.TvSettingMenuActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setClassName("com.android.settings",
                        "com.android.settings.Settings");
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (ApkInstaller.isInstalled(this, "com.mstar.tvsetting")) {
            Intent intent = new Intent();
            intent.setClassName("com.mstar.tvsetting",
                    "com.philips.hotkey.ToolsActivity");
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setClassName("com.android.settings",
                        "com.android.settings.Settings");
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (ApkInstaller.isActivityAvailable(this, "com.android.settings", "com.android.settings.Settings", "com.android.settings.MSettings")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.Settings");
            // 检查是否有效
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setClassName("com.android.settings",
                        "com.android.settings.MSettings");
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.unionman.settings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("tv.icntv.vendor") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("tv.icntv.vendor");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.settings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.settings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.cos.settings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.cos.settings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("net.sunniwell.app.swsettings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("net.sunniwell.app.swsettings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.shcmcc.setting") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.shcmcc.setting");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.unionman.settings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.unionman.settings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.mstar.tvsetting") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mstar.tvsetting");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.tv.settings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.tv.settings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.android.newsettings") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.newsettings");
            startActivity(new Intent(launchIntent));
        } else if (getPackageManager().getLaunchIntentForPackage("com.xgimi.bootwizard") != null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.xgimi.bootwizard");
            startActivity(new Intent(launchIntent));
        } else {
            // Reached only when none of the listed packages can open its settings screen. The
            // generic action is started without a resolve check.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);//直接跳转到启动Settings
            startActivity(intent);
        }
    }

    /**
     * Only defers to BaseActivity; nothing on this screen is refreshed on return from a settings
     * app.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
