/*
 * Callback receiving a progress value as an int.
 */
package app.callback;

public interface ProgressListener<T> {

    void onProgress(int progress);
}
