/*
 * Leanback VerticalGridView with the three standard view constructors and one extra method that
 * sets the column count.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid used by the app grids in layouts and dialogs.
 */
public class CustomVerticalGridView extends VerticalGridView {

    public CustomVerticalGridView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation uses.
     */
    public CustomVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the grid's column count.
     */
    public void setDIYNumColumns(int numColumns) {
        // Plain pass-through to the leanback column setter.
        setNumColumns(numColumns);
    }
}
