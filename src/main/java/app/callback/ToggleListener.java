/*
 * Callback reporting a visibility change as a single boolean flag.
 */
package app.callback;

public interface ToggleListener {
    void onToggle(boolean visible);
}
