/*
 * Callback receiving a chosen app's title, package, icon and icon id.
 */
package app.callback;

import android.graphics.drawable.Drawable;

public interface AppPickListener<T> {

    void onAppPicked(String title, String pkg, Drawable icon, int iconId);
}
