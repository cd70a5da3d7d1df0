/*
 * Checks that FocusEffectManager scales whichever child of an attached grid holds focus and puts
 * the one that lost focus back to 1. A one-column VerticalGridView of four 100x100 items is set up
 * in an activity. The manager is attached before the activity starts, and focus is then moved the
 * way a D-pad press would move it. A per-grid scale set later through setItemScale takes effect on
 * the next focus change, while the item that loses focus still drops back to 1.
 */
package com.app.base.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// A plain Application: the test needs nothing the launcher's App sets up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusEffectManagerTest {

    /** Four focusable 100x100 text items. */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    @Test
    public void focusedChildIsScaledAndPreviousOneRestored() {
        // The activity is only created here so the grid can become its content before start and
        // resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        VerticalGridView grid = new VerticalGridView(activity);
        // 800 px of height holds all four 100 px rows, so the children below exist without
        // scrolling.
        grid.setLayoutParams(new ViewGroup.LayoutParams(400, 800));
        grid.setAdapter(new TextAdapter());
        activity.setContentView(grid);

        FocusEffectManager manager = new FocusEffectManager(activity);
        // Attached before the activity becomes visible, so the manager is already listening when
        // the first item takes focus.
        manager.attach(grid);
        controller.start().resume().visible();
        // Runs the pending layout so the grid has its children.
        shadowOf(Looper.getMainLooper()).idle();

        // With no scrolling, child 0 and child 1 are adapter positions 0 and 1.
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        assertTrue(first.requestFocus());
        assertEquals(FocusEffectManager.DEFAULT_ITEM_SCALE, first.getScaleX(), 0.001f);
        assertEquals(FocusEffectManager.DEFAULT_ITEM_SCALE, first.getScaleY(), 0.001f);
        // The unfocused neighbour keeps its normal scale of 1.
        assertEquals(1f, second.getScaleX(), 0.001f);

        // D-pad down, as the view root handles it: search down from the focused view and focus
        // what the grid offers, the next row of this one-column grid.
        View next = first.focusSearch(View.FOCUS_DOWN);
        assertSame(second, next);
        assertTrue(next.requestFocus(View.FOCUS_DOWN));
        // Runs whatever the focus change posted before the scales are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(second.hasFocus());
        assertEquals(FocusEffectManager.DEFAULT_ITEM_SCALE, second.getScaleX(), 0.001f);
        assertEquals(FocusEffectManager.DEFAULT_ITEM_SCALE, second.getScaleY(), 0.001f);
        // The item that lost focus goes back to 1 on both axes.
        assertEquals(1f, first.getScaleX(), 0.001f);
        assertEquals(1f, first.getScaleY(), 0.001f);

        // A scale set for the grid applies from the next focus change.
        manager.setItemScale(grid, 1.05f);
        assertTrue(first.requestFocus());
        assertEquals(1.05f, first.getScaleX(), 0.001f);
        // second loses focus here and goes back to 1 under the new setting as well.
        assertEquals(1f, second.getScaleX(), 0.001f);
    }
}
