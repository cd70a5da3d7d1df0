/*
 * Downloads one URL to saveDir/fileName in the background, resuming after any bytes already on
 * disk. doInBackground first asks the server for the total length, then requests the remainder
 * with a Range header, appends it through a RandomAccessFile and publishes percentages. On success
 * it stores the file's path in ConfigPrefs under targetKey. The cancelled and deleteOnError flags
 * are read between chunks so another thread can stop the loop, and deleteOnError also removes the
 * file in the finally block. onPostExecute maps the result code to the listener, while
 * onProgressUpdate forwards only percentages higher than any already sent.
 */
package app.download;

import android.os.AsyncTask;

import app.launcher.ConfigPrefs;
import app.util.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 断点续传下载。结果码：0 下载完成，1 失败，2 中止（cancelled），3 中止并删除文件（deleteOnError）
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    public DownloadListener listener;

    public boolean cancelled = false;

    public boolean deleteOnError = false;

    public String saveDir, fileName, targetKey;

    public int maxProgress;

    public DownloadTask(String dir, String fileName, String targetKey, DownloadListener listener) {
        this.saveDir = dir;
        this.fileName = fileName;
        this.targetKey = targetKey;
        this.listener = listener;
    }

    @Override
    public Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile savedFile = null;
        File file = null;
        try {
            long downloadedLength = 0; // 记录已下载的文件长度
            String downloadUrl = params[0];
            Logger.debugTagged("acme", "即将下载的片源地址--" + downloadUrl);

            Logger.debugTagged("acme", "即将下载的片源名称--" + fileName);
            file = new File(saveDir, fileName);
            if (file.exists()) {
                downloadedLength = file.length();
            }
            long contentLength = fetchContentLength(downloadUrl);
            // fetchContentLength returns 0 on any failed request, so a zero length counts as
            // failure and the partial file is discarded.
            if (contentLength == 0) {
                file.delete();
                return 1;
            } else if (contentLength == downloadedLength) {
                // 已下载字节和文件总字节相等，说明已经下载完成了
                ConfigPrefs.putValue(targetKey, file.getAbsolutePath());
                return 0;
            } else {
                OkHttpClient client = new OkHttpClient();
                Request.Builder request = new Request.Builder()
                        // 断点下载，指定从哪个字节开始下载
                        .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                        .url(downloadUrl);
                Response response = client.newCall(request.build()).execute();
                if (response != null && response.isSuccessful()) {
                    // A 200 instead of 206 Partial Content means the server ignored the range and
                    // is sending the whole body, so writing restarts at offset 0.
                    if (response.code() != 206) {
                        // 服务器未按断点返回，从头写入整个文件
                        downloadedLength = 0;
                    }
                    is = response.body().byteStream();
                    // Mode "rw" keeps the existing bytes up to downloadedLength, so the seek below
                    // appends after the partial download.
                    savedFile = new RandomAccessFile(file, "rw");
                    // Truncating to downloadedLength drops any stale tail. For example, with 500
                    // bytes on disk and a 206 reply the file stays 500 bytes and writing starts at
                    // offset 500, while a 200 reply empties it first.
                    savedFile.setLength(downloadedLength);
                    savedFile.seek(downloadedLength); // 跳过已下载的字节
                    byte[] b = new byte[1024];
                    int total = 0;
                    int len;
                    while ((len = is.read(b)) != -1) {
                        // Flags are checked after each read. deleteOnError takes precedence over
                        // cancelled, and returning here still runs the finally block, which closes
                        // the streams and, for code 3, deletes the file.
                        if (deleteOnError) {
                            return 3;
                        } else if (cancelled) {
                            return 2;
                        } else {
                            total += len;
                            savedFile.write(b, 0, len);

                        }
                        // 计算已下载的百分比
                        int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                        // Progress counts bytes from both runs against the full length. With 500
                        // of 1000 bytes resumed and 100 read now, (100 + 500) * 100 / 1000 = 60.
                        // The sum is a long, so the multiplication cannot overflow int.
                        publishProgress(progress);
                    }
                    ConfigPrefs.putValue(targetKey, file.getAbsolutePath());
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
                if (deleteOnError && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached after an exception, a null response or an error status.
        return 1;
    }

    /**
     * Issues a full GET and takes only the Content-Length from the response before closing the
     * body. An IOException or an unsuccessful status yields 0.
     */
    public final long fetchContentLength(String downloadUrl) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder().url(downloadUrl);
        try {
            Response response = client.newCall(request.build()).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.body().close();
                return contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onPostExecute(Integer integer) {

        // Codes 2 and 3 end the download without calling the listener at all.
        switch (integer) {
            case 0:
                listener.onSuccess();
                break;
            case 1:
                listener.onFailure();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Because maxProgress starts at 0, a progress of 0 is never forwarded, and repeated equal
        // values from small chunks are dropped.
        if (progress > maxProgress) {
            listener.onProgress(progress);
            maxProgress = progress;
        }

    }


}
