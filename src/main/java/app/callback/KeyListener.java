package app.callback;

import android.view.KeyEvent;
import android.view.View;

public interface KeyListener<T> {

    void onItemSelected(T data, int position);

    boolean onKey2(View v, int keyCode, KeyEvent event, int position);

    void onFocusChange2(View view, boolean hasFocus);
}
