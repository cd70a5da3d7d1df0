/*
 * Binds one row per title into a RecyclerView of top-menu items, each showing a title and the icon
 * from menuIcons at the same index. Click, key and focus events on a row are passed to the shared
 * KeyListener with the row's current adapter position, and focus also restyles the row itself. The
 * two lists must line up by index, because a row with a non-blank title at position n reads
 * menuIcons at n.
 */
package com.evdevo.tvhome.adapter;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.KeyListener;
import app.util.StringUtils;

import com.evdevo.tvhome.R;

import java.util.List;

public class MainTopMenuShowAdapter extends RecyclerView.Adapter<MainTopMenuShowAdapter.MainViewHolder> {
    /**
     * The row count comes from this list; menuIcons is only read for rows whose title is not
     * blank.
     */
    public List<String> menuTitles;
    public List<Integer> menuIcons;

    public KeyListener itemListener;

    public MainTopMenuShowAdapter(List<String> menuTitles, List<Integer> menuIcons, KeyListener listener) {
        this.menuTitles = menuTitles;
        this.menuIcons = menuIcons;
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        String menu = menuTitles.get(position);

        // A blank title binds nothing for this row: its text, icon and click are cleared.
        if (StringUtils.isBlank(menu)) {
            holder.title.setText("");
            holder.icon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.title.setText(menu);
        // menuIcons needs an entry at every position whose title is not blank, or this get throws.
        holder.icon.setImageResource(menuIcons.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from the bind, so it
                // stays correct after items move.
                itemListener.onItemSelected(v, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                itemListener.onItemKey(view, keyCode, keyEvent, holder.getAdapterPosition());
                // Returning false leaves the key unconsumed, so the RecyclerView's default D-pad
                // focus movement still runs after the listener is told.
                return false;
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                itemListener.onItemFocusChanged(view, hasFocus);

                // A focused row gets the selected background and tinted text and icon; losing
                // focus restores the plain background and white for both.
                if (hasFocus) {
                    holder.container.setBackgroundResource(R.drawable.top_menu_background_selected);
                    holder.title.setTextColor(Color.parseColor("#0F80FF"));
                    holder.icon.setColorFilter(Color.parseColor("#2C8FFF"));
                } else {
                    holder.container.setBackgroundResource(R.drawable.top_menu_background);
                    holder.title.setTextColor(Color.parseColor("#FFFFFFFF"));
                    holder.icon.setColorFilter(Color.parseColor("#FFFFFFFF"));
                }
            }
        });
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_show_menu_item, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null title list shows an empty menu rather than failing.
        return menuTitles == null ? 0 : menuTitles.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it follows the slot rather than the item.
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout container;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_menu_text);
            icon = itemView.findViewById(R.id.item_menu_icon);
            container = itemView.findViewById(R.id.main_top_menu_item);
        }
    }
}
