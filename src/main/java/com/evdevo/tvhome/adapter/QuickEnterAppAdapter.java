/*
 * Shows a row of app shortcut slots, each labelled with a fixed prefix plus its position and
 * showing either the bound app's icon or an add-application image when no package is set. Clicks,
 * keys and focus changes go to a FocusListener tagged with 1; the Menu key instead opens
 * menuListener for a slot that has an app, except on the last slot. loadAppIcon resolves a package
 * name to its icon through the PackageManager. Every bound holder is appended to holders, and item
 * size comes from the constructor.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FocusListener;
import app.callback.ViewClickListener;
import app.util.GlideApp;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.util.StringUtils;

import com.bumptech.glide.request.RequestOptions;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.AppBean;
import com.evdevo.tvhome.config.App;

import java.util.ArrayList;
import java.util.List;

public class QuickEnterAppAdapter extends RecyclerView.Adapter<QuickEnterAppAdapter.MainViewHolder> {
    public int itemWidth;
    public int itemHeight;
    public Activity activity;

    public List<AppBean> apps;
    public FocusListener listener;
    public ViewClickListener menuListener;

    /**
     * Appended on every bind of a non-null entry, so the same recycled holder can appear more than
     * once.
     */
    public List<MainViewHolder> holders = new ArrayList<>();

    public QuickEnterAppAdapter(Activity activity, List<AppBean> apps, int itemW, int itemH, FocusListener listener, ViewClickListener menuListener) {
        this.apps = apps;
        this.itemWidth = itemW;
        this.itemHeight = itemH;
        this.activity = activity;
        this.listener = listener;
        this.menuListener = menuListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        AppBean appInfo = apps.get(position);
        if (appInfo != null) {
            // A blank package name marks an empty slot; it shows the add image with corner radius
            // 10, while bound apps get radius 15.
            if (StringUtils.isBlank(appInfo.getPackagesname())) {
                GlideApp
                        .with(App.getApplicationInstance())
                        .load(R.drawable.add_application)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(holder.icon);
            } else {
                // loadAppIcon returns null when the package is not installed, and that null is
                // passed to Glide.
                GlideApp.with(App.getApplicationInstance())
                        .load(loadAppIcon(activity, appInfo.getPackagesname()))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(holder.icon);
            }

            // Uses the bind-time position, e.g. slot 3 shows the prefix followed by 3; the label
            // changes only when the item is bound again.
            holder.title.setText("数字键" + position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemChanged(1, v, holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Menu key opens the item's menu for a bound app; the last item has none
                    if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Example: with 6 slots, positions 0 to 4 can open the menu and position 5
                        // cannot.
                        if (holder.getAdapterPosition() < apps.size() - 1) {
                            // appInfo is the entry captured at bind time; the icon view and the
                            // current position are handed to menuListener.
                            if (!StringUtils.isBlank(appInfo.getPackagesname()) && menuListener != null) {
                                menuListener.onViewClick(holder.icon, holder.getAdapterPosition());
                            }
                        }

                        // Menu key-up is consumed whether or not a menu opened; Menu key-down is
                        // not matched and reaches the listener below.
                        return true;
                    }

                    listener.onKey(1, view, keyCode, keyEvent, holder.getAdapterPosition());
                    // Other keys are reported and left unconsumed, so focus navigation still runs.
                    return false;
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    listener.onFocusChange(1, view, hasFocus, holder.getAdapterPosition());

                    // The status badge shows only while the slot is focused.
                    if (hasFocus) {
                        holder.badge.setBackgroundResource(R.drawable.app_status_selected);
                        holder.badge.setVisibility(View.VISIBLE);
                    } else {
                        holder.badge.setVisibility(View.GONE);
                    }
                }
            });

            holders.add(holder);
        }
    }

    /**
     * Returns null, after printing the stack trace, when no package with that name is installed,
     * so callers must accept a null drawable.
     */
    public static Drawable loadAppIcon(Context context, String packageName) {
        Drawable icon = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.quick_enter_app_item, parent, false);

        // These layout params exist because the view is inflated against the parent without being
        // attached.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView badge;
        public TextView title;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.picture_item_desc);
            icon = itemView.findViewById(R.id.picture_item_preview);
            badge = itemView.findViewById(R.id.picture_item_selected_mark);
        }
    }
}
