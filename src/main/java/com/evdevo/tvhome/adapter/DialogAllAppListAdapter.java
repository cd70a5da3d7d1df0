/*
 * Shows installed-app entries as rounded icons with an optional name. Item clicks and keys go to a
 * KeyListener with the current adapter position, and focus changes go to it without a position. A
 * focus frame image is shown only on the focused item, and a null app list counts as empty.
 */
package com.evdevo.tvhome.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.callback.KeyListener;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.NoSystemAppBean;
import com.evdevo.tvhome.config.App;

import java.util.List;

public class DialogAllAppListAdapter extends RecyclerView.Adapter<DialogAllAppListAdapter.MainViewHolder> {

    public List<NoSystemAppBean> apps;
    /**
     * Must be set before items are shown, since the click, key and focus handlers call it without
     * a null check.
     */
    public KeyListener itemListener;

    /**
     * Only the list and the listener are kept. The list is held by reference, so the caller must
     * call a notify method after changing it.
     */
    public DialogAllAppListAdapter(Activity activity, List<NoSystemAppBean> apps, PackageManager pm, int itemWidth, int itemHeight, KeyListener keyListener) {
        this.apps = apps;
        this.itemListener = keyListener;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameText;
        public ImageView focusIcon;

        public MainViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_text);
            iconView = itemView.findViewById(R.id.thumbnail);
            focusIcon = itemView.findViewById(R.id.iv_mark);
        }
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {

        final NoSystemAppBean item = apps.get(position);
        // A null entry ends the bind before the icon load and before any listener is attached.
        if (item == null)
            return;

        // 使用Glide加载图片
        GlideApp.with(App.getApplicationInstance())
                .load(item.getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) App.getApplicationInstance().getResources().getDimension(R.dimen.app_icon_corner_radius))))
                .into(holder.iconView);


        // Visibility is reset first because a recycled holder may still have its name hidden from
        // an earlier item with a blank name.
        holder.nameText.setVisibility(View.VISIBLE);
        if (StringUtils.isBlankPath(item.getName()))
            holder.nameText.setVisibility(View.GONE);
        else
            holder.nameText.setText(item.getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogAllAppListAdapter.this.itemListener.onItemSelected(view, holder.getAdapterPosition());

            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                DialogAllAppListAdapter.this.itemListener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                // Returning false leaves the key unconsumed, so the default D-pad focus movement
                // still runs.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The listener is called before the focus frame is toggled.
                DialogAllAppListAdapter.this.itemListener.onItemFocusChanged(view, hasFocus);

                if (hasFocus) {
                    holder.focusIcon.setBackgroundResource(R.drawable.bg_app_item_focus);
                    holder.focusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.focusIcon.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item size comes from the layout alone; no width or height is forced here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_all_app, parent, false);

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
}
