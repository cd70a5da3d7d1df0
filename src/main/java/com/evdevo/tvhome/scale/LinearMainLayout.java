/*
 * Gives a LinearLayout its own child drawing order. Drawing-order callbacks are enabled, each
 * drawing position is mapped through a ChildOrderHelper, and bringChildToFront is passed to that
 * helper.
 */
package com.evdevo.tvhome.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.reorder.ChildOrderHelper;

public class LinearMainLayout extends LinearLayout {

    public LinearMainLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public LinearMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ChildOrderHelper drawingOrderHelper;
    /**
     * Both constructors call this so the helper exists before the first draw, since
     * getChildDrawingOrder relies on it.
     */
    public final void initLayout(Context context){
        setChildrenDrawingOrderEnabled(true);
        drawingOrderHelper = new ChildOrderHelper(this);
    }
    @Override
    public void bringChildToFront(View child) {
        drawingOrderHelper.updateSelection(this, child);
    }
    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        return drawingOrderHelper.remapIndex(childCount, drawingPosition);
    }
}
