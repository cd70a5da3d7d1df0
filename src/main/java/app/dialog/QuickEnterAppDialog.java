/*
 * Loads launcher-visible apps into system and non-system lists and shows one list at a time in the
 * grid. The first pre-draw of the grid triggers loadApps so measured sizes are available, and the
 * non-system list is shown first. Focus on a tab button sets focusedTab and swaps the grid to that
 * tab's list. The up key on the first grid row returns focus to the active tab. onItemSelected
 * reads the pick from the list that focusedTab names, then dismisses the dialog. The hosting
 * Activity must be a QuickEnterAppByNumberActivity.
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
import com.evdevo.tvhome.activity.QuickEnterAppByNumberActivity;
import com.evdevo.tvhome.adapter.DialogAllAppListAdapter;
import com.evdevo.tvhome.bean.NoSystemAppBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.customview.CustomVerticalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker dialog listing launchable apps in a system tab and a non-system tab. The chosen app goes
 * to the AppPickListener and the dialog closes.
 */
public class QuickEnterAppDialog extends Dialog implements KeyListener, View.OnFocusChangeListener{
    public CustomVerticalGridView gridView;
    public Button nonSystemTab;
    public Button systemTab;
    public List<ResolveInfo> resolveInfos;
    public List<NoSystemAppBean> nonSystemApps = new ArrayList<>();
    public List<NoSystemAppBean> systemApps = new ArrayList<>();
    public Activity activity;
    public DialogAllAppListAdapter adapter;
    public boolean backAllowed;
    /**
     * Cells are sized so that rowCount rows of columnCount items fill the grid; columnCount also
     * marks where the first row ends for the up-key check.
     */
    public int rowCount = 2;
    public int columnCount = 5;
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.qb_px_10);
    public AppPickListener listener;
    /**
     * 2 means the non-system tab is active and 1 the system tab. The up-key handling and
     * onItemSelected choose the tab button and the list from this value.
     */
    public int focusedTab = 2;//默认是非系统类

    public QuickEnterAppDialog(Activity context, int themeResId, boolean allow,
                               AppPickListener listener) {
        super(context, themeResId);
        this.activity = context;
        this.backAllowed = allow;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quick_enter_app);
        bindViews();

        // 加载数据
        gridView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 加载数据
                        loadApps();
                        gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                }
        );
    }


    public final void bindViews() {
        gridView = findViewById(R.id.gridView);
        nonSystemTab= findViewById(R.id.tvNonSystemTab);
        systemTab = findViewById(R.id.tvSystemTab);
        // Both tabs share this dialog as their focus listener; onFocusChange tells them apart by
        // view id.
        nonSystemTab.setOnFocusChangeListener(this);
        systemTab.setOnFocusChangeListener(this);
    }

    public final void loadApps() {
        final PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The app lists are cleared in place before refilling, so reloading from a tab focus does
        // not duplicate entries.
        if(resolveInfos!=null){
            resolveInfos.clear();
        }
        if(nonSystemApps!=null){
            nonSystemApps.clear();
        }
        if(systemApps!=null){
            systemApps.clear();
        }
        resolveInfos = pm.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);
        for(int i=0;i<resolveInfos.size();i++) {
            ApplicationInfo applicationInfo = resolveInfos.get(i).activityInfo.applicationInfo;
            // System and updated-system apps go to systemApps. Others go to nonSystemApps, except
            // one fixed package name compared case-insensitively.
            if ( (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                    ) {
                // 系统应用
                NoSystemAppBean bean = new NoSystemAppBean();
                bean.setIcon(applicationInfo.loadIcon(pm));
                bean.setIconRes(applicationInfo.icon);
                bean.setName(applicationInfo.loadLabel(pm).toString());
                bean.setPackagesname(applicationInfo.packageName);
                systemApps.add(bean);
            }else{
                if(!"com.evdevo.tvhome".equalsIgnoreCase(applicationInfo.packageName)){
                    NoSystemAppBean bean = new NoSystemAppBean();
                    bean.setIcon(applicationInfo.loadIcon(pm));
                    bean.setIconRes(applicationInfo.icon);
                    bean.setName(applicationInfo.loadLabel(pm).toString());
                    bean.setPackagesname(applicationInfo.packageName);
                    nonSystemApps.add(bean);
                }
            }
        }

        // The non-system tab is the default, so its list is shown first; when it is empty, the
        // grid stays blank until a tab gains focus.
        if(nonSystemApps!=null&&nonSystemApps.size()>0){
            showApps(nonSystemApps);
        }
    }

    public final void showApps(List<NoSystemAppBean> list) {
        if(list==null||list.size()<=0){
            return;
        }
        Logger.debugTagged("AllAppDialog","加载列表数据 size="+list.size());
        if (activity != null) {
            ((QuickEnterAppByNumberActivity)activity).getFocusHelper().attach(gridView);
        }
        gridView.setVerticalSpacing(itemSpacing);
        gridView.setNumColumns(columnCount);
        gridView.setDIYNumColumns(columnCount);
        // 设置分类及应用列表的宽高
        int itemWidth = (gridView.getWidth() - (columnCount - 1) * itemSpacing) / columnCount;
        int itemHeight = gridView.getHeight() / rowCount - itemSpacing * 2;
        // 显示分类列表
        Logger.debugTagged("launcher","AllAppDialog mItemWidth="+itemWidth);
        adapter = new DialogAllAppListAdapter(activity, list, activity.getPackageManager(), itemWidth, itemHeight,this);
        // Stable ids must be declared before setAdapter registers the grid as an observer.
        adapter.setHasStableIds(true);
        gridView.setItemAnimator(null);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onItemFocusChanged(View v, boolean hasFocus) {

    }

    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
        Logger.debugTagged("launcher","AllAppDialog onKeyCallBack "+keyCode+"---position="+position);
        // Only the up key's ACTION_DOWN is handled here; its release and every other key return
        // false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 只有第一行向上时切换到分类按钮
            if(position>=columnCount){
                return false;
            }
            if(focusedTab ==1){
                systemTab.requestFocus();
            }else if(focusedTab ==2){
                nonSystemTab.requestFocus();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemSelected(Object o,int position) {
        // The position indexes the list for focusedTab. The tab buttons set that value on gaining
        // focus, and it keeps the last tab's value after focus moves into the grid.
        if(focusedTab==2){
            if(listener!=null){
                listener.onAppPicked(nonSystemApps.get(position).getName(),nonSystemApps.get(position).getPackagesname(),nonSystemApps.get(position).getIcon(),nonSystemApps.get(position).getIconRes());
            }
        }else if(focusedTab==1){
            listener.onAppPicked(systemApps.get(position).getName(),systemApps.get(position).getPackagesname(),systemApps.get(position).getIcon(),systemApps.get(position).getIconRes());
        }

        // Runs after either branch, so the dialog closes even when focusedTab is 2 and no listener
        // is set.
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // When backAllowed is true, the default Dialog back handling runs; otherwise the dialog is
        // dismissed directly.
        if (backAllowed) {
            super.onBackPressed();
        } else {
            dismiss();
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus gain, a tab sets focusedTab, highlights itself, dims the other tab, and shows
        // its list. The non-system tab reloads all apps when its list is empty, while the system
        // tab leaves the grid as it was.
        if(hasFocus){
            if(v.getId()==R.id.tvNonSystemTab){
                focusedTab = 2;
                nonSystemTab.setTextColor(activity.getResources().getColor(R.color.factory_icon));
                systemTab.setTextColor(activity.getResources().getColor(R.color.tab_color));
                if(nonSystemApps!=null&&nonSystemApps.size()>0){
                    showApps(nonSystemApps);
                }else{
                    loadApps();
                }
            }else if(v.getId()==R.id.tvSystemTab){
                focusedTab = 1;
                nonSystemTab.setTextColor(activity.getResources().getColor(R.color.tab_color));
                systemTab.setTextColor(activity.getResources().getColor(R.color.factory_icon));
                if(systemApps!=null&&systemApps.size()>0){
                    showApps(systemApps);
                }
            }
        }else{
            // Losing focus resets only that tab's colour and leaves focusedTab unchanged, which
            // lets onItemSelected still pick the right list once focus is in the grid.
            if(v.getId()==R.id.tvNonSystemTab){
                nonSystemTab.setTextColor(activity.getResources().getColor(R.color.tab_color_default));
            }else if(v.getId()==R.id.tvSystemTab){
                systemTab.setTextColor(activity.getResources().getColor(R.color.tab_color_default));
            }
        }
    }

}
