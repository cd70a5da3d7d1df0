/*
 * Tracks one selected child of a ViewGroup and remaps drawing indices so that child is drawn last;
 * clipping is turned off so it can draw past its bounds.
 */
package app.ui.reorder;

import android.view.View;
import android.view.ViewGroup;

public class ChildOrderHelper {

    public int selectedIndex = 0;

    public ChildOrderHelper(ViewGroup viewGroup) {
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
    }

    public void updateSelection(ViewGroup group, View view) {
        selectedIndex = group.indexOfChild(view);
        if (selectedIndex != -1) {
            group.postInvalidate();
        }
    }

    // Swaps the selected child with the last one so the selected child is drawn on top
    public int remapIndex(int childCount, int index) {
        int remapped = index;
        int last = childCount - 1;
        // With 5 children and selectedIndex 1, index 4 maps to 1 and index 1 maps to 4, while
        // others stay put. After updateSelection misses, -1 leaves every index unchanged.
        if (selectedIndex != -1) {
            if (index == last) {
                remapped = selectedIndex;
            } else if (index == selectedIndex) {
                remapped = last;
            }
        }
        return remapped;
    }

}
