/*
 * Downloads one URL into saveDir on an AsyncTask background thread, resuming from an existing file
 * with the same name by sending a Range request. A first GET learns the total size. A second
 * request then streams bytes into a RandomAccessFile at the resume offset while publishing
 * percentages. The integer result maps to a listener call on the main thread in onPostExecute: 0
 * complete, 1 error, 2 paused, 3 cancelled.
 */
package app.download2;

import android.os.AsyncTask;

import app.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    public DownloadListener listener;
    /**
     * Set from outside and checked once per read chunk, so a stop takes effect after the current
     * chunk.
     */
    public boolean paused = false;
    public boolean cancelled = false;
    public String saveDir;
    /**
     * Starts at 0, so a 0 percent report is never forwarded.
     */
    public int lastProgress;

    public DownloadTask(String saveDir, DownloadListener listener) {
        this.saveDir = saveDir;
        this.listener = listener;
    }

    @Override
    public Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile savedFile = null;
        File file = null;
        try {
            long downloadedLength = 0;
            String downloadUrl = params[0];
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));

            Logger.debugTagged("tvlauncher", "即将下载的文件url--"+downloadUrl);
           Logger.debugTagged("tvlauncher", "即将下载的文件名称--"+fileName);

            file = new File(saveDir, fileName);
            if (file.exists()) {
                // The existing file's length becomes the resume offset.
                downloadedLength = file.length();
            }

            long contentLength = getRemoteFileSize(downloadUrl);
            // A failed size request returns 0, which deletes any partial file and reports an
            // error. A size equal to the local length counts as already complete, with no
            // download.
            if (contentLength == 0) {
                file.delete();
                return 1; // 错误
            } else if (contentLength == downloadedLength) {
                return 0; // 已下载完成
            }

            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            // Asks for the remainder from the resume offset, for example "bytes=500-" when 500
            // bytes are already on disk.
            builder.addHeader("RANGE", "bytes=" + downloadedLength + "-");
            builder.url(downloadUrl);
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                // A plain 200 means the server sent the whole file, so writing restarts at 0 and
                // setLength truncates the old bytes.
                if (response.code() != 206) {
                    downloadedLength = 0; // 服务器未按断点返回，从头写入
                }
                is = response.body().byteStream();
                savedFile = new RandomAccessFile(file, "rw");
                savedFile.setLength(downloadedLength);
                savedFile.seek(downloadedLength);

                int total = 0;
                int len;
                byte[] b = new byte[1024];
                while ((len = is.read(b)) != -1) {
                    if (cancelled) {
                        return 3; // 取消
                    } else if (paused) {
                        return 2; // 暂停
                    } else {
                        total += len;
                        savedFile.write(b, 0, len);
                        // Counts resumed bytes too: with 500 on disk, 250 read in this run and a
                        // size of 1000, the result is (250+500)*100/1000 = 75. The 100L keeps the
                        // product in long.
                        int progress = (int) ((total + downloadedLength) * 100L / contentLength);
                        publishProgress(progress);
                    }
                }
                return 0; // 下载成功
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            try {
                if (is != null) is.close();
                if (savedFile != null) savedFile.close();
                // Only a cancel deletes the file; a pause leaves it for a later resume.
                if (cancelled && file != null) file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the ranged request gives no response or an unsuccessful status.
        return 1; // 默认错误

    }

    /**
     * 获取远程文件大小
     */
    public final long getRemoteFileSize(String downloadUrl) {

            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(downloadUrl);
            Request request = builder.build();

        try {
            // Issues a full GET and closes the body after reading its length; an IO failure or an
            // unsuccessful status yields 0. OkHttp reports an unknown length as -1, which is
            // returned as is, not as 0.
            Response realResponse = client.newCall(request).execute();
            if (realResponse != null && realResponse.isSuccessful()) {
                long contentLength = realResponse.body().contentLength();
                realResponse.body().close();
                return contentLength;
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer status) {
        switch (status) {
            case 0:
                listener.onComplete();
                break;
            case 1:
                listener.onError();
                break;
            case 2:
                listener.onPause();
                break;
            case 3:
                listener.onCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Drops repeated values, since integer division yields the same percent across many
        // chunks.
        if (progress > lastProgress) {  // 只有进度增加才上报
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }
}
