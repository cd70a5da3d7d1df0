/*
 * Lets the user choose which launchable app is saved as the power-on app, or choose none. onCreate
 * inflates the layout, creates a handler on the main thread and calls loadApps. loadApps queries
 * launcher activities on a pool thread, fills installedApps and sends MSG_REFRESH. The handler
 * then posts setupGrid to the grid view, which sizes the cells and attaches a PownOnAdapter over
 * installedApps. Picking a row calls onItemSelected, which writes the choice through ConfigPrefs
 * and rebinds the rows.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.callback.KeyListener;
import app.launcher.ConfigPrefs;
import app.util.Logger;
import app.util.ThreadPoolManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.PownOnAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityPownonBinding;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PownOnStartAppActivity extends BaseActivity implements KeyListener {
    public ActivityPownonBinding binding;
    public PownOnRefreshHandler handler;
    /**
     * Pixel size from getDimension, truncated to int; setupGrid uses it as the vertical gap
     * between rows and in its item-width formula.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.activity_horizontal_margin);
    public List<ResolveInfo> apps;
    public PownOnAdapter adapter;

    /**
     * setupGrid divides the grid height by rows and the width by columns, so a single full-width
     * column shows ten rows per grid height.
     */
    public int rows = 10;
    public int columns = 1;

    /**
     * List handed to the adapter, so its indices are the adapter positions; index 0 is an extra
     * copy of the first query result that stands for the "none" choice.
     */
    public List<ResolveInfo> installedApps = new ArrayList<>();


    @Override
    public void onItemFocusChanged(View v, boolean hasFocus) {

    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        return false;
    }

    @Override
    public void onItemSelected(Object item, int index) {
        // The package is read before the branch, even for index 0, where it is only logged.
        String pkg = installedApps.get(index).activityInfo.applicationInfo.packageName;
        Logger.debugTagged("evdevo", "PownOnStartAppActivity onClickCallBack pkg=" + pkg);
        // Position 0 saves an empty string, meaning no app is chosen for power-on; any other
        // position saves that entry's package name.
        if (index == 0) {
            ConfigPrefs.setPoweronEnterApp("");
        } else {
            ConfigPrefs.setPoweronEnterApp(pkg);
        }
        // Rebinds every row after the saved preference changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        binding = ActivityPownonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created on the main thread, so its messages are handled on the main looper; it must
        // exist before loadApps' worker sends MSG_REFRESH.
        handler = new PownOnRefreshHandler();

        loadApps();
    }


    public static final int MSG_REFRESH = 1036;

    public class PownOnRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // Routed through the grid view's queue because setupGrid reads the grid's width
                // and height.
                binding.gridView.post(new Runnable() {
                    @Override
                    public void run() {

                        setupGrid();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Drops any refresh message still queued when the screen pauses.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public final void setupGrid() {
        binding.gridView.setVerticalSpacing(itemSpacing);
        binding.gridView.setNumColumns(columns);//设置列数
        // With one column the spacing term is zero, so each item is the full grid width; a grid
        // 800 px tall with rows 10 gives items 80 px high.
        int itemWidth = (binding.gridView.getWidth() - itemSpacing * (columns - 1)) / columns;
        int itemHeight = (binding.gridView.getHeight()) / rows;
        Logger.debugTagged("evdevo", "SettingTransparentActivity mItemWidth=" + itemWidth);
        adapter = new PownOnAdapter(PownOnStartAppActivity.this, installedApps, itemWidth, itemHeight, this);
        adapter.setHasStableIds(true);

        binding.gridView.setItemAnimator(null);
        binding.gridView.setAdapter(adapter);
    }


    public final void loadApps() {

        Logger.debugTagged("evdevo", "加载底部VerticalGridView数据");


        // The package query runs on the pool thread; only the handler message returns work to the
        // UI side.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                final PackageManager packageManager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (apps != null) {
                    apps.clear();
                }

                // MATCH_ALL turns off default-only filtering, so every activity matching MAIN plus
                // LAUNCHER is returned.
                apps = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);

                for (int i = 0; i < apps.size(); i++) {

                    // the first entry is added once more as the "none" choice at index 0
                    if (i == 0) {
                        installedApps.add(apps.get(i));
                    }

                    // Entries whose package equals com.evdevo.tvhome, compared case-insensitively,
                    // are skipped; the index 0 copy above is added whatever its package.
                    if (!"com.evdevo.tvhome".equalsIgnoreCase(apps.get(i).activityInfo.applicationInfo.packageName)) {
                        installedApps.add(apps.get(i));
                    }
                }
                // The refresh is sent after the loop, so setupGrid sees the complete list.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
            }
        });
    }
}
