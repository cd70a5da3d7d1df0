/*
 * Callbacks a download uses to report rising percentage progress and its success or failure.
 */
package app.download;

public interface DownloadListener {
    void onProgress(int progress);
    void onSuccess();
    void onFailure();
}
