/*
 * Callback for move-mode toggles, app removal results and item moves.
 */
package app.callback;

public interface AppMenuListener<T> {

    void onMoveModeToggled(boolean started);

    void onAppRemoved(boolean removed);

    void onMoveItem(int fromPosition, int toPosition);
}
