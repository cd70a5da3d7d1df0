/*
 * Binds each slot from its DataBean and wires three listeners on every bind; the change type
 * decides between the user's custom app and the server entry. Every listener reads
 * holder.getAdapterPosition() when the event happens rather than the bound position, so a slot
 * that moved since binding reports where it is now. While a data change is pending, that call can
 * return RecyclerView.NO_POSITION (-1). Key handling gives MENU releases to menuListener and
 * leaves every other key to sectorListener.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.callback.SectorScanListener;
import app.util.GlideApp;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.AppInfoBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.customview.SectorScanView;

import java.util.List;

/**
 * Bottom row of app slots on the home page. Each slot shows its app's icon and name and holds a
 * SectorScanView for the download progress. A click goes to SectorScanListener.onSectorSelected
 * and a MENU release to ItemClickListener.
 */
public class MainAppListAdapter extends RecyclerView.Adapter<MainAppListAdapter.MainViewHolder> {
    /**
     * Only used to resolve the custom app's icon through SecondAppListAdapter.getAppIcon.
     */
    public Activity activity;
    /**
     * Held as given, not copied; null counts as an empty list.
     */
    public List<AppInfoBean.DataBean> apps;
    /**
     * Width in pixels set on every slot's layout params.
     */
    public int itemWidth;
    public SectorScanListener sectorListener;
    public ItemClickListener menuListener;

    public MainAppListAdapter(Activity activity, List<AppInfoBean.DataBean> apps, int itemWidth, SectorScanListener sectorListener, ItemClickListener menuListener) {
        this.activity = activity;
        this.apps = apps;
        this.itemWidth = itemWidth;
        this.sectorListener = sectorListener;
        this.menuListener = menuListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view the grid's layout params,
        // which the next line needs; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_app, parent, false);
        view.getLayoutParams().width = itemWidth;
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        final AppInfoBean.DataBean item = apps.get(position);
        // Change type 1 shows the app the user picked in place of the server's entry.
        if (item.getChangeType() == 1) {
            holder.nameView.setText(item.getCustom_name());
            GlideApp.with(App.getApplicationInstance())
                    .load(SecondAppListAdapter.getAppIcon(activity, item.getCustom_packagesname()))
                    .into(holder.iconView);
        } else {
            // Any change type other than 1 shows the server's name and icon URL.
            holder.nameView.setText(item.getEpg_name());
            GlideApp.with(App.getApplicationInstance())
                    .load(item.getEpg_icon_url())
                    .into(holder.iconView);
        }

        // Listeners are replaced on every bind, so a recycled view never reports its previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sectorListener.onSectorSelected(item, holder.getAdapterPosition(), holder.sectorView);
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // MENU release opens the slot's submenu.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                    // Consumed, so the release never reaches sectorListener; the MENU press
                    // (ACTION_DOWN) does not match and still goes to sectorListener.onKey.
                    menuListener.onItemClick(v, holder.getAdapterPosition());
                    return true;
                }
                // Its return value decides whether the key is consumed; false lets default key
                // handling, such as focus movement, go on.
                return sectorListener.onKey(v, keyCode, event, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sectorListener.onFocusChange(v, hasFocus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot, not the app shown in it.
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public SectorScanView sectorView;

        public MainViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.main_app_icon);
            nameView = itemView.findViewById(R.id.main_app_name);
            sectorView = itemView.findViewById(R.id.main_app_progress);
        }
    }
}
