/*
 * Lays out every adapter item of a RecyclerView on a grid whose cell size comes from the spacing
 * fields, while subclasses decide the grid slot each item starts in and how many rows and columns
 * it spans. A full layout binds, measures and places all items from the origin and stores each
 * item's rectangle in itemRects. Later layout passes and each scroll step reuse those rectangles
 * to attach only the items that intersect the visible window. Scrolling runs along the one axis
 * chosen by orientation and is clamped between zero and totalExtent minus the available size.
 * itemInsets and itemRects have to be set before the first layout, because layoutItems uses both
 * without a null check.
 */
package com.evdevo.tvhome.mgr;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implements ScrollVectorProvider so that a RecyclerView smooth scroller can ask which way to move
 * toward a target position.
 */
public abstract class ModuleLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * Number of rows in horizontal orientation or of columns in vertical orientation; layoutItems
     * divides slots by it, so it must be above zero.
     */
    public int spanCount;
    /**
     * RecyclerView.HORIZONTAL or RecyclerView.VERTICAL; it picks the scroll axis and how slots map
     * to rows and columns.
     */
    public int orientation;
    /**
     * Content distance scrolled so far on each axis; only the one matching orientation changes
     * while scrolling, and a full layout resets both to zero.
     */
    public int scrollOffsetY = 0;
    public int scrollOffsetX = 0;
    public int totalExtent = 0;
    /**
     * Width of one grid cell: getChildWidth multiplies it by the column span, and layoutItems adds
     * the item's decoration and margins to it to get the column step.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    public Rect itemInsets;//item之间的间隔
    /**
     * Rectangle per position from the last full layout, in content coordinates;
     * recycleAndFillVisibleItems reads an entry for every position.
     */
    public SparseArray<Rect> itemRects;

    /**
     * Binds, measures and places every adapter position, not only the visible ones, so the work
     * grows with the item count.
     */
    public final void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            // Writes this child's decoration insets into itemInsets, so the size calls just below
            // use the current item's insets.
            calculateItemDecorationsForChild(view, itemInsets);
            addView(view);
            int childWidth = getChildWidth(i);
            int childHeight = getChildHeight(i);
            measureChild(view, childWidth, childHeight);

            int slot = getGridSlot(i);
            int outerWidth = getOuterWidth(view);
            int outerHeight = getOuterHeight(view);
            int row_pos;
            int column_pos;
            // Horizontal grids fill each column top to bottom: with spanCount 2, slot 5 is column
            // 2, row 1. Vertical grids fill each row across, so slot 5 is column 1, row 2.
            if (RecyclerView.HORIZONTAL == this.orientation) {
                column_pos = slot / spanCount;
                row_pos = slot % spanCount;
            } else {
                column_pos = slot % spanCount;
                row_pos = slot / spanCount;
            }
            // With horizontalSpacing 100 and 10 pixels of extra width, column 2 starts at 220; the
            // step uses the current item's extras, not those of the items before it.
            int left_start = column_pos == 0 ? 0 : (horizontalSpacing + getExtraWidth(view)) * column_pos;
            int top_start = row_pos == 0 ? 0 : (verticalSpacing + getExtraHeight(view)) * row_pos;
            int right_end = left_start + outerWidth;
            int bottom_end = top_start + outerHeight;
            layoutDecoratedWithMargins(view, left_start, top_start, right_end, bottom_end);
            // After the loop it holds the farthest edge of any position, which an earlier item
            // spanning further than the last one may give. The scroll methods use it as the
            // content length.
            if (RecyclerView.HORIZONTAL == this.orientation) {
                totalExtent = i == 0 ? right_end : Math.max(totalExtent, right_end);
            } else {
                totalExtent = i == 0 ? bottom_end : Math.max(totalExtent, bottom_end);
            }
            // store the view location
            Rect frame = itemRects.get(i);
            // Rect objects already in itemRects are reused on later layouts.
            if (null == frame) {
                frame = new Rect();
            }
            frame.set(left_start + scrollOffsetX, top_start, right_end, bottom_end);
            itemRects.put(i, frame);
        }
    }

    /**
     * Height offered to an item: one verticalSpacing per spanned row plus the insets between
     * spanned rows. With spacing 100, a span of 2 and top and bottom insets of 5 each, the result
     * is 210.
     */
    public final int getChildHeight(int start) {
        int rowSpan = getRowSpan(start);
        return verticalSpacing * rowSpan + (rowSpan - 1) * (itemInsets.bottom + itemInsets.top);
    }

    /**
     * Same rule across columns: a span of 1 gives exactly horizontalSpacing.
     */
    public final int getChildWidth(int start) {
        int colSpan = getColumnSpan(start);
        return horizontalSpacing * colSpan + (colSpan - 1) * (itemInsets.left + itemInsets.right);
    }

    /**
     * 计算itemView的width+height 差
     */
    public final int getExtraWidth(View child) {
        // The result equals getOuterWidth minus the measured width, that is the decoration insets
        // plus the left and right margins.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin - child.getMeasuredWidth();
    }

    /**
     * The vertical counterpart, added to verticalSpacing for the row step in layoutItems.
     */
    public final int getExtraHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin - child.getMeasuredHeight();
    }

    // decorated width including margins
    public final int getOuterWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    // decorated height including margins
    public final int getOuterHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Subclasses return the grid slot where position param starts; layoutItems turns it into a row
     * and a column using spanCount and orientation.
     */
    public abstract int getGridSlot(int param);

    /**
     * 返回在行上占几个位置
     */
    public abstract int getRowSpan(int start);

    /**
     * 返回在列上占几个位置
     */
    public abstract int getColumnSpan(int start);

    /**
     * Returns -1, toward lower positions, when no child is attached or the target comes before the
     * first attached child; otherwise it returns 1.
     */
    public final int calculateScrollDirectionForPosition(int targetPosition) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return -1;
        }
        final int firstAdapterPosition = getFirstChildPosition();
        if (targetPosition < firstAdapterPosition) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Adapter position of the child at index 0, or 0 when none is attached.
     */
    public final int getFirstChildPosition() {
        final int childCount = getChildCount();
        return childCount == 0 ? 0 : getPosition(getChildAt(0));
    }

    @Override
    public boolean canScrollHorizontally() {
        return this.orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return this.orientation == RecyclerView.VERTICAL;
    }


    /**
     * The vector points along the scroll axis only, with a unit length whose sign comes from
     * calculateScrollDirectionForPosition.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        final int direction = calculateScrollDirectionForPosition(targetPosition);
        PointF outVector = new PointF();
        if (direction == 0) {
            return null;
        }
        if (this.orientation == RecyclerView.HORIZONTAL) {
            outVector.x = direction;
            outVector.y = 0;
        } else {
            outVector.x = 0;
            outVector.y = direction;
        }
        return outVector;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * An empty adapter clears all views. A pre-layout pass with nothing attached is skipped. A
     * scrolled list refills only the visible items from the cached rectangles; an unscrolled one,
     * or one with positions not cached yet (the adapter grew), runs a full layout from the origin.
     */
    public final void relayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // Every attached view is scrapped first, so both branches rebuild the children from scrap.
        detachAndScrapAttachedViews(recycler);
        if ((scrollOffsetY > 0 || scrollOffsetX > 0) && itemRects.size() >= getItemCount()) {
            recycleAndFillVisibleItems(recycler, state);
        } else {
            this.scrollOffsetX = 0;
            this.scrollOffsetY = 0;
            layoutItems(recycler, state);
        }

    }

    /**
     * Measures the child to an exact size: the offered cell size minus its margins, clamped at 0.
     * With 210 offered and margins of 5 on each side, the child is measured at exactly 200.
     */
    @Override
    public void measureChild(View child, int totalSpaceWidth, int totalSpaceHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int widthUsed = 0 + lp.leftMargin + lp.rightMargin;
        int heightUsed = 0 + lp.topMargin + lp.bottomMargin;
        final int widthSize = Math.max(0, totalSpaceWidth - widthUsed);
        final int heightSize = Math.max(0, totalSpaceHeight - heightUsed);

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * item 在屏幕的可绘制区域，剔除padding
     */
    public final int getAvailableWidth() {
        // Falls back to the minimum width when the view has no width yet or the padding uses all
        // of it.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width <= 0 ? getMinimumWidth() : width;
    }

    public final int getAvailableHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height <= 0 ? getMinimumHeight() : height;
    }

    /**
     * 获取子view的位置信息，是否需要回收view
     */
    public final void recycleAndFillVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is attached during pre-layout.
        if (state.isPreLayout()) {
            return;
        }
        // Visible window in content coordinates: the available size shifted by the scroll offset
        // along the scroll axis. With an offset of 300 and an available height of 800, vertical
        // items between 300 and 1100 count as visible.
        Rect displayFrame = null;
        if (RecyclerView.HORIZONTAL == orientation) {
            displayFrame = new Rect(scrollOffsetX, 0, getAvailableWidth() + scrollOffsetX, getAvailableHeight());
        } else {
            displayFrame = new Rect(0, scrollOffsetY, getAvailableWidth(), scrollOffsetY + getAvailableHeight());
        }

        Rect childFrame = new Rect();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            childFrame.left = getDecoratedLeft(child);
            childFrame.top = getDecoratedTop(child);
            childFrame.right = getDecoratedRight(child);
            childFrame.bottom = getDecoratedBottom(child);
            //if not intersect,remove view
            if (!Rect.intersects(displayFrame, childFrame)) {
                removeAndRecycleView(child, recycler);
            }
        }
        // Every position's cached rectangle is tested, so the scan is linear in the item count;
        // each hit is bound, measured to its span and attached.
        for (int i = 0; i < getItemCount(); i++) {
            if (Rect.intersects(displayFrame, itemRects.get(i))) {
                View scrap = recycler.getViewForPosition(i);
                int childWidth = getChildWidth(i);
                int childHeight = getChildHeight(i);
                measureChild(scrap, childWidth, childHeight);
                addView(scrap);
                Rect frame = itemRects.get(i);
                // Cached rectangles are in content coordinates and include the margins, as in
                // layoutItems, so the scroll offset is taken off to get on-screen positions.
                if (RecyclerView.HORIZONTAL == orientation) {
                    layoutDecoratedWithMargins(scrap,
                            frame.left - scrollOffsetX,
                            frame.top,
                            frame.right - scrollOffsetX,
                            frame.bottom);
                } else {
                    layoutDecoratedWithMargins(scrap,
                            frame.left,
                            frame.top - scrollOffsetY,
                            frame.right,
                            frame.bottom - scrollOffsetY);
                }
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.relayoutChildren(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing moves when no child is attached, so an empty or not yet laid out list reports no
        // scroll.
        if (dx == 0 || getChildCount() == 0) {
            return 0;
        }
        int actualDx = dx;
        // Keeps scrollOffsetX within 0..totalExtent minus the available width (0 when the content
        // is narrower), and returns only the distance used. With totalExtent 1000, width 800,
        // offset 150 and dx 100, the result is 50.
        final int maxWidth = Math.max(0, totalExtent - getAvailableWidth());
        if (this.scrollOffsetX + dx < 0) {
            if (Math.abs(dx) > this.scrollOffsetX) {
                actualDx = -this.scrollOffsetX;
            } else {
                actualDx = dx - this.scrollOffsetX;
            }
        } else if (this.scrollOffsetX + dx > maxWidth) {
            actualDx = maxWidth - this.scrollOffsetX;
        }
        this.scrollOffsetX += actualDx;
        offsetChildrenHorizontal(actualDx);

        // After the offset changes, every attached view is scrapped and the visible ones are
        // placed again from itemRects at the new offset.
        detachAndScrapAttachedViews(recycler);
        recycleAndFillVisibleItems(recycler, state);
        return actualDx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        int actualDy = dy;
        final int maxHeight = Math.max(0, totalExtent - getAvailableHeight());//当前屏幕未显示部分的高度
        if (this.scrollOffsetY + dy < 0) {
            if (Math.abs(dy) > this.scrollOffsetY) {
                actualDy = -this.scrollOffsetY;
            } else {
                actualDy = dy - this.scrollOffsetY;
            }
        } else if (this.scrollOffsetY + dy > maxHeight) {
            // With totalExtent 2000, an available height of 800, an offset of 1100 and dy 200,
            // maxHeight is 1200, so actualDy is 100 and the offset stops at 1200.
            actualDy = maxHeight - this.scrollOffsetY;
        }
        this.scrollOffsetY += actualDy;
        offsetChildrenVertical(-actualDy);

        detachAndScrapAttachedViews(recycler);
        recycleAndFillVisibleItems(recycler, state);
        // Returning the distance actually used lets RecyclerView notice that the edge has been
        // reached.
        return actualDy;
    }

}
