/*
 * Shows theme choices in a RecyclerView and highlights the row matching ConfigPrefs.getThemeEpg
 * with bg_theme_foucs: value 1 for featuredLabel and 2 for uploadLabel. Binding matches rows by
 * text, but focus handling matches by position, so featuredLabel must sit at position 0 and
 * uploadLabel at 1. Clicks, keys and focus changes go to the shared FocusListener tagged 2, which
 * lets a listener shared with ScreenSettingAdapter (tag 1) tell the two lists apart.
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

public class ScreenThemeAdapter extends RecyclerView.Adapter<ScreenThemeAdapter.MainViewHolder>{
    /**
     * Pixel height applied to each inflated row.
     */
    public int itemHeight;
    public Activity activity;
    public FocusListener listener;
    public List<String> items = new ArrayList<>();

    /**
     * Receives each holder on every bind, including repeat binds of recycled holders.
     */
    public List<MainViewHolder> viewHolders = new ArrayList<>();

    public ScreenThemeAdapter(Activity activity, List<String> items, int itemWidth, int itemHeight, FocusListener listener) {
        // Stored by reference; null makes the list empty.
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
        String featuredLabel = "精选画报";
        String uploadLabel = "自定义上传";
        // Texts other than the two labels get no background call and keep whatever the recycled
        // view showed.
        if(featuredLabel.equalsIgnoreCase(text)){
            // For example, a stored value of 2 gives this row bg_theme and the uploadLabel row
            // bg_theme_foucs.
            if(ConfigPrefs.getThemeEpg() == 1){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }else if(uploadLabel.equalsIgnoreCase(text)){
            if(ConfigPrefs.getThemeEpg() == 2){
                holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
            }else {
                holder.background.setBackgroundResource(R.drawable.bg_theme);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is looked up at click time so it reflects any moves since binding.
                listener.onItemChanged(2, v, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                listener.onKey(2, view, keyCode, keyEvent, holder.getAdapterPosition());
                // The key is not consumed, so default D-pad handling continues.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(2, v, hasFocus, holder.getAdapterPosition());
                if(hasFocus){
                    holder.title.setTextColor(activity.getResources().getColor(R.color.white));
                    // A saved value of 1 or 2 pins its row to bg_theme_foucs in both focus states;
                    // any other value, such as 0, leaves no row pinned.
                    if(ConfigPrefs.getThemeEpg() == 1 && holder.getAdapterPosition() == 0){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getThemeEpg() == 2 && holder.getAdapterPosition() == 1){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else {
                        // The focused but unselected row gets the bg_theme_up_down look.
                        holder.background.setBackgroundResource(R.drawable.bg_theme_up_down);
                    }
                }else{
                    holder.title.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                    if(ConfigPrefs.getThemeEpg() == 1 && holder.getAdapterPosition() == 0){
                        holder.background.setBackgroundResource(R.drawable.bg_theme_foucs);
                    }else if(ConfigPrefs.getThemeEpg() == 2 && holder.getAdapterPosition() == 1){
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
    public ScreenThemeAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_item, parent, false);
        // The parent-derived layout params exist because the view was inflated with the parent, so
        // this height replaces the layout's own.
        itemView.getLayoutParams().height = itemHeight;

        return new ScreenThemeAdapter.MainViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return items==null?0:items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the item id.
        return position;
    }

}
