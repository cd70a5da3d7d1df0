/*
 * Item callbacks for selection with data, key handling that returns a consumed flag, and focus
 * changes.
 */
package app.callback;

import android.view.KeyEvent;
import android.view.View;

public interface KeyListener<T> {

    void onItemSelected(T data, int position);

    boolean onItemKey(View v, int keyCode, KeyEvent event, int position);

    void onItemFocusChanged(View view, boolean hasFocus);
}
