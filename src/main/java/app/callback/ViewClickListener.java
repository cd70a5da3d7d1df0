/*
 * Click callback carrying the view and its position; T appears in no method.
 */
package app.callback;

import android.view.View;

public interface ViewClickListener<T> {

    void onViewClick(View view, int position);
}
