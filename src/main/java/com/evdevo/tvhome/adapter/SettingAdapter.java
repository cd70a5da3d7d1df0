/*
 * Shows settings entries as fixed-size tiles, each an icon above a label, with both taken by index
 * from two parallel lists. Clicks go through the adapter itself, which reads the position from the
 * view's tag. Focus gains are reported per bind. Releasing DPAD down, left or right on a tile
 * passes the key code to BackDoorDetector.
 */
package com.evdevo.tvhome.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BackDoorDetector;
import app.util.Logger;

import com.evdevo.tvhome.R;

import java.util.List;

/**
 * setting 适配器
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnFocusChangeListener {

    public Context context;

    public List<String> labels;
    /**
     * Parallel to labels; it must have at least as many entries, or the get in onBindViewHolder
     * throws IndexOutOfBoundsException.
     */
    public List<Integer> iconResIds;

    public int itemWidth;
    public int itemHeight;

    public SettingAdapter(Context context, int itemWidth,int itemHeight, List<String> labels, List<Integer> iconResIds) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.labels = labels;
        this.iconResIds = iconResIds;
    }

    @Override
    public int getItemCount() {
        // The count comes from labels alone.
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The tag carries the position that onClick and onFocusChange read back. It is refreshed
        // on each bind, so a recycled view reports its new index.
        holder.itemView.setTag(position);

        String label = labels.get(position);

        int iconResId = iconResIds.get(position);

        if (holder instanceof MainViewHolder) {
            MainViewHolder mainViewHolder = (MainViewHolder) holder;
            mainViewHolder.iconView.setImageResource(iconResId);
            mainViewHolder.labelView.setText(label);
        }


        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Only focus gain is reported to the listener; focus loss is ignored here.
                if (hasFocus && listener != null) {
                    Logger.debugTagged("TvLauncher", "focus position=" + position);
                    listener.onItemFocusChange(view, hasFocus, position);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Acts only on release, so one press counts once. DPAD_UP and all other
                        // keys are not passed on.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            Logger.debugTagged("TvLauncher", "MainFootAdapter setOnKeyListener");
                            BackDoorDetector.getInstance(context).onKeyPressed(event.getKeyCode());
                        }
                        break;
                }
                // Never consumes the key, so focus still moves normally.
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context, and BackDoorDetector later
        // receives that one.
        context = parent.getContext();
        View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.gv_item_settings, parent, false);

        final ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.width = itemWidth;
        lp.height = itemHeight;

        // The adapter is set once per created view, since the click handler reads the position
        // from the tag rather than capturing it.
        view.setOnClickListener(this);

        return new MainViewHolder(view);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (listener != null) {
            // The position again comes from the tag set in onBindViewHolder.
            listener.onItemFocusChange(view, hasFocus, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public ImageView iconView;

        public MainViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            labelView = view.findViewById(R.id.tv_label);
        }
    }

    /******************** Listener ***************************************/
    public SettingItemListener listener = null;

    /**
     * Passing null disables click and focus reporting, because every callback site checks for
     * null.
     */
    public void setOnItemClickListener(SettingItemListener listener) {
        this.listener = listener;
    }

    public interface SettingItemListener {
        void onItemClick(View view, int position);

        void onItemFocusChange(View view, boolean focused, int position);
    }


}
