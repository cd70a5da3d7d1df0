/*
 * Shows installed apps as focusable TV grid tiles and adds a MENU-key popup offering move,
 * pin-to-top and uninstall on the focused tile. onBindViewHolder loads each tile's icon with
 * Glide. A tile whose package is "system" instead shows up to four icons from systemPackages. The
 * key, click and focus listeners forward events to callback and record the focused index in
 * selectedPosition. The popup's choice sets the shared menuMode and then does one of three things:
 * draws direction arrows from a seven-column layout, asks menuCallback to move the item to index
 * 0, or opens the system uninstall screen. Before that screen opens, packageReceiver is
 * registered; it drops matching entries and then unregisters itself. The activity window is dimmed
 * while the popup is open and restored when it is dismissed.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import app.adapter.SubmenuAdapter;
import app.callback.AppMenuListener;
import app.util.GlideApp;
import app.callback.FocusListener;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.util.Logger;
import app.util.PopupUtils;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.AppBean;
import com.evdevo.tvhome.config.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单 app 的适配器
 */
public class SecondAppListAdapter extends RecyclerView.Adapter<SecondAppListAdapter.MainViewHolder> {

    /**
     * Tile data. The popup's menu actions and packageReceiver read this list by index, and
     * packageReceiver also removes entries from it in place. An entry whose package name equals
     * "system", ignoring case, is drawn as a group tile.
     */
    public List<AppBean> apps;
    /**
     * Packages whose icons fill the "system" tile. Only indices 0 to 3 are used, and a null or
     * empty list shows a fallback drawable instead.
     */
    public List<String> systemPackages;

    /**
     * Pixel size written into every inflated tile's layout params in onCreateViewHolder.
     */
    public int itemWidth;
    public int itemHeight;

    /**
     * Used for icon lookup, the popup's adapter, dimming the window and registering
     * packageReceiver.
     */
    public Activity activity;
    /**
     * Receives click, key and focus events, always with 1 as the first argument and the holder's
     * current adapter position.
     */
    public FocusListener callback;
    /**
     * May be null; every use below checks it first.
     */
    public AppMenuListener menuCallback;
    /**
     * Stays 0 until some tile gains focus, so menu actions act on index 0 until then.
     */
    public int selectedPosition;


    public SecondAppListAdapter(Activity activity, List<AppBean> apps, List<String> systemPackages, PackageManager pm, int itemWidth, int itemHeight, FocusListener callback,AppMenuListener menuCallback) {
        this.apps = apps;
        this.systemPackages = systemPackages;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.activity = activity;
        this.callback = callback;
        this.menuCallback = menuCallback;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return apps == null ? 0 : apps.size();
    }


    /**
     * A single list instance that is refilled on each buildSubmenuItems call and handed to both
     * the popup adapter and its click listener.
     */
    public List<String> menuItems = new ArrayList<>();

    /**
     * 菜单项
     */
    public final List<String> buildSubmenuItems() {
        if (menuItems != null) {
            // Clearing first keeps the list at exactly three labels, even though showSubmenu calls
            // this method twice. setSubmenuListener matches these exact strings.
            menuItems.clear();

            menuItems.add("移动");
            menuItems.add("置顶");
            menuItems.add("卸载");
        }


        return menuItems;
    }

    /**
     * 菜单状态
     *
     * @return 0 初始 1 移动 2 置顶 3 卸载
     */
    public int currentMenuMode() {
        // Values come from setSubmenuListener: 1 after move, 2 after pin-to-top, 3 after
        // uninstall, and 0 for any other label.
        return menuMode;
    }


    /**
     * Each bind appends its holder without checking whether that holder is already in the list.
     */
    public List<MainViewHolder> holders = new ArrayList<>();
    public int menuMode = 0;


    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {


        // A null entry skips all of the visibility, image and listener setup below.
        final AppBean item = apps.get(position);

        if (item != null) {

            if ("system".equalsIgnoreCase(item.getPackagesname())) {
                // The group container and the single icon view swap visibility here and in the
                // else branch, because one recycled holder may serve both kinds of tile.
                holder.systemIconsContainer.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                if (systemPackages != null && systemPackages.size() > 0) {
                    // Indices 0 to 3 each fill a fixed slot, and index 4 breaks out. For example,
                    // six packages give icons only for the first four.
                    for (int index = 0; index < systemPackages.size(); index++) {

                        if (index == 0) {
                            // Corner radius 15 and margin 0 on all corners. getAppIcon returns
                            // null for a package that is not installed, and that null is passed on
                            // as the load source.
                            GlideApp
                                    .with(App.getApplicationInstance())
                                    .load(getAppIcon(activity, systemPackages.get(0)))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                                    .into(holder.systemIcon1);

                        } else if (index == 1) {
                            GlideApp
                                    .with(App.getApplicationInstance())
                                    .load(getAppIcon(activity, systemPackages.get(1)))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                                    .into(holder.systemIcon2);

                        } else if (index == 2) {
                            GlideApp
                                    .with(App.getApplicationInstance())
                                    .load(getAppIcon(activity, systemPackages.get(2)))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                                    .into(holder.systemIcon3);

                        } else if (index == 3) {
                            GlideApp
                                    .with(App.getApplicationInstance())
                                    .load(getAppIcon(activity, systemPackages.get(3)))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                                    .into(holder.systemIcon4);

                        } else {
                            break;
                        }
                    }
                } else {
                    // Fallback when there are no system packages to show.
                    GlideApp
                            .with(App.getApplicationInstance())
                            .load(R.drawable.zizi_tv_bj_bjm)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(holder.iconView);
                }


            } else {
                holder.systemIconsContainer.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                GlideApp
                        .with(App.getApplicationInstance())
                        .load(getAppIcon(activity, item.getPackagesname()))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(holder.iconView);
            }
            // A blank name hides the title instead of showing empty text.
            if (StringUtils.isBlankPath(item.getName())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.getName());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so that moved or removed items report
                    // their current index rather than the bind-time one.
                    callback.onItemChanged(1, v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // MENU opens the popup on key release, but not for the last item: with 10
                    // apps, positions 0 to 8 open it and position 9 does not.
                    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                        if (holder.getAdapterPosition() < apps.size() - 1) {

                            showSubmenu(
                                    holder.iconView,
                                    holder.leftArrow,
                                    holder.topArrow,
                                    holder.rightArrow,
                                    holder.bottomArrow
                            );
                        }
                        // MENU is always consumed, on both press and release, so callback.onKey
                        // never sees it.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 移动状态下已到列表末尾时禁止向右移动
                        return currentMenuMode() == 1 && position >= apps.size() - 2;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // BACK hides this tile's arrows in move mode but leaves menuMode
                        // unchanged, then still falls through to callback.onKey.
                        if (menuMode == 1) {
                            holder.leftArrow.setVisibility(View.INVISIBLE);
                            holder.rightArrow.setVisibility(View.INVISIBLE);
                            holder.topArrow.setVisibility(View.INVISIBLE);
                            holder.bottomArrow.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Reached by BACK and by every key other than MENU and DPAD_RIGHT.
                    callback.onKey(1, v, keyCode, event, holder.getAdapterPosition());

                    // Returning false lets the RecyclerView's default focus navigation still run.
                    return false;
                }
            });


            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The callback hears both focus gain and focus loss, before this adapter
                    // updates its own state.
                    callback.onFocusChange(1, view, hasFocus, holder.getAdapterPosition());
                    if (hasFocus) {

                        // selectedPosition is the last focused item. Move, pin-to-top and
                        // uninstall act on this index.
                        selectedPosition = holder.getAdapterPosition();
                        holder.highlightView.setBackgroundResource(R.drawable.zizi_tv_yybkx);
                        holder.highlightView.setVisibility(View.VISIBLE);

                        // In move mode the arrows are recomputed for the newly focused tile, using
                        // the position captured when the tile was bound.
                        if (menuMode == 1) {
                            updateArrows(holder.leftArrow, holder.topArrow, holder.rightArrow, holder.bottomArrow, position);
                        }


                    } else {
                        // On focus loss the highlight and all four arrows are hidden, so only the
                        // focused tile shows them.
                        holder.highlightView.setVisibility(View.GONE);
                        holder.leftArrow.setVisibility(View.INVISIBLE);
                        holder.rightArrow.setVisibility(View.INVISIBLE);
                        holder.topArrow.setVisibility(View.INVISIBLE);
                        holder.bottomArrow.setVisibility(View.INVISIBLE);
                    }
                }
            });


            holders.add(holder);

        }

    }

    /**
     * Works out which neighbours exist in a grid seven tiles wide. Example with 10 items at
     * position 9: the row is 1 and the column is 2. Left is true and top is true. Right is false
     * because 9 + 1 is not less than 10, and bottom is false because 9 + 7 is not less than 10.
     */
    public void updateArrows(ImageView leftArrow, ImageView topArrow,
                             ImageView rightArrow, ImageView bottomArrow, int position) {
        int itemCount = getItemCount();
        int columns = 7; // 每行的列数

        int row = position / columns; // 当前行号
        int col = position % columns; // 当前列号

        boolean left = col > 0;                                // 是否可以向左
        boolean right = col < columns - 1 && (position + 1) < itemCount; // 是否可以向右
        boolean top = row > 0;                                 // 是否可以向上
        boolean bottom = (position + columns) < itemCount;     // 是否可以向下

        // 日志输出，便于调试
        Logger.debugTagged("ArrowUpdate", "Position: " + position +
                ", Left: " + left +
                ", Right: " + right +
                ", Top: " + top +
                ", Bottom: " + bottom);

        // 设置箭头的显示状态
        if (left) {
            // INVISIBLE rather than GONE keeps the arrow's space, so hiding an arrow does not
            // shift the tile's layout.
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.INVISIBLE);
        }

        if (right) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
        }

        if (top) {
            topArrow.setVisibility(View.VISIBLE);
        } else {
            topArrow.setVisibility(View.INVISIBLE);
        }

        if (bottom) {
            bottomArrow.setVisibility(View.VISIBLE);
        } else {
            bottomArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching gives the view RecyclerView layout
        // params, so the getLayoutParams result below is non-null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_nav_menu_item, parent, false);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.width = itemWidth;
        lp.height = itemHeight;

        return new MainViewHolder(view);
    }

    /**
     * Replaced by each showSubmenu call. The submenu click listener dismisses whichever popup is
     * current.
     */
    public PopupWindow popupWindow;

    /**
     * Sets the shared mode that the key and focus handlers check; 1 turns on arrow drawing.
     */
    public void applyMenuMode(int menuMode) {
        this.menuMode = menuMode;
    }

    /**
     * 显示二级菜单
     *
     * @param anchorView 锚点 面板
     */
    public final void showSubmenu(View anchorView, ImageView leftArrow, ImageView topArrow, ImageView rightArrow, ImageView bottomArrow) {

        // The arrows are only passed through to the click listener, so a move choice draws them on
        // the tile whose MENU key opened the popup.
        View view = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.activity_submenus, null);
        // The last argument makes the popup focusable, so D-pad input goes to its grid instead of
        // the tiles behind it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击事件等操作
        GridView gridView = view.findViewById(R.id.gv_item_submenus);

        // Both calls return the same list object, so the adapter and the listener index the same
        // three labels.
        gridView.setAdapter(new SubmenuAdapter(activity, buildSubmenuItems()));

        setSubmenuListener(gridView, buildSubmenuItems(), leftArrow, topArrow, rightArrow, bottomArrow);

        // 设置背景（可选）
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        // 显示弹窗
        PopupUtils.showPopupLeft(anchorView, popupWindow);

        // Dimming is undone by the dismiss listener below, whichever action closes the popup.
        dimWindow(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });

        // Posting defers the focus request until after the popup has been laid out, so the grid
        // can take focus and select its first entry.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.setFocusable(true);
                gridView.requestFocus();
                // 默认选中第0行
                gridView.setSelection(0);
            }
        });

    }

    /**
     * 降低窗口透明度
     *
     * @param dim 是否降低透明度
     */
    public final void dimWindow(boolean dim) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 0.6 dims the whole activity window behind the popup, and 1.0 restores full opacity.
        params.alpha = dim ? 0.6f : 1.0f; // 透明度设置为0.6，可调整
        activity.getWindow().setAttributes(params);
    }

    private void restoreWindowAlpha() {
        dimWindow(false);
    }


    public final void setSubmenuListener(final GridView gridView, final List<String> items, final ImageView leftArrow, final ImageView topArrow, final ImageView rightArrow, final ImageView bottomArrow) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Actions are chosen by comparing label text, so the labels here must match
                // buildSubmenuItems.
                if ("移动".equalsIgnoreCase(items.get(position))) {

                    Logger.debugTagged("setSubmenuListener", "移动");
                    // The mode is set before the arrows are drawn. From then on, later focus
                    // changes redraw arrows through onFocusChange.
                    menuMode = 1;
                    popupWindow.dismiss();
                    updateArrows(leftArrow, topArrow, rightArrow, bottomArrow, selectedPosition);
                    if (menuCallback != null) {
                        menuCallback.onMoveModeToggled(true);
                    }

                } else if ("置顶".equalsIgnoreCase(items.get(position))) {

                    Logger.debugTagged("setSubmenuListener", "置顶");

                    // 当前位置是第1个时不需要执行任何操作
                    menuMode = 2;
                    popupWindow.dismiss();
                    // onMoveItem receives from-index selectedPosition and to-index 0. menuMode
                    // stays 2 after this.
                    if (menuCallback != null && selectedPosition != 0) {
                        menuCallback.onMoveItem(selectedPosition,0);
                    }

                } else if ("卸载".equalsIgnoreCase(items.get(position))) {

                    Logger.debugTagged("setSubmenuListener", "卸载");

                    menuMode = 3;

                    popupWindow.dismiss();

                    // The popup is dismissed first, so the window alpha is restored before the
                    // uninstall screen opens.
                    startUninstall();

                } else {
                    // An unknown label only resets the mode and leaves the popup open.
                    menuMode = 0;
                }
            }
        });
    }


    /**
     * 卸载应用
     */
    public final void startUninstall() {

        // Acts on the last focused index. The receiver is registered before the uninstall screen
        // starts so that the removal broadcast is not missed.
        final String packageName = apps.get(selectedPosition).getPackagesname();

        registerPackageReceiver();

        Uri packageUri = Uri.parse("package:" + packageName);
        Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplicationInstance().startActivity(deleteIntent);
    }

    /**
     * 注册包接收器
     */
    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        // Each uninstall registers the same receiver again; it unregisters itself after its first
        // ADDED or REMOVED broadcast.
        activity.registerReceiver(packageReceiver, filter);
    }

    /**
     * 取消注册包接收器
     */
    public final void unregisterPackageReceiver() {
        if (packageReceiver != null) {
            activity.unregisterReceiver(packageReceiver);
        }
    }

    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debugTagged("TvLauncher", "mPackageChangedReceiver adapter " + action);
            // CHANGED is only logged. ADDED or REMOVED removes entries matching the package named
            // in the intent.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // For "package:<name>", the scheme-specific part is the bare package name.
                String packageName = intent.getData().getSchemeSpecificPart();

                if (!StringUtils.isBlank(packageName)) {
                    for (int i = 0; i < apps.size(); i++) {
                        if (packageName.equalsIgnoreCase(apps.get(i).getPackagesname())) {
                            apps.remove(i);
                        }
                    }

                    // A full refresh is used because removal shifts the positions of every later
                    // tile.
                    notifyDataSetChanged(); // 更新界面
                }

                if (menuCallback != null) {
                    // Called with true for both ADDED and REMOVED, whether or not any entry
                    // matched.
                    menuCallback.onAppRemoved(true);
                }
                unregisterPackageReceiver();
            }
        }
    };

    /**
     * Out-of-range positions are ignored. Otherwise only that one tile is rebound.
     */
    public void refreshItem(int selectedPosition, boolean isSelected) {
        if (selectedPosition >= 0 && selectedPosition < apps.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public ImageView highlightView;
        public ImageView leftArrow;
        public ImageView rightArrow;
        public ImageView topArrow;
        public ImageView bottomArrow;
        /**
         * Holds the four icon views used only by the "system" tile.
         */
        public RelativeLayout systemIconsContainer;
        public ImageView systemIcon1;
        public ImageView systemIcon2;
        public ImageView systemIcon3;
        public ImageView systemIcon4;

        public MainViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_app_title);
            iconView = view.findViewById(R.id.iv_app_icon);
            highlightView = view.findViewById(R.id.iv_app_selected);
            leftArrow = view.findViewById(R.id.iv_app_arrow_left);
            rightArrow = view.findViewById(R.id.iv_app_arrow_right);
            topArrow = view.findViewById(R.id.iv_app_arrow_top);
            bottomArrow = view.findViewById(R.id.iv_app_arrow_bottom);
            systemIconsContainer = view.findViewById(R.id.rl_app_icons_system);
            systemIcon1 = view.findViewById(R.id.iv_app_icon_1);
            systemIcon2 = view.findViewById(R.id.iv_app_icon_2);
            systemIcon3 = view.findViewById(R.id.iv_app_icon_3);
            systemIcon4 = view.findViewById(R.id.iv_app_icon_4);
        }
    }

    /**
     * Returns null instead of throwing when the package is not installed, after printing the stack
     * trace.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
