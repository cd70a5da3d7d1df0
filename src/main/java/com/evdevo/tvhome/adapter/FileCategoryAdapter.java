/*
 * Adds a fixed item width and an on/off switch for leaving the row downward to the inherited
 * category row.
 */
package com.evdevo.tvhome.adapter;

import android.view.ViewGroup;

import app.callback.FocusListener;

/**
 * Adapter for the file category row: UsbCategoryAdapter's row with items itemWidth wide, where
 * DPAD_DOWN is held back while key navigation is off, so focus stays in the row.
 */
public class FileCategoryAdapter extends UsbCategoryAdapter {
    public int itemWidth;
    /**
     * Starts false, so DPAD_DOWN stays blocked until setKeyNavEnabled(true) is called.
     */
    public boolean keyNavEnabled;

    public FileCategoryAdapter(String[] categories, int itemWidth, FocusListener listener) {
        super(categories, listener);
        this.itemWidth = itemWidth;
    }

    public void setKeyNavEnabled(boolean keyNavEnabled) {
        this.keyNavEnabled = keyNavEnabled;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Overrides whatever width the inherited holder's layout params had.
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    @Override
    public boolean isDownBlocked(int position) {
        // The position is ignored: either every item blocks DPAD_DOWN or none does.
        return !keyNavEnabled;
    }
}
