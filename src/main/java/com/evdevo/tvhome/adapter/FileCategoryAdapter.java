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

/**
 * Adapter for the file category row. Like UsbCategoryAdapter, every callback passes 1 as its
 * source tag. Each item is itemWidth wide.
 */
public class FileCategoryAdapter extends RecyclerView.Adapter<FileCategoryAdapter.MainViewHolder> {
    public String[] categories;
    public int itemWidth;
    public FocusListener listener;
    /**
     * This is set when DOWN moves from a category to the list below, and cleared when any category
     * regains focus. On focus loss it decides whether the title stays highlighted.
     */
    public boolean selected;
    /**
     * While false, DPAD_DOWN is consumed, so focus stays in the category row.
     */
    public boolean keyNavEnabled;

    public FileCategoryAdapter(String[] categories, int itemWidth, FocusListener listener) {
        this.categories = categories;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public void setKeyNavEnabled(boolean keyNavEnabled) {
        this.keyNavEnabled = keyNavEnabled;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        view.getLayoutParams().width = itemWidth;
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
                    // With key navigation off, DPAD_DOWN is consumed for both press and release.
                    // Neither the listener nor the default focus search sees it.
                    if (!keyNavEnabled) return true;
                    // Only the press marks the selection, so the release does not repeat it.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        selected = true;
                        holder.indicator.setVisibility(View.VISIBLE);
                        holder.titleText.setTextColor(Color.parseColor("#0F80FF"));
                    }
                }
                // Returning false keeps the default focus movement after the listener has run.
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
                    // Without a DOWN press the title turns grey. After one, it keeps the #0F80FF
                    // colour and visible indicator set in onKey, marking the current category.
                    if (!selected) holder.titleText.setTextColor(Color.parseColor("#7B8293"));
                }
                listener.onFocusChange(1, v, hasFocus, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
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
