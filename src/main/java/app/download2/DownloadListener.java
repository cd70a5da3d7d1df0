/*
 * Callbacks a DownloadTask makes: progress, then one terminal outcome.
 */
package app.download2;

public interface DownloadListener {
    void onProgress(int progress);

    void onError();

    void onComplete();

    void onCancel();

    void onPause();
}
