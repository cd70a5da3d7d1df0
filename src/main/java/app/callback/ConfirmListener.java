/*
 * Callback for a confirm or cancel answer, each given a context.
 */
package app.callback;

import android.content.Context;

public interface ConfirmListener {
    void onConfirm(Context context);
    void onCancel(Context context);
}
