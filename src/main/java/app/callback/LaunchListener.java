/*
 * Callback asked to launch the package pkgName using the supplied Context.
 */
package app.callback;

import android.content.Context;

public interface LaunchListener {
    void onLaunch(Context context, String pkgName);
}
