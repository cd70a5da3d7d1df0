/*
 * Lists the device's launcher-visible system apps in a grid and reports the chosen one to an
 * AppPickListener. Loading waits for the grid's first pre-draw so its measured size is known.
 * loadApps then queries the PackageManager and splits the results into system and non-system
 * lists, and showApps builds a DialogAllAppListAdapter over the system list. onItemSelected
 * indexes that same systemApps list by grid position. The hosting Activity must be a
 * MainHomeActivity, whose focus helper is attached to the grid.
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

public class MainHomeAppDialog extends Dialog implements KeyListener{
    public CustomVerticalGridView gridView;
    public List<ResolveInfo> resolveInfos;
    public List<NoSystemAppBean> nonSystemApps = new ArrayList<>();
    public List<NoSystemAppBean> systemApps = new ArrayList<>();
    public Activity activity;
    public DialogAllAppListAdapter adapter;
    public boolean backAllowed;
    /**
     * rowCount and columnCount size each cell so that rowCount rows of columnCount items fill the
     * grid's measured area.
     */
    public int rowCount = 2;
    public int columnCount = 5;
    /**
     * Spacing between cells in pixels, read from a dimension resource when the dialog object is
     * constructed.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.qb_px_10);
    public AppPickListener listener;

    public MainHomeAppDialog(Activity context, int themeResId, boolean allow,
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
        setContentView(R.layout.dialog_main_home_app);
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
    }

    public final void loadApps() {
        final PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The app lists are cleared in place before refilling, so a repeated loadApps replaces
        // entries instead of appending duplicates.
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
            // Apps flagged as system or as updated system apps go to systemApps. All others go to
            // nonSystemApps, except one fixed package name compared case-insensitively.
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

        // Only systemApps is displayed; if the query finds none, showApps is skipped and the grid
        // gets no adapter.
        if(systemApps!=null&&systemApps.size()>0){
            showApps(systemApps);
        }
    }

    public final void showApps(List<NoSystemAppBean> list) {
        if(list==null||list.size()<=0){
            return;
        }
        Logger.debugTagged("AllAppDialog","加载列表数据 size="+list.size());
        if (activity != null) {
            ((MainHomeActivity)activity).getFocusHelper().attach(gridView);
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
        // RecyclerView accepts setHasStableIds only before observers are registered, so it is
        // called before setAdapter.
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
        // The up key is reported as handled for every item and key action; any other key returns
        // false.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    @Override
    public void onItemSelected(Object o,int position) {
        // position is used directly as an index into systemApps, the list the adapter was built
        // from; the dialog stays open after the pick.
        listener.onAppPicked(systemApps.get(position).getName(),systemApps.get(position).getPackagesname(),systemApps.get(position).getIcon(),systemApps.get(position).getIconRes());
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
}
