package app.callback;

import android.graphics.drawable.Drawable;

public interface ItemBindListener<T> {

    void onItemBound(String title, String pkg, Drawable icon, int position);
}
