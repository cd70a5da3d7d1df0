/*
 * Drives focus highlighting from one global focus listener per attached grid: on each move it
 * first clears the look of the view losing focus, then applies the look of the view gaining it.
 * For each of the two views it finds the grid item that holds it. It then walks up from the view
 * to that item, looking for a registered FocusEffect. The first effect found is shown on its view;
 * if there is none, the item itself is scaled. One lazily made BorderView is moved between the
 * overlays of bordered views.
 */
package com.app.base.focus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevo.tvhome.animation.BorderView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Focus highlight for the grids of one activity and its dialogs. In an attached grid the item
 * holding focus is scaled up and set back to 1 when focus leaves it. A view given its own effect
 * through applyEffect takes that effect instead of the grid's scale.
 */
public class FocusEffectManager {

    /** Scale of the focused item in an attached grid until setItemScale changes it. */
    public static final float DEFAULT_ITEM_SCALE = 1.1f;

    /**
     * Context for creating the shared BorderView; kept for the manager's whole life.
     */
    public Activity activity;
    /** Attached grids and the scale of their focused item. */
    public Map<RecyclerView, Float> itemScales = new WeakHashMap<>();
    /** Views that have their own effect. */
    public Map<View, FocusEffect> effects = new WeakHashMap<>();
    /** One border, moved to whichever bordered view has focus. */
    public BorderView borderView;

    public FocusEffectManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Highlights the focused item of the grid from now on. A grid attached again keeps its one
     * listener and its scale.
     */
    public void attach(final RecyclerView grid) {
        // Registering twice would add a second listener, so every focus move would be handled
        // twice.
        if (itemScales.containsKey(grid)) {
            return;
        }
        itemScales.put(grid, DEFAULT_ITEM_SCALE);
        // The window's observer sees every focus move, including moves made by the adapters' own
        // key handling; the items' focus listeners stay free for the adapters.
        grid.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Old before new: when focus moves between two views of one item, the item is
                // first reset and then raised, so it ends up scaled; the reverse order would leave
                // it at 1.
                showFocus(grid, oldFocus, false);
                showFocus(grid, newFocus, true);
            }
        });
    }

    /**
     * Sets the scale of the grid's focused item, attaching the grid if needed.
     */
    public void setItemScale(RecyclerView grid, float scale) {
        // Attach must run before the put: with the key already present, attach would return early
        // and the grid would get no listener.
        attach(grid);
        // Example: setItemScale(grid, 1.2f) on a new grid stores 1.1 and then 1.2, so its focused
        // item shows at 1.2.
        itemScales.put(grid, scale);
    }

    /**
     * Gives the view its own effect, used while it has focus inside an attached grid, and shows
     * the given state now. A border is drawn in the view's overlay, so a bordered view must be a
     * ViewGroup.
     */
    public void applyEffect(View view, FocusEffect effect, boolean focused) {
        // A second call for the same view replaces its effect.
        effects.put(view, effect);
        showEffect(view, effect, focused);
    }

    private void showFocus(RecyclerView grid, View focus, boolean focused) {
        if (focus == null) {
            return;
        }
        // Null when the view is not inside one of this grid's items; every attached grid's
        // listener hears every focus move in the window, and only the grid holding the view acts.
        View item = grid.findContainingItemView(focus);
        if (item == null) {
            return;
        }
        // The nearest view with its own effect, from the focused view up to the item, takes that
        // effect in place of the grid's scale.
        View view = focus;
        while (true) {
            FocusEffect effect = effects.get(view);
            if (effect != null) {
                showEffect(view, effect, focused);
                return;
            }
            if (view == item) {
                break;
            }
            view = (View) view.getParent();
        }
        float scale = focused ? itemScales.get(grid) : 1f;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    private void showEffect(View view, FocusEffect effect, boolean focused) {
        view.setScaleX(focused ? effect.scaleX : 1f);
        view.setScaleY(focused ? effect.scaleY : 1f);
        if (effect.strategy == FocusStrategy.STRATEGY_SCALE_AND_BORDER) {
            // Made once on first border use and then shared, so at most one view shows a border at
            // a time.
            if (borderView == null) {
                borderView = new BorderView(activity);
            }
            ViewGroupOverlay overlay = ((ViewGroup) view).getOverlay();
            if (focused) {
                borderView.setBorderConfig(effect.borderConfig);
                // Overlay children are not laid out by their host, so the border is sized here.
                overlay.add(borderView);
                // Sized to the view as it is when focus arrives.
                borderView.layout(0, 0, view.getWidth(), view.getHeight());
            } else {
                // Removing does nothing when the border is in another view's overlay.
                overlay.remove(borderView);
            }
        }
    }
}
