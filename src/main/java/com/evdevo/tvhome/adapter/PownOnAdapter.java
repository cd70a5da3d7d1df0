/*
 * Lists launchable apps so one can be chosen to start at power-on, with position 0 standing for no
 * choice. A row shows its badge when it matches the value stored in ConfigPrefs: position 0 when
 * that value is blank, any other row when its package name equals it ignoring case. Clicks, keys
 * and focus changes go to a shared KeyListener with the row's current position, and focus also
 * recolours the label and swaps the badge image. Every bound holder is appended to holders.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.KeyListener;
import app.launcher.ConfigPrefs;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

import java.util.ArrayList;
import java.util.List;

public class PownOnAdapter extends RecyclerView.Adapter<PownOnAdapter.MainViewHolder> {
    public int itemHeight;
    public Activity activity;
    public List<ResolveInfo> apps;
    public KeyListener listener;

    public PownOnAdapter(Activity activity, List<ResolveInfo> apps, int itemWidth, int itemHeight, KeyListener listener) {
        this.apps = apps;
        this.itemHeight = itemHeight;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Each bind of a non-null entry appends, so a recycled holder that is bound again is added
     * again.
     */
    public List<MainViewHolder> holders = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        ResolveInfo appInfo = apps.get(position);
        // A null entry leaves the holder untouched, including any listeners from an earlier bind.
        if (appInfo != null) {
            // The first item stands for "no app on power-on"
            if (position == 0) {
                // Position 0 still needs a non-null ResolveInfo to get here, though its label is
                // fixed text and its icon is hidden.
                holder.icon.setVisibility(View.GONE);
                holder.label.setText("不设置开机启动应用");

                if (StringUtils.isBlank(ConfigPrefs.getPoweronEnterApp())) {
                    holder.badge.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so marked and unmarked
                    // rows stay aligned.
                    holder.badge.setVisibility(View.INVISIBLE);
                }
            } else {
                // The icon drawable is taken from the package manager and handed to Glide as the
                // model.
                GlideApp
                        .with(App.getApplicationInstance())
                        .load(appInfo.loadIcon(activity.getPackageManager()))
                        .into(holder.icon);

                holder.label.setText(appInfo.loadLabel(activity.getPackageManager()).toString());

                // Example: a stored value that differs from this row's package name only in letter
                // case still marks this row.
                if (!StringUtils.isBlank(ConfigPrefs.getPoweronEnterApp())
                        && appInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(ConfigPrefs.getPoweronEnterApp())) {
                    holder.badge.setVisibility(View.VISIBLE);
                } else {
                    holder.badge.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(v, holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    listener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                    // Returning false leaves default focus movement in place after the listener is
                    // told.
                    return false;
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    listener.onItemFocusChanged(view, hasFocus);

                    // Focus changes only the badge image, not its visibility, so an unmarked row
                    // keeps its badge hidden.
                    if (hasFocus) {
                        holder.label.setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
                        holder.badge.setBackgroundResource(R.drawable.icon_select);
                    } else {
                        holder.label.setTextColor(activity.getResources().getColor(R.color.text_color_white));
                        holder.badge.setBackgroundResource(R.drawable.icon_select_normal);
                    }
                }
            });

            holders.add(holder);
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.poweron_item, parent, false);

        // Only the height is overridden; the width stays as the layout defines it, and the
        // constructor's width argument is not kept.
        view.getLayoutParams().height = itemHeight;

        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it belongs to the slot rather than to an app.
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView badge;
        public TextView label;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.screen_time);
            icon = itemView.findViewById(R.id.app_icon);
            badge = itemView.findViewById(R.id.selected_mark);
        }
    }
}
