/*
 * Generic result callback: onResult delivers a T value, and onError delivers a message string.
 */
package app.callback;

public interface ValueListener<T> {
    void onResult(T result);
    void onError(String errorMsg);
}
