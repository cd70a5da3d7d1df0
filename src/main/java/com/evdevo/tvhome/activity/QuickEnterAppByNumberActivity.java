/*
 * Settings screen that assigns apps to numbered slots, stored as JSON through
 * ConfigPrefs.getEnterAppByNumberpad. onCreate calls loadApps, which on a pool thread collects
 * launcher apps and rebuilds appBeans from the saved JSON, or from ten empty slots. It then sends
 * MSG_REFRESH so setupGrid builds or refreshes the adapter on the main thread. Clicking a slot
 * records selectedIndex and opens a popup offering replace or remove: replace opens
 * QuickEnterAppDialog, whose onAppPicked fills that slot, and remove empties it. Both paths write
 * the whole appBeans list back as JSON, and both depend on selectedIndex having been set first by
 * onViewClick or onItemChanged.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import app.adapter.SubmenuAdapter;
import app.callback.FocusListener;
import app.callback.AppPickListener;
import app.callback.ViewClickListener;
import app.dialog.QuickEnterAppDialog;
import app.download2.ApkInstaller;
import app.launcher.ConfigPrefs;
import app.util.Logger;
import app.util.PopupUtils;
import app.util.StringUtils;
import app.util.ThreadPoolManager;

import com.google.gson.Gson;
import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.QuickEnterAppAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AppBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityQuickEnterAppBinding;

import java.util.ArrayList;
import java.util.List;

//数字键快速进入应用设置页
@SuppressWarnings("ALL")
public class QuickEnterAppByNumberActivity extends BaseActivity implements FocusListener, AppPickListener, ViewClickListener {
    public ActivityQuickEnterAppBinding binding;
    public QuickEnterRefreshHandler handler;
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.activity_horizontal_margin);
    public List<ResolveInfo> apps;
    public QuickEnterAppAdapter adapter;

    /**
     * Five columns by two rows lays out ten cells, matching the ten default slots built in
     * loadApps.
     */
    public int rows = 2;
    public int columns = 5;

    /**
     * Launcher activities collected by loadApps, except those whose package equals
     * com.evdevo.tvhome.
     */
    public List<ResolveInfo> installedApps = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so changes to its elements followed by
     * notifyDataSetChanged appear without rebuilding the adapter; an AppBean with an empty package
     * name is an unassigned slot.
     */
    public List<AppBean> appBeans = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        binding = ActivityQuickEnterAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        handler = new QuickEnterRefreshHandler();

        loadApps();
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
        // Only the first refresh attaches the focus helper, sizes the grid and creates the
        // adapter; later refreshes only notify, because the adapter already holds the same
        // appBeans list.
        if (adapter == null) {
            getFocusHelper().attach(binding.gridView);
            binding.gridView.setVerticalSpacing(itemSpacing);
            binding.gridView.setNumColumns(columns);//设置列数
            binding.gridView.setDIYNumColumns(columns);
            // Example: if itemSpacing were 20 px on a 1000 x 400 px grid, width is (1000 - 20 * 4)
            // / 5 = 184 and height is (400 - 20) / 2 = 190, leaving room for the one gap between
            // the two rows.
            int itemWidth = (binding.gridView.getWidth() - itemSpacing * (columns - 1)) / columns;
            int itemHeight = (binding.gridView.getHeight() - itemSpacing) / rows;
            Logger.debugTagged("evdevo", "QuickEnterAppByNumberActivity showVerticalGridView mItemWidth=" + itemWidth + "---mItemHight=" + itemHeight);
            adapter = new QuickEnterAppAdapter(QuickEnterAppByNumberActivity.this, appBeans, itemWidth, itemHeight, this, this);
            adapter.setHasStableIds(true);
            binding.gridView.setItemAnimator(null);
            binding.gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static final int MSG_REFRESH = 1036;

    public class QuickEnterRefreshHandler extends Handler {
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


    public final void loadApps() {

        Logger.debugTagged("evdevo", "加载底部VerticalGridView数据");


        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                final PackageManager packageManager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (apps != null) {
                    apps.clear();
                }

                // appBeans is emptied before it is rebuilt, so a repeated load does not add a
                // second set of slots.
                if (appBeans != null) {
                    appBeans.clear();
                }

                apps = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);

                for (int i = 0; i < apps.size(); i++) {

                    if (!"com.evdevo.tvhome".equalsIgnoreCase(apps.get(i).activityInfo.applicationInfo.packageName)) {
                        installedApps.add(apps.get(i));
                    }
                }

                String data = ConfigPrefs.getEnterAppByNumberpad();

                // A blank preference yields ten default slots; otherwise the value is parsed as a
                // JSON array of AppBean, and if that gives null or an empty list, appBeans stays
                // empty.
                if (!StringUtils.isBlank(data)) {

                    List<AppBean> savedSlots = new Gson().fromJson(data, new TypeToken<List<AppBean>>() {}.getType());

                    if (savedSlots != null && savedSlots.size() > 0) {
                        for (int i = 0; i < savedSlots.size(); i++) {
                            // slots whose app is no longer installed are emptied
                            if (!ApkInstaller.isInstalled(QuickEnterAppByNumberActivity.this, savedSlots.get(i).getPackagesname())) {
                                // The emptied name exists only in memory until a later save writes
                                // appBeans back.
                                savedSlots.get(i).setPackagesname("");
                            }
                            appBeans.add(savedSlots.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < 10; i++) {
                        AppBean bean = new AppBean();
                        appBeans.add(bean);
                    }
                }

                // Sent whichever branch ran, so setupGrid runs even when no slots were loaded.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
            }
        });
    }

    /**
     * Slot that the menu, picker and remove action work on; written by onViewClick and
     * onItemChanged and read by onAppPicked and clearSelectedSlot.
     */
    public int selectedIndex;


    @Override
    public void onViewClick(View view, int index) {
        selectedIndex = index;
        // Opens the replace/remove popup next to the clicked slot.
        showSubmenu(view, 0);
    }

    @Override
    public boolean onKey(int type, View view, int keyCode, KeyEvent event, int position) {
        return false;
    }

    @Override
    public void onFocusChange(int type, View v, boolean hasFocus, int position) {

    }

    @Override
    public void onAppPicked(String name, String pkg, Drawable drawable, int itemId) {
        Logger.debugTagged("evdevo", "选择应用的回调--name=" + name + "-----packagesname=" + pkg);
        // A blank package leaves both the slot and the saved data unchanged.
        if (StringUtils.isBlank(pkg)) {
            return;
        }
        if (appBeans != null && appBeans.size() > 0) {
            // The target slot is whatever selectedIndex holds, so the picker must have been opened
            // after a slot click set it.
            appBeans.get(selectedIndex).setPackagesname(pkg);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Saves the full list in the same JSON form that loadApps parses, so the choice
            // survives a restart.
            ConfigPrefs.setEnterAppByNumberpad(new Gson().toJson(appBeans));
        }
    }

    @Override
    public void onItemChanged(int type, Object item, int position) {
        // Goes straight to the app picker for this position, with no popup menu.
        selectedIndex = position;
        showAppPicker();
    }


    public List<String> menuItems = new ArrayList<>();

    /**
     * Clears and refills the same list on each call, so both calls in showSubmenu give one
     * instance holding exactly two labels, replace then remove.
     */
    public final List<String> buildMenuItems() {
        if (menuItems != null) {
            menuItems.clear();
            menuItems.add("替换");
            menuItems.add("移除");
        }
        return menuItems;
    }

    public PopupWindow menuPopup;

    public final void setWindowAlpha(boolean isAlpha) {
        // 0-1
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 0.6 dims the window while the popup is open; 1.0 restores full opacity.
        layoutParams.alpha = isAlpha ? 0.6f : 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    private void resetWindowAlpha() {
        setWindowAlpha(false);
    }

    public final void setSubmenuListener(GridView gridView, List<String> items) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Actions are matched by label text, so these strings must stay identical to those
                // in buildMenuItems; each branch dismisses the popup first, which also lifts the
                // dimming through the dismiss listener.
                if ("替换".equalsIgnoreCase(items.get(position))) {
                    Logger.debugTagged("setSubmenuListener", "替换");
                    menuPopup.dismiss();
                    showAppPicker();
                } else if ("移除".equalsIgnoreCase(items.get(position))) {
                    Logger.debugTagged("setSubmenuListener", "移除");
                    menuPopup.dismiss();
                    clearSelectedSlot();
                }

            }
        });
    }

    public final void showSubmenu(View anchor, int position) {
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.layout_sub_menu, null);
        // The final true makes the popup focusable, so key events go to its grid instead of the
        // activity.
        menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        GridView gridView = contentView.findViewById(R.id.gridView);
        gridView.setAdapter(new SubmenuAdapter(this, buildMenuItems()));
        setSubmenuListener(gridView, buildMenuItems());
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuPopup.setOutsideTouchable(true);
        PopupUtils.showPopupRight(anchor, menuPopup);
        setWindowAlpha(true);
        // Every dismissal, whether from a menu choice or from a touch outside the popup, runs this
        // listener and restores the window alpha.
        menuPopup.setOnDismissListener(
                () -> {
                    resetWindowAlpha();
                });

        // Focus is requested after the popup is shown, so the first entry is selected and ready
        // for key navigation.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.setFocusable(true);
                gridView.requestFocus();
                gridView.setSelection(0);
            }
        });
    }

    public final void showAppPicker() {
        // The chosen app comes back through onAppPicked on this activity, passed as the listener.
        QuickEnterAppDialog dialog = new QuickEnterAppDialog(this, R.style.DiyDialogStyle, false, this);
        dialog.show();

    }

    public final void clearSelectedSlot() {
        // An empty list, or a selectedIndex past its end, leaves the slots and the saved data
        // untouched.
        if (appBeans == null || appBeans.size() <= 0) {
            return;
        }
        if (selectedIndex < appBeans.size()) {
            // An empty name is the same marker loadApps uses for a slot whose app is no longer
            // installed.
            appBeans.get(selectedIndex).setPackagesname("");
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ConfigPrefs.setEnterAppByNumberpad(new Gson().toJson(appBeans));
        }
    }


}
