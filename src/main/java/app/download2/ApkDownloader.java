/*
 * Drives one APK download at a time from a shared instance. A start method records the URL,
 * expected MD5 and name, prepares the download directory and launches a DownloadTask whose
 * callbacks land in the listener field. The listener mirrors progress into progress and any
 * external ProgressListener. It clears downloadTask on every terminal callback so a new start is
 * accepted. On completion it verifies the MD5 before installing or just announcing the file, then
 * backs the file up to a USB folder on a pool thread. downloadUrl, md5 and fileName are shared
 * state that onComplete reads later.
 */
package app.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.callback.ProgressListener;
import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;
import app.util.Logger;
import app.util.Md5Util;
import app.util.StringUtils;
import app.util.ThreadPoolManager;
import app.util.ToastUtils;

import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.fragment.MainFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * APK下载管理器，采用单例模式
 * 功能包括：下载APK、断点续传、进度更新、校验MD5、复制到USB、安装APK等
 */
public class ApkDownloader {
    /**
     * Created once by getInstance and then reused, so every caller shares the same download state.
     */
    public static ApkDownloader instance;          // 单例实例
    public Context context;                        // 上下文
    /**
     * Non-null while a task is running; the start methods refuse to begin another until a listener
     * callback resets it to null.
     */
    public DownloadTask downloadTask;              // 当前下载任务
    public String downloadUrl;                     // 下载链接
    public String md5;                             // 校验MD5
    public boolean downloading;                    // 是否正在下载
    /**
     * Only updated with values greater than the task's previous report, so it rises within one
     * task.
     */
    public int progress;// 下载进度百分比
    public ProgressListener progressListener; // 进度变化监听器
    /**
     * Static and weak so the shared instance never keeps the fragment alive; it is read only when
     * a download finishes in download-only mode.
     */
    public static WeakReference<MainFragment> fragmentRef;//弱引用
    /**
     * Name for the USB backup copy; startDownloadWithListener leaves whatever value an earlier
     * start stored here.
     */
    public String fileName;
    // 下载进度监听器，处理进度、取消、暂停、完成、错误
    public DownloadListener listener = new DownloadListener() {

        // Called on the main thread through DownloadTask.onProgressUpdate; downloading becomes
        // true here because no start method sets it.
        @Override
        public void onProgress(int progress) {
            Logger.debugTagged("tvlauncher", "progress=" + progress);
            ApkDownloader.this.progress = progress;
            downloading = true;
            // 进度更新回调
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }

        // Each terminal callback nulls downloadTask so the next start call is accepted; for a
        // cancel, the task has already deleted the partial file.
        @Override
        public void onCancel() {
            // 下载取消
            downloadTask = null;
            downloading = false;
            Logger.debugTagged("tvlauncher", "下载取消并且删除下载文件");
        }

        // The partial file is kept, so a later start in download-only mode resumes from its
        // length.
        @Override
        public void onPause() {
            // 下载暂停
            downloadTask = null;
            downloading = false;
            Logger.debugTagged("tvlauncher", "下载暂停");
        }

        @Override
        public void onError() {
            // 下载出错
            downloadTask = null;
            downloading = false;
            Logger.debugTagged("tvlauncher", "回调下载失败");
        }

        @Override
        public void onComplete() {
            // 下载完成，处理文件校验、复制、安装
            downloadTask = null;
            downloading = false;
            Logger.debugTagged("tvlauncher", "下载完成");
            // Rebuilds the file location the same way DownloadTask does: the URL tail from the
            // last slash, slash included, joined to the download directory.
            String downloadFileName = extractFileName(downloadUrl);
            File dir = DeviceUtil.getApkDownloadDir(context);
            File file = new File(dir, downloadFileName);
            // Without an expected MD5 the file is left in place, and nothing is installed or
            // copied.
            if (!StringUtils.isBlank(md5)) {
                String fileMd5 = Md5Util.getFileMd5(file.getAbsolutePath());
                Logger.debugTagged("tvlauncher", "dowload file md5=" + fileMd5);
                Logger.debugTagged("tvlauncher", "epg md5=" + md5);
                // MD5校验通过
                if (md5.equalsIgnoreCase(fileMd5)) {
                    DeviceUtil.chmodPath(file.getAbsolutePath());
                    // 修改文件权限: readable, writable by the owner alone
                    try {
                        // exec starts the chmod process without waiting for it, so the install or
                        // toast below can begin before the mode change is applied.
                        Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()});
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // 根据配置决定是安装还是只下载
                    boolean onlyDownload = ConfigPrefs.isOnlyDownload();
                    if (!onlyDownload) {
                        // 自动安装APK
                        Logger.debug("tvlauncher", "APK文件下载并且安装");
                        ApkInstaller.install(App.getApplicationInstance(), file);
                    } else {
                        Logger.debug("tvlauncher", "APK文件只下载不安装");
                        ToastUtils.getInstance().show(context,"应用下载成功", Toast.LENGTH_LONG);
                        // Posted to the main looper so openDefaultApp runs as a separate
                        // main-thread message after this callback returns; an unset or collected
                        // fragment is skipped.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (fragmentRef != null && fragmentRef.get() != null) {
                                fragmentRef.get().openDefaultApp();
                            }
                        });

                    }

                    // Runs for both the install and download-only outcomes, but only after a
                    // matching MD5.
                    copyToUsb(file, fileName);
                } else {
                    // 文件损坏，删除并提示重新下载
                    file.delete();
                    Logger.debug("tvlauncher", "下载的文件已损坏--请重新下载");
                }

            } else {
                // 后台未有md5值
                Logger.debugTagged("tvlauncher", "下载的apk文件-----后台无md5值");
            }


        }
    };


    public ApkDownloader(Context context) {
        this.context = context;
    }
    /**
     * 获取单例实例，线程安全
     */
    public static ApkDownloader getInstance(Context context) {
        // Switching to the application context before storing keeps the long-lived singleton from
        // holding an Activity; only the context from the first call is ever kept.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                // Checked again inside the lock so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    // 保存临时文件
    public static void savePartialFile(Context context, File targetDir) {
        // Copies a fixed temp file from the external cache into targetDir under a timestamped
        // partial_ name. If the temp file is absent nothing happens; on an IO error the bytes
        // already written stay and the error is logged.
        File tempFile = new File(context.getExternalCacheDir(), "apk_cache/temp_download.tmp");
        if (tempFile.exists()) {
            // 保存当前进度到中间文件
            if (!targetDir.exists()) targetDir.mkdirs();
            File partialFile = new File(targetDir, "partial_" + System.currentTimeMillis() + ".tmp");
            try (InputStream is = new FileInputStream(tempFile);
                 OutputStream os = new FileOutputStream(partialFile)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            } catch (IOException e) {
                Logger.error("ApkDownLoadManager", "Save partial file error: " + e.getMessage());
            }
        }
    }
    public static void setFragmentRef(MainFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }
    /**
     * 复制APK文件到U盘
     */
    public final void copyToUsb(File sourceFile, final String fileName) {
        // All failures, including those from findUsbPath, are caught and logged, so the completion
        // callback that calls this never throws from here.
        try {
            // 获取U盘路径
            String usbPath = findUsbPath();
            if (StringUtils.isBlank(usbPath)) {
                Logger.debug("tvlauncher", "copyfile to usb but usbpath is null");
                return;
            }
            writeToUsbFolder(new File(usbPath), sourceFile.getAbsolutePath(), fileName);
        } catch (Exception e) {
            Logger.debug("tvlauncher", "copyFileToUsb exception " + e.getMessage());
        }
    }
    public final String extractFileName(String filePath) {
        String tempFileName = "/temp.apk";
        try {
            tempFileName = filePath.substring(filePath.lastIndexOf(File.separator));
        } catch (Exception e) {
            Logger.debugTagged("tvlauncher", "getFileName exception " + e.getMessage());
        }
        return tempFileName;
    }
    /**
     * 查找U盘路径，未获取到时返回空字符串
     */
    public final String findUsbPath() {
        // A blank path from App means no USB drive, and the empty string is returned.
        if (!StringUtils.isBlank(App.getApplicationInstance().getUsbPath())) {
            return App.getApplicationInstance().getUsbPath();
        }
        Logger.debug("tvlauncher", "获取到的U盘路径为：" + "");
        return "";
    }
    /**
     * 开始下载APK文件
     */
    public void startDownload(String downloadUrl, String md5, String filename) {
        // Starts only when no task is running and both the URL and the MD5 are non-blank.
        // Otherwise one toast is shown, checking the URL first, then the MD5, and a running task
        // last.
        if (downloadTask == null && !StringUtils.isBlank(downloadUrl) && !StringUtils.isBlank(md5)) {
            this.downloadUrl = downloadUrl;
            this.md5 = md5;
            this.fileName = filename;
            File downloadDir = DeviceUtil.getApkDownloadDir(context);
            if (!downloadDir.exists()) {//文件夹不存在，创建
                DeviceUtil.mkdirsRecursively(downloadDir);
            } else {
                // 文件夹存在，非只下载模式时清空已下载文件
                boolean onlyDownload = ConfigPrefs.isOnlyDownload();
                // In install mode every file in the download directory is deleted first, so the
                // task finds no earlier file and starts at byte 0. In download-only mode files are
                // kept, and an existing file with the same name resumes from its length.
                if (!onlyDownload) {
                    Logger.debug("tvlauncher", "下载应用并安装应用，需要删除");

                    File downloadFileList[] = downloadDir.listFiles();
                    for (File file : downloadFileList) {
                        file.delete();
                    }
                } else {
                    Logger.debug("tvlauncher", "获取文件只下载不安装路径---不需要删除下载的应用");
                }

            }
            // The task derives its file name from the URL itself and reports through the shared
            // listener, which reads the fields set above.
            downloadTask = new DownloadTask(downloadDir.getAbsolutePath(), listener);
            downloadTask.execute(downloadUrl);

        } else if (StringUtils.isBlank(downloadUrl)) {
            ToastUtils.getInstance().show(context, "下载文件地址为空！", Toast.LENGTH_LONG);
        } else if (StringUtils.isBlank(md5)) {
            ToastUtils.getInstance().show(context, "下载文件MD5为空！", Toast.LENGTH_LONG);
        } else {
            ToastUtils.getInstance().show(context, "文件正在下中，请稍后再试！", Toast.LENGTH_LONG);
        }

    }

    /**
     * Same flow as startDownload, also registering a ProgressListener for per-percent updates.
     */
    public void startDownloadAs(String downloadUrl, String md5, String name, ProgressListener progressListener) {
        if (downloadTask == null && !StringUtils.isBlank(downloadUrl) && !StringUtils.isBlank(md5)) {
            this.downloadUrl = downloadUrl;
            this.md5 = md5;
            // Replaces any earlier listener; it stays registered after the download ends and also
            // receives the next download's progress.
            this.progressListener = progressListener;
            this.fileName = name;
            File downloadDir = DeviceUtil.getApkDownloadDir(context);
            if (!downloadDir.exists()) {//文件夹不存在，创建
                DeviceUtil.mkdirsRecursively(downloadDir);
            } else {
                // 文件夹存在，非只下载模式时清空已下载文件
                boolean onlyDownload = ConfigPrefs.isOnlyDownload();
                if (!onlyDownload) {
                    Logger.debug("tvlauncher", "下载应用并安装应用，需要删除");

                    File downloadFileList[] = downloadDir.listFiles();
                    for (File file : downloadFileList) {
                        file.delete();
                    }
                } else {
                    Logger.debug("tvlauncher", "获取文件只下载不安装路径---不需要删除下载的应用");
                }

            }
            downloadTask = new DownloadTask(downloadDir.getAbsolutePath(), listener);
            downloadTask.execute(downloadUrl);

        } else if (StringUtils.isBlank(downloadUrl)) {
            ToastUtils.getInstance().show(context, "下载文件地址为空！", Toast.LENGTH_LONG);
        } else if (StringUtils.isBlank(md5)) {
            ToastUtils.getInstance().show(context, "下载文件MD5为空！", Toast.LENGTH_LONG);
        } else {
            ToastUtils.getInstance().show(context, "文件正在下中，请稍后再试！", Toast.LENGTH_LONG);
        }
    }

    /**
     * Same flow as startDownloadAs but with no name, so fileName keeps its previous value and that
     * value names the USB copy.
     */
    public void startDownloadWithListener(String downloadUrl, String md5, ProgressListener progressListener) {
        if (downloadTask == null && !StringUtils.isBlank(downloadUrl) && !StringUtils.isBlank(md5)) {
            this.downloadUrl = downloadUrl;
            this.md5 = md5;
            this.progressListener = progressListener;
            File downloadDir = DeviceUtil.getApkDownloadDir(context);
            if (!downloadDir.exists()) {//文件夹不存在，创建
                DeviceUtil.mkdirsRecursively(downloadDir);
            } else {
                // 文件夹存在，非只下载模式时清空已下载文件
                boolean onlyDownload = ConfigPrefs.isOnlyDownload();
                if (!onlyDownload) {
                    Logger.debug("tvlauncher", "下载应用并安装应用，需要删除");

                    File downloadFileList[] = downloadDir.listFiles();
                    for (File file : downloadFileList) {
                        file.delete();
                    }
                } else {
                    Logger.debug("tvlauncher", "获取文件只下载不安装路径---不需要删除下载的应用");
                }

            }
            downloadTask = new DownloadTask(downloadDir.getAbsolutePath(), listener);
            downloadTask.execute(downloadUrl);

        } else if (StringUtils.isBlank(downloadUrl)) {
            ToastUtils.getInstance().show(context, "下载文件地址为空！", Toast.LENGTH_LONG);
        } else if (StringUtils.isBlank(md5)) {
            ToastUtils.getInstance().show(context, "下载文件MD5为空！", Toast.LENGTH_LONG);
        } else {
            ToastUtils.getInstance().show(context, "文件正在下中，请稍后再试！", Toast.LENGTH_LONG);
        }
    }


    /**
     * 写入文件到U盘的apkbackup目录
     */
    public final void writeToUsbFolder(File usbDir, String sourceFilePath, final String fileName) {

        // The copy runs on a pool thread, so copyToUsb returns before the backup exists, and any
        // failures here are only logged.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File customDir = new File(usbDir, "apkbackup");
                if (!customDir.exists()) {
                    customDir.mkdirs();
                }

                String apkFileName = System.currentTimeMillis() + ".apk";
                // A given name gets .apk appended; otherwise the source file's own name is reused,
                // leading separator included.
                if (!StringUtils.isBlank(fileName)) {
                    apkFileName = fileName + ".apk";
                } else {
                    apkFileName = extractFileName(sourceFilePath);
                }
                File sourceFile = new File(sourceFilePath);
                File file = new File(customDir, apkFileName);
                try {
                    // The canonical-path prefix check rejects names that resolve outside
                    // apkbackup. For example, a fileName of "../x" yields a path beside the
                    // folder, so nothing is written.
                    String dirPath = customDir.getCanonicalPath() + File.separator;
                    if (!file.getCanonicalPath().startsWith(dirPath)) {
                        Logger.debug("tvlauncher", "写入文件失败: 文件名无效 " + apkFileName);
                        return;
                    }
                } catch (IOException e) {
                    Logger.debug("tvlauncher", "写入文件失败: " + e.getMessage());
                    return;
                }
                // An existing backup with the same name is overwritten.
                try (FileOutputStream fos = new FileOutputStream(file);
                     FileInputStream fis = new FileInputStream(sourceFile)) {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    Logger.debug("tvlauncher", "文件写入成功: " + file.getAbsolutePath());
                } catch (IOException e) {
                    Logger.debug("tvlauncher", "写入文件失败: " + e.getMessage());
                }
            }
        });

    }


}
