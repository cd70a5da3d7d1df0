/*
 * Lists launchable apps in a grid with two tabs, one for system or updated-system apps and one for
 * all others, and reports the picked app to an AppPickListener before closing. After the grid's
 * first pre-draw, loadApps queries the package manager, splits the results into the two lists and
 * shows the non-system list. Focusing a tab button sets currentTab and rebinds the grid to that
 * tab's list. The adapter calls back through KeyListener, and onItemSelected looks up the position
 * in the current tab's list, so the adapter must be showing that same list.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;

import app.callback.AppPickListener;
import app.callback.KeyListener;
import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.adapter.DialogAllAppListAdapter;
import com.evdevo.tvhome.bean.NoSystemAppBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.customview.CustomVerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class AllAppDialog extends Dialog implements KeyListener, View.OnFocusChangeListener {

    private Activity activity;

    private Button noSystemButton;
    private Button systemButton;
    private CustomVerticalGridView appGrid;

    private List<NoSystemAppBean> noSystemApps = new ArrayList<>();
    private List<NoSystemAppBean> systemApps = new ArrayList<>();
    private List<ResolveInfo> resolveInfos;
    private DialogAllAppListAdapter adapter;

    /**
     * Item height is the grid height divided by this value, minus twice the spacing, so about two
     * rows fill the visible grid.
     */
    private int heightDivisor = 2;
    private int columnCount = 5;
    private int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.dp_28);
    private boolean cancelable;
    private AppPickListener callback;

    /**
     * A value of 2 means the non-system tab and 1 means the system tab. It starts at 2 to match
     * the list that is shown first.
     */
    private int currentTab = 2;

    public AllAppDialog(Activity activity, int theme, boolean cancelable, AppPickListener callback) {
        super(activity, theme);
        this.activity = activity;
        this.cancelable = cancelable;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The adapter calls this with the item's grid position; the return value reports whether this
     * dialog handled the key.
     */
    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
        Logger.debugTagged("nova", "AllAppDialog onKeyCallBack " + keyCode + "---position=" + position);
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Positions below columnCount are the first row.
            // Pressing up from that row moves focus to the active tab's button. Other keys fall
            // through unhandled.
            if (position < columnCount) {
                if (currentTab == 2) {
                    noSystemButton.requestFocus();
                } else if (currentTab == 1) {
                    systemButton.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_launch_all_app);
        bindViews();
        // Loading waits for the first pre-draw because showApps sizes items from appGrid's width
        // and height, which are not set before layout. The listener removes itself, so apps load
        // once per onCreate.
        appGrid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                loadApps();
                appGrid.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void bindViews() {
        appGrid = findViewById(R.id.appList);
        noSystemButton = findViewById(R.id.btn_no_system);
        systemButton = findViewById(R.id.btn_system);
        noSystemButton.setOnFocusChangeListener(this);
        systemButton.setOnFocusChangeListener(this);
    }

    private void loadApps() {
        PackageManager mPackageManager = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // The lists are emptied before the new query, so a repeat call, such as focusing an empty
        // non-system tab, does not duplicate entries.
        if (resolveInfos != null) {
            resolveInfos.clear();
        }
        if (noSystemApps != null) {
            noSystemApps.clear();
        }
        if (systemApps != null) {
            systemApps.clear();
        }

        // Each matching launcher activity returns its own entry, so an app with two launcher
        // activities is added twice.
        resolveInfos = mPackageManager.queryIntentActivities(
                mainIntent, PackageManager.MATCH_ALL);

        for (int i = 0; i < resolveInfos.size(); i++) {
            ApplicationInfo app = resolveInfos.get(i).activityInfo.applicationInfo;
            // Either flag puts an app in systemApps. For example, a preinstalled app that was
            // later updated carries FLAG_UPDATED_SYSTEM_APP and still lands here.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                NoSystemAppBean noSystemAppBean = new NoSystemAppBean();
                noSystemAppBean.setIcon(app.loadIcon(mPackageManager));
                noSystemAppBean.setIconRes(app.icon);
                noSystemAppBean.setName((app.loadLabel(mPackageManager)).toString());
                noSystemAppBean.setPackagesname(app.packageName);
                systemApps.add(noSystemAppBean);
            } else {
                // Only the one package named in this literal is left out of the non-system list,
                // and the comparison ignores case.
                if (!"com.evdevo.tvhome".equalsIgnoreCase(app.packageName)) {
                    NoSystemAppBean noSystemAppBean = new NoSystemAppBean();
                    noSystemAppBean.setIcon(app.loadIcon(mPackageManager));
                    noSystemAppBean.setIconRes(app.icon);
                    noSystemAppBean.setName((app.loadLabel(mPackageManager)).toString());
                    noSystemAppBean.setPackagesname(app.packageName);
                    noSystemApps.add(noSystemAppBean);
                }

            }
        }
        // Only the non-system list is displayed after loading; the system list is shown only once
        // its tab button gains focus.
        if (noSystemApps != null && noSystemApps.size() > 0) {
            showApps(noSystemApps);
        }
    }

    private void showApps(List<NoSystemAppBean> loadApps) {
        if (loadApps != null && loadApps.size() > 0) {
            Logger.debugTagged("AllAppDialog", "加载列表数据 size=" + loadApps.size());
            // The cast requires the dialog to be created from a MainHomeActivity; any other
            // Activity throws ClassCastException here.
            if (activity != null) {
                ((MainHomeActivity) activity).getFocusHelper().attach(appGrid);
            }
            appGrid.setVerticalSpacing(itemSpacing);
            appGrid.setNumColumns(columnCount);
            appGrid.setDIYNumColumns(columnCount);
            // This splits the width left after the gaps into equal columns. For example, width
            // 1500, spacing 28 and 5 columns give (1500 - 112) / 5 = 277 after integer division,
            // and height 600 gives 600 / 2 - 56 = 244.
            int itemWidth = (appGrid.getWidth() - itemSpacing * (columnCount - 1)) / columnCount;
            int itemHeight = (appGrid.getHeight() / heightDivisor) - (itemSpacing * 2);
            Logger.debugTagged("nova", "AllAppDialog mItemWidth=" + itemWidth);
            // A new adapter is built on every call, so switching tabs replaces both the data and
            // the item sizes.
            adapter = new DialogAllAppListAdapter(activity, loadApps,
                    activity.getPackageManager(), itemWidth, itemHeight, this);
            adapter.setHasStableIds(true);
            appGrid.setItemAnimator(null);
            appGrid.setAdapter(adapter);
        }
    }

    /**
     * The position indexes the current tab's list. After reporting the app, the dialog dismisses
     * whichever tab is active.
     */
    @Override
    public void onItemSelected(Object t, int position) {
        if (currentTab == 2) {
            if (callback != null) {
                callback.onAppPicked(noSystemApps.get(position).getName(), noSystemApps.get(position).getPackagesname(),
                        noSystemApps.get(position).getIcon(), noSystemApps.get(position).getIconRes());
            }
        } else if (currentTab == 1) {
            callback.onAppPicked(systemApps.get(position).getName(), systemApps.get(position).getPackagesname(),
                    systemApps.get(position).getIcon(), systemApps.get(position).getIconRes());
        }
        dismiss();
    }

    /**
     * The focused tab button turns green and the other turns translucent white, and a button that
     * loses focus turns dark. Focusing the non-system tab re-queries apps if its list is empty;
     * focusing the system tab with an empty list leaves the grid as it is.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.btn_no_system) {
                currentTab = 2;
                noSystemButton.setTextColor(activity.getResources().getColor(R.color.gren_64E80B));
                systemButton.setTextColor(activity.getResources().getColor(R.color.white_5affffff));
                if (noSystemApps != null && noSystemApps.size() > 0) {
                    showApps(noSystemApps);
                } else {
                    loadApps();
                }
            } else if (v.getId() == R.id.btn_system) {
                currentTab = 1;
                noSystemButton.setTextColor(activity.getResources().getColor(R.color.white_5affffff));
                systemButton.setTextColor(activity.getResources().getColor(R.color.gren_64E80B));
                if (systemApps != null && systemApps.size() > 0) {
                    showApps(systemApps);
                }
            }
        } else {
            if (v.getId() == R.id.btn_no_system) {
                noSystemButton.setTextColor(activity.getResources().getColor(R.color.black2_222222));
            } else if (v.getId() == R.id.btn_system) {
                systemButton.setTextColor(activity.getResources().getColor(R.color.black2_222222));
            }
        }
    }

    /**
     * Item focus changes need no handling in this dialog.
     */
    @Override
    public void onItemFocusChanged(View v, boolean hasFocus) {

    }

    /**
     * Back closes the dialog in either case. When cancelable is true, back goes through
     * Dialog.onBackPressed and its cancel handling; otherwise dismiss is called directly.
     */
    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        } else {
            dismiss();
        }
    }
}
