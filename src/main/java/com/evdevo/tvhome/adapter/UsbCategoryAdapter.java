/*
 * Shows an array of category names as tabs and reports clicks, keys and focus changes to a
 * FocusListener, tagging each call with source id 1. A DPAD_DOWN press on a tab sets the shared
 * selected flag, shows the tab's indicator and turns its title blue. When focus then leaves
 * downward, the tab keeps that look instead of being greyed. Gaining focus clears the flag and
 * hides the indicator, and losing focus while the flag is clear greys the title.
 */
package com.evdevo.tvhome.adapter;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.FocusListener;

import com.evdevo.tvhome.R;

public class UsbCategoryAdapter extends RecyclerView.Adapter<UsbCategoryAdapter.MainViewHolder> {
    /**
     * May be null; getItemCount then reports no items.
     */
    public String[] categories;
    public FocusListener listener;
    /**
     * One flag for all tabs. A DPAD_DOWN press sets it, any tab gaining focus clears it, and a tab
     * losing focus reads it to decide whether to grey its title.
     */
    public boolean selected;

    public UsbCategoryAdapter(String[] categories, FocusListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        holder.titleText.setText(categories[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemChanged(1, v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // At a blocked position the key is consumed before the listener is called, so
                    // focus cannot move down from that tab and onKey never sees DPAD_DOWN there.
                    if (isDownBlocked(holder.getAdapterPosition())) return true;
                    // Key listeners fire for both ACTION_DOWN and ACTION_UP; only the press marks
                    // the tab, so the restyle happens once per key press.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        selected = true;
                        holder.indicator.setVisibility(View.VISIBLE);
                        holder.titleText.setTextColor(Color.parseColor("#0F80FF"));
                    }
                }
                // Every other key, and DPAD_DOWN at unblocked positions, reaches the listener;
                // returning false keeps default focus movement.
                listener.onKey(1, v, keyCode, event, holder.getAdapterPosition());
                return false;
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selected = false;
                    holder.indicator.setVisibility(View.INVISIBLE);
                    holder.titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    // When focus moves down after a DPAD_DOWN press, selected is still true here,
                    // so the tab being left keeps its blue title and visible indicator.
                    if (!selected) holder.titleText.setTextColor(Color.parseColor("#7B8293"));
                }
                listener.onFocusChange(1, v, hasFocus, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Whether DPAD_DOWN is held back on this position (here position 1).
     */
    public boolean isDownBlocked(int position) {
        // The check compares the current adapter position, so it applies to whichever item sits at
        // index 1. With three tabs, DPAD_DOWN works on tabs 0 and 2 but is swallowed on tab 1.
        return position == 1;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView indicator;
        public MainViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.usb_category);
            indicator = itemView.findViewById(R.id.usb_category_indicator);

        }
    }

}
