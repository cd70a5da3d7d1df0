/*
 * Callbacks reporting the selected item's data and position, plus focus changes for a position.
 */
package app.callback;

import android.view.View;

public interface SelectionListener<T> {

    void onItemSelected(T data, int position);

    void onItemFocus(View view, boolean hasFocus, int position);

}
