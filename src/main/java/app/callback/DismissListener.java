/*
 * Single callback with no arguments, fired on dismissal; the type parameter T appears in no
 * method.
 */
package app.callback;

public interface DismissListener<T> {
    void onDismiss();
}
