/*
 * Downloads a URL to a file with one shared OkHttp client and reports progress, success or failure
 * through a DownloadCallback, handing the caller's ProgressDialog back on every call. download
 * only builds a GET request and enqueues it. OkHttp then runs onFailure or onResponse on its own
 * worker thread, so the callback methods never run on the thread that called download. onResponse
 * streams the body to directory/fileName in 2048-byte chunks and calls onProgress after each
 * chunk, then onSuccess once the stream ends; any Exception along the way ends in onError instead.
 */
package app.download2;

import android.app.ProgressDialog;
import android.content.Context;

import app.util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadHelper {

    /**
     * One client is reused by every download made through this helper, so all requests share its
     * connection pool and dispatcher.
     */
    public final OkHttpClient client = new OkHttpClient();

    public static DownloadHelper instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * field is public, any code that assigns it changes what later calls return.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }


    /**
     * All three methods receive the ProgressDialog that was passed to download, so the receiver
     * can update or dismiss it.
     */
    public interface DownloadCallback {
        void onProgress(int progress,ProgressDialog progressDialog);

        void onSuccess(String url,String md5, boolean onlyDownload,int upgradeType,ProgressDialog progressDialog);

        void onError(ProgressDialog progressDialog);
    }

    /**
     * Returns at once and the result arrives through downloadCallback. md5, onlyDownload and upgradeType are
     * not used here; they are only handed back to onSuccess.
     */
    public void download(Context context, String md5,boolean onlyDownload,int upgradeType, String url, String directory,  String fileName, final ProgressDialog progressDialog, DownloadCallback downloadCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        // enqueue returns at once; the Callback below runs later on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection or a timeout arrive here with no
                // response, and only onError is reported.
                Logger.debugTagged("demolauncher", "newCall 下载失败" + e.getMessage());
                downloadCallback.onError(progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buffer = new byte[2048];
                long downloaded = 0;
                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    // A non-2xx status is turned into an IOException so that it takes the same
                    // onError path as a read or write failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    // checkPath returns its argument unchanged and the result is not kept, so
                    // fileName is used exactly as given.
                    checkPath(fileName);
                    File file = new File(directory, fileName);
                    Logger.debugTagged("demolauncher", "最终路径：" + file);
                    // FileOutputStream replaces any existing file with the same name in directory.
                    outputStream = new FileOutputStream(file);
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        downloaded += read;
                        // Percentage of bytes written so far against contentLength, truncated to
                        // int: for example, 3072 of 8192 bytes gives 0.375 * 100 = 37. It is
                        // reported after every chunk of up to 2048 bytes, so a large file produces
                        // many calls, all on the worker thread.
                        downloadCallback.onProgress((int) ((((float) downloaded) * 1.0f / ((float) total)) * 100.0f),progressDialog);
                    }
                    outputStream.flush();
                    // onSuccess is reported after the flush and before the streams are closed; an
                    // exception thrown inside it falls into the catch below, which then also calls
                    // onError.
                    downloadCallback.onSuccess(url,md5,onlyDownload,upgradeType,progressDialog);
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.debugTagged("demolauncher", "数据读写异常 finally one " + e.getMessage());
                    }
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Logger.debugTagged("demolauncher", "数据读写异常 finally one" + e.getMessage());
                    }
                } catch (Exception e) {
                    // An error status or any failure while opening, reading or writing reports
                    // onError, then closes whichever streams were opened.
                    Logger.debugTagged("demolauncher", "数据读写异常" + e.getMessage());
                    downloadCallback.onError(progressDialog);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeError) {
                            Logger.debugTagged("demolauncher", "数据读写异常 finally one " + closeError.getMessage());
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeError) {
                            Logger.debugTagged("demolauncher", "数据读写异常 finally one" + closeError.getMessage());
                        }
                    }
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeError) {
                            Logger.debugTagged("demolauncher", "数据读写异常 finally one " + closeError.getMessage());
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeError) {
                            Logger.debugTagged("demolauncher", "数据读写异常 finally one" + closeError.getMessage());
                        }
                    }
                    throw throwable;
                }
            }
        });

    }

    public String checkPath(String path) {
        return path;
    }
}
