package app.callback;

import android.view.KeyEvent;
import android.view.View;

public interface FocusListener<T> {

    void onItemChanged(int parentId, T data, int pos);

    boolean onKey(int parentId, View v, int keyCode, KeyEvent event, int position);

    void onFocusChange(int parentId, View view, boolean hasFocus, int pos);

}
