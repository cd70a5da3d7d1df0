/*
 * Item callbacks for selection, key presses and focus changes, each tagged with an int type and a
 * position.
 */
package app.callback;

import android.view.KeyEvent;
import android.view.View;

public interface FocusListener<T> {

    void onItemChanged(int type, T data, int pos);

    boolean onKey(int type, View v, int keyCode, KeyEvent event, int position);

    void onFocusChange(int type, View view, boolean hasFocus, int pos);

}
