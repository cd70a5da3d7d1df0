/*
 * Shows a list of text options in a RecyclerView and highlights the row matching the stored
 * ConfigPrefs.getScreenTime value with the bg_theme_foucs background. Binding picks the background
 * by comparing each item's text with four fixed labels. Focus changes pick it by row position
 * instead, so the list must hold those labels at positions 0 to 3, in the order matching 300, 600,
 * 1800 and 0. Clicks, key presses and focus changes all go to the shared FocusListener tagged 1;
 * the adapter only restyles rows and never writes the setting.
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

import app.callback.FocusListener;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenSettingAdapter extends RecyclerView.Adapter<ScreenSettingAdapter.MainViewHolder>{
    /**
     * Height in pixels forced onto every row in onCreateViewHolder.
     */
    public int itemHeight;
    public Activity activity;
    public FocusListener listener;
    public List<String> items = new ArrayList<>();

    /**
     * Every bind appends its holder here, so a recycled holder that is bound again is added again.
     */
    public List<MainViewHolder> viewHolders = new ArrayList<>();

    public ScreenSettingAdapter(Activity activity, List<String> items, int itemWidth, int itemHeight, FocusListener listener) {
        // The caller's list is kept by reference; a null list yields zero items in getItemCount.
        this.items = items;
        this.itemHeight = itemHeight;
        this.activity = activity;
        this.listener = listener;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView background;

        public MainViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            background = itemView.findViewById(R.id.back_view);
        }
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        final String text = items.get(position);
        holder.title.setText(text);
        String label5Min = "5分钟";
        String label10Min = "10分钟";
        String label30Min = "30分钟";
        String labelOff = "关闭屏保";
        // At most one branch runs; a text matching none of the labels leaves the background as the
        // recycled view last had it.
        if(label5Min.equalsIgnoreCase(text)){
            // For example, with a stored value of 600 the label5Min row gets bg_theme here and the
            // label10Min row gets bg_theme_foucs below.
            if(ConfigPrefs.getScreenTime() == 300){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }else if(label10Min.equalsIgnoreCase(text)){
            if(ConfigPrefs.getScreenTime() == 600){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }else if(label30Min.equalsIgnoreCase(text)){
            if(ConfigPrefs.getScreenTime() == 1800){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }else if(labelOff.equalsIgnoreCase(text)){
            if(ConfigPrefs.getScreenTime() == 0){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the event fires rather than captured at bind time, so
                // it stays correct after items move; it may be RecyclerView.NO_POSITION (-1) while
                // the holder is being removed.
                listener.onItemChanged(1, v, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                listener.onKey(1, view, keyCode, keyEvent, holder.getAdapterPosition());
                // Returning false leaves the key unconsumed, so the framework's own handling, such
                // as D-pad focus moves, still runs after the listener.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is told before the row restyles itself.
                listener.onFocusChange(1, v, hasFocus, holder.getAdapterPosition());
                if(hasFocus){
                    holder.title.setTextColor(activity.getResources().getColor(R.color.white));
                    // The saved row keeps bg_theme_foucs whether focused or not; only the other
                    // rows switch to bg_theme_up_down while focused.
                    if(ConfigPrefs.getScreenTime() == 300 && holder.getAdapterPosition() == 0){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 600 && holder.getAdapterPosition() == 1){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 1800 && holder.getAdapterPosition() == 2){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 0 && holder.getAdapterPosition() == 3){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else {
                        holder.background.setBackgroundResource(R.drawable.bg_theme_up_down);
                    }
                }else{
                    // Losing focus returns the text to gray and any non-saved row to the plain
                    // bg_theme.
                    holder.title.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                    if(ConfigPrefs.getScreenTime() == 300 && holder.getAdapterPosition() == 0){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 600 && holder.getAdapterPosition() == 1){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 1800 && holder.getAdapterPosition() == 2){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getScreenTime() == 0 && holder.getAdapterPosition() == 3){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else {
                        holder.background.setBackgroundResource(R.drawable.bg_theme);
                    }
                }
            }
        });

        viewHolders.add(holder);
    }

    @Override
    public ScreenSettingAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_item, parent, false);
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params, so they are non-null here and this height overrides the one in theme_item.
        itemView.getLayoutParams().height = itemHeight;

        return new ScreenSettingAdapter.MainViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the item in it.
        return position;
    }

}
