/*
 * Adds nothing to RecyclerView but a layout tag; the three constructors pass straight to the base
 * class.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView declared in layouts for the settings list.
 */
public class TvRecyclerView extends RecyclerView {

    public TvRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls.
     */
    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
