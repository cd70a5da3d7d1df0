/*
 * Scans shared external storage and the app's private files folder on a pool thread, sorting files
 * into cache or log files and APKs and adding up their sizes. A main-thread handler redraws
 * progress, the current path and the size labels every 50 ms until progress reaches 100. The scan
 * thread and the handler share the progress, path, byte-count and text fields without locking.
 * Once the scan ends, a random extra amount is added to the total and the start button is shown.
 * Pressing it deletes the listed files on a pool thread while four handler messages, two seconds
 * apart, hide the rows one by one and then show the result.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.Logger;
import app.util.ThreadPoolManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityCleanCacheBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanCacheActivity extends BaseActivity    {

    private ActivityCleanCacheBinding binding;
    /**
     * Filled by the scan with files classed as cache or log, and read later by deleteCacheFiles on
     * another pool thread.
     */
    public List<File> cacheFiles = new ArrayList<>();
    public final List<File> apkFiles = new ArrayList<>();
    /**
     * Every file found in one scan, in walk order; its index drives progress, so the order also
     * sets which path is on screen.
     */
    private final List<File> allFiles = new ArrayList<>();
    private String currentPath;
    private ObjectAnimator rotationAnimator;
    private CacheHandler handler;
    /**
     * Scan percentage from 0 to 100, written by the scan thread; the display loop stops resending
     * itself only when it sees exactly 100.
     */
    private int progress;
    private String totalValueText;
    private String totalUnit;
    /**
     * Running sums of file lengths in bytes, each kept with its preformatted text so the handler
     * only has to copy strings into views.
     */
    private long cacheBytes;
    private String cacheText;
    private long apkBytes;
    private String apkText;
    /**
     * Random 3 to 8 MiB figure shown in the other row; it is regenerated only when the app-wide
     * last-cleanup time is more than a minute old.
     */
    private long extraBytes;
    /**
     * Cache, APK and extra bytes added together, set when the scan finishes and reused for the
     * result message after cleaning.
     */
    private long totalBytes;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCleanCacheBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The no-argument Handler constructor binds to the calling thread's Looper, so because
        // this runs in onCreate, every message is handled on the main thread.
        handler = new CacheHandler();
        binding.cleanProgress.setProgress(0);
        // Read permission is a runtime permission only from Android 6.0 up; below that, the scan
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //适配安卓6.0
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 must match the check in onRequestPermissionsResult, or the
                    // answer is treated as a denial and the screen closes.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    scanExternalStorage();  //拿取外部权限开始扫描
                }
        } else {
            scanExternalStorage();
        }

        binding.cleanStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                binding.cleanStatusText.setText("清理中");
                // Blocks a second tap while the clean steps run; MSG_CLEAN_FOUR makes it clickable
                // again.
                binding.cleanStartButton.setClickable(false);
                binding.cleanRow4Icon.setImageResource(R.mipmap.ic_clean_spinner);
                startRotation(binding.cleanRow4Icon);

                if(handler != null){
                    // Starts the timed clean chain: four steps two seconds apart, so the result
                    // appears about eight seconds after the tap, whatever the deletion is doing.
                    handler.sendEmptyMessageDelayed(CacheHandler.MSG_CLEAN_ONE, 2000);
                }

                //清理垃圾
                deleteCacheFiles();

            }
        });

        binding.cleanHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CleanCacheActivity.this,
                        MainHomeActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Drops every pending message, including the display refresh and any clean step, so
            // none of them run after the activity is gone. A screen only stopped for a moment
            // keeps them, so the scan and the cleaning carry on when it comes back.
            handler.removeCallbacksAndMessages(null);
        }
        stopRotation();
    }


    private void deleteCacheFiles(){
        // Deletion runs on a pool thread alongside the animation; the rows disappear on the timer,
        // not when the files are gone, and failed deletes are ignored.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (cacheFiles != null && cacheFiles.size() > 0) {
                    for (int i = 0; i < cacheFiles.size(); i++) {
                        if (cacheFiles.get(i).exists()) {
                            cacheFiles.get(i).delete();
                        }
                    }
                }

                if (apkFiles != null && apkFiles.size() > 0) {
                    for (int i = 0; i < apkFiles.size(); i++) {
                        if (apkFiles.get(i).exists()) {
                            apkFiles.get(i).delete();
                        }
                    }
                }
            }});
    }



    /**
     * Picks the largest binary unit below which the size falls, e.g. 1536 gives "1.5 KB" and
     * 3145728 gives "3.0 MB"; String.format uses the default locale, so the decimal mark can be a
     * comma.
     */
    private String formatSize(long size){
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024*1024) {
            return String.format("%.1f KB", (double)size/1024) ;
        } else if (size < 1024*1024*1024) {
            return String.format("%.1f MB", (double)size/(1024*1024)) ;
        } else {
            return String.format("%.1f GB", (double)size/(1024*1024*1024)) ;
        }
    }


    /**
     * Same thresholds as formatSize, so this number and formatSizeUnit's unit always describe the
     * same scale when shown in two separate labels.
     */
    private String formatSizeValue(long size){

        if (size < 1024) {
            return ""+size;
        } else if (size < 1024*1024) {
            return String.format("%.1f", (double)size/1024) ;
        } else if (size < 1024*1024*1024) {
            return String.format("%.1f", (double)size/(1024*1024)) ;
        } else {
            return String.format("%.1f", (double)size/(1024*1024*1024)) ;
        }
    }

    private String formatSizeUnit(long size){

        // The unit starts with a space so it reads correctly when placed right after the number
        // label.
        if (size < 1024) {
            return " B";
        } else if (size < 1024*1024) {
            return " KB" ;
        } else if (size < 1024*1024*1024) {
            return " MB" ;
        } else {
            return " GB";
        }
    }

    //产生3M到8M之间的随机字节数
    public long randomExtraBytes(){
        Random random = new Random();
        // nextInt's bound is exclusive, so this yields 0 to 5242880; adding 3145728 gives 3145728
        // to 8388608 bytes, exactly 3 to 8 MiB inclusive.
        int randomInt = random.nextInt(5242881);
        return randomInt+3145728;
    }

    private String getFileExtension(File file){

        String name = file.getName();
        // Uses the last dot, so "a.tar.gz" gives ".gz", and a name such as ".apk" gives ".apk";
        // with no dot the result is empty and matches no type.
        int lastIndex = name.lastIndexOf(".");
        if(lastIndex != -1){
            return name.substring(lastIndex);
        }
        return "";
    }


    private boolean isApkFile(File file){
        // Case is ignored, so "Game.APK" counts as an APK.
        return ".apk".equalsIgnoreCase(getFileExtension(file));
    }



    private boolean isCacheFile(File file) {
        // A file whose name contains "cache", or one inside a folder named cache (as apps name
        // their cache folders). Other folders whose names merely contain the word do not count.
        return file.getName().toLowerCase().contains("cache")
                || file.getAbsolutePath().toLowerCase().contains(File.separator + "cache" + File.separator);
    }


    /**
     * Log files are sorted into the cache list during the scan, so they are counted and deleted
     * together with cache files.
     */
    private boolean isLogFile(File file){
        return ".log".equalsIgnoreCase(getFileExtension(file));
    }

    /**
     * Lists every file at the top level of the folder, but sends each subfolder to scanFiles, so
     * any "Android" folder below the first level is still skipped.
     */
    private List<File> scanAllFiles(File directory){
        List<File> result = new ArrayList<>();
        if(directory == null || !directory.exists() || !directory.isDirectory()){
            return result;
        }

        // listFiles returns null when the folder can't be read, which is taken as an empty folder.
        File[] files = directory.listFiles();
        if(files == null){
            return result;

        }

        for(File file: files){
            if(file.isFile()){
                System.out.println("文件路径="+file.getAbsolutePath());
                result.add(file);
            } else if(file.isDirectory()){
                result.addAll(scanFiles(file));
            }
        }

        return result;
    }


    /**
     * Recursive walk that returns only regular files and skips any folder named "Android" in any
     * letter case at every depth below the starting folder.
     */
    private List<File> scanFiles(File directory){
        List<File> result = new ArrayList<>();

        if(directory == null || !directory.exists() || !directory.isDirectory()){
            return result;
        }
        File[] files = directory.listFiles();
        if(files == null){
            return result;

        }

        for(File file: files){
            if(file.isFile()){
                System.out.println("文件路径="+file.getAbsolutePath());
                result.add(file);
            } else if(file.isDirectory()){
                if("Android".equalsIgnoreCase(file.getName())){
                    System.out.println("文件夹："+"跳过Android---"+file.getName());
                    continue;
                }
                result.addAll(scanFiles(file));
            }
        }
        return result;
    }






    private void startRotation(ImageView  imageView){
        // Only one animator is tracked, so a caller must stop the previous spin before starting
        // another, or the old one keeps running with no reference left to cancel it.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(800);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    private void stopRotation(){
        // Safe to call when nothing has spun yet, as in onDestroy before any clean.
        if (rotationAnimator != null && rotationAnimator.isRunning()){
            rotationAnimator.cancel();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //只有获取权限才扫描外部存储设备
        if(requestCode == 1&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            scanExternalStorage();
        }else{
            // Any other request code or an empty or denied result ends up here, and the screen
            // closes without scanning.
            Toast.makeText(this, "需要存储权限才能使用文件管理功能", Toast.LENGTH_SHORT).show();
            //取消权限直接结束当前页面
            finish();
        }
    }


    //扫描外部存储设备
    private void scanExternalStorage(){
        //外部设备：sdcard
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        //创建SDCard文件路径
        File root = new File(path);
        // The lists are cleared only when storage is present; the byte counters are not reset
        // here.
        if(root.exists()&&root.isDirectory()){
            allFiles.clear();
            cacheFiles.clear();
            apkFiles.clear();
            //递归扫描
            scanInBackground(root);
        }
    }


    private void scanInBackground(File  root){

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<File> files = scanFiles(root);
                allFiles.addAll(files);
                // getFilesDir is the app's own storage, so its files join the shared-storage files
                // and are classified the same way.
                allFiles.addAll(scanAllFiles(getFilesDir()));
                // Needing more than one file also keeps the divisor in the progress formula above
                // zero; with zero or one file the display loop never starts.
                if(allFiles != null && allFiles.size() > 1){
                    Logger.debugTagged("tvapp","showFilePath.size="+allFiles.size());

                    if(handler != null){
                        handler.sendEmptyMessage(CacheHandler.MSG_DISPLAY);
                    }

                    for(int i = 0;i < allFiles.size();i++){
                        // The last index maps to exactly 100, e.g. with 101 files, index 50 gives
                        // 50 and index 100 gives 100; the float cast avoids integer division.
                        progress = (int) (((float) i / (allFiles.size() - 1)) * 100);
                        currentPath = allFiles.get(i).getAbsolutePath();
                        if(isCacheFile(allFiles.get(i)) || isLogFile(allFiles.get(i))){
                            cacheFiles.add(allFiles.get(i));
                            cacheBytes += allFiles.get(i).length();
                            cacheText = formatSize(cacheBytes);
                        }

                        if(isApkFile(allFiles.get(i))){
                            Logger.debugTagged("tvapp","isApkFile path="+allFiles.get(i).getAbsolutePath());
                            apkFiles.add(allFiles.get(i));
                            apkBytes += allFiles.get(i).length();
                            apkText = formatSize(apkBytes);
                        }
                        // Local sum of cache and APK bytes only; the totalBytes field, which also
                        // includes extraBytes, is set when the scan completes.
                        long totalBytes = cacheBytes + apkBytes;
                        totalValueText = formatSizeValue(totalBytes);
                        totalUnit = formatSizeUnit(totalBytes);

                        // Paces the walk to about five seconds in total, e.g. 250 files sleep 20
                        // ms each; from 1001 files on, the 5 ms floor applies, so 2000 files take
                        // about ten seconds.
                        long sleepTime = Math.max(5000/allFiles.size(), 5) ;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An inner class, so it reads the activity's scan fields and binding directly; all view
     * updates go through it so they happen on the main thread.
     */
    private class CacheHandler extends Handler{

        final static  int MSG_DISPLAY = 0X0416;
        final static  int MSG_DISPLAY_DELAY = 0X040F;

        final static  int MSG_CACHE_DELAY = 0X040E;

        final static  int MSG_LABEL_DELAY = 0X0410;
        final static  int MSG_LABEL_CLEAR = 0X0411;
        final static  int MSG_SHOW_PATH = 0X0412;

        final static  int MSG_UPDATE_APK = 0X0378;
        final static  int MSG_UPDATE_DELAY_SIZE = 0X0309;
        final static  int MSG_REFRESH_DELAY = 0X029A;

        private static final int MSG_CLEAN_ONE = 900;
        private static final int MSG_CLEAN_TWO = 901;
        private static final int MSG_CLEAN_THREE = 902;
        private static final int MSG_CLEAN_FOUR = 903;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SHOW_PATH:
                    String path = (String)msg.obj;
                    binding.pathText.setText(path);
                    break;

                case MSG_CACHE_DELAY:
                    removeMessages(MSG_CACHE_DELAY);

                    if(cacheBytes > 0){
                        binding.cleanCacheSize.setVisibility(View.VISIBLE);
                        binding.cleanCacheSize.setText(formatSize(cacheBytes));
                    }
                    break;

                case MSG_LABEL_DELAY:

                    removeMessages(MSG_LABEL_DELAY);
                    if(apkBytes > 0){
                        binding.cleanApkSize.setVisibility(View.VISIBLE);
                        binding.cleanApkSize.setText(formatSize(apkBytes));
                    }
                    break;

                case MSG_LABEL_CLEAR:
                    removeMessages(MSG_LABEL_CLEAR);
                    break;

                case MSG_DISPLAY_DELAY:
                    removeMessages(MSG_DISPLAY_DELAY);
                    break;

                // Refresh tick: removing pending copies first keeps a single refresh in the queue,
                // which then re-posts itself 50 ms later.
                case CacheHandler.MSG_DISPLAY:

                    removeMessages(CacheHandler.MSG_DISPLAY);
                    binding.cleanProgress.setProgress(progress);
                    binding.pathText.setText(currentPath);

                    if(cacheBytes > 0){
                        binding.cleanCacheSize.setVisibility(View.VISIBLE);
                        binding.cleanCacheSize.setText(cacheText);
                    }
                    if(apkBytes > 0){
                        binding.cleanApkSize.setVisibility(View.VISIBLE);
                        binding.cleanApkSize.setText(apkText);
                    }
                    binding.cleanTotalValue.setText(totalValueText);
                    binding.cleanTotalUnit.setText(totalUnit);
                    //未扫描完成时继续定时刷新

                    if(progress == 100 ){

                        binding.cleanProgress.setProgress(100);
                        binding.cleanStatusText.setText("扫描完成");

                        Logger.debugTagged("tvapp","扫描完成");
                        // Completion sends the total refresh and the final reveal once each,
                        // because the display loop does not post itself again after this.
                        if(handler != null){
                            handler.removeMessages(CacheHandler.MSG_REFRESH_DELAY);
                            handler.sendEmptyMessage(CacheHandler.MSG_UPDATE_DELAY_SIZE);
                            handler.sendEmptyMessage(CacheHandler.MSG_UPDATE_APK);
                        }
                    } else {
                        sendEmptyMessageDelayed(CacheHandler.MSG_DISPLAY, 50);
                    }

                    break;

                case MSG_UPDATE_DELAY_SIZE:
                    //刷新总大小显示
                    removeMessages(CacheHandler.MSG_UPDATE_DELAY_SIZE);
                    // Shows the cache-plus-APK total again from the live counters; a zero total
                    // leaves the labels as they are.
                    long totalByte = cacheBytes + apkBytes;
                    if (totalByte > 0){
                        binding.cleanTotalValue.setText(formatSizeValue(totalByte));
                        binding.cleanTotalUnit.setText(formatSizeUnit(totalByte));
                    }
                    break;

                case CacheHandler.MSG_UPDATE_APK:
                    binding.cleanCacheSize.setVisibility(View.VISIBLE);
                    binding.cleanRow4State.setVisibility(View.VISIBLE);
                    binding.cleanApkSize.setVisibility(View.VISIBLE);
                    binding.cleanOtherSize.setVisibility(View.VISIBLE);

                    // Compared with a time stored on the application object, so the one-minute
                    // window spans screens for as long as the process lives.
                    long currentTime = System.currentTimeMillis();

                    //距上次超过1分钟则重新随机生成3M到8M的垃圾大小
                    if(currentTime - App.getApplicationInstance().getLastCleanupTime() > 60000L){
                        // Within a minute of the stored time, extraBytes keeps its current value
                        // and the other-size text is left unchanged.
                        App.getApplicationInstance().setLastCleanupTime(System.currentTimeMillis());
                        extraBytes = randomExtraBytes();
                        binding.cleanOtherSize.setText(formatSize(extraBytes));
                    }

                    // This total, with the extra amount, is what the clean result message reports
                    // later.
                    totalBytes = cacheBytes+apkBytes+extraBytes;
                    if (totalBytes > 0){
                        binding.cleanTotalValue.setText(formatSizeValue(totalBytes));
                        binding.cleanTotalUnit.setText(formatSizeUnit(totalBytes));
                    }

                    binding.cleanStartButton.setVisibility(View.VISIBLE);
                    break;

                case MSG_CLEAN_ONE:
                    // Each step stops the previous row's spinner before starting the next, since
                    // rotationAnimator holds only one animation.
                    stopRotation();
                    binding.cleanRow4Icon.setVisibility(View.GONE);
                    binding.cleanRow4.setVisibility(View.GONE);
                    binding.cleanRow3Icon.setImageResource(R.mipmap.ic_clean_spinner);
                    startRotation(binding.cleanRow3Icon);
                    if(handler != null){
                        handler.sendEmptyMessageDelayed(CacheHandler.MSG_CLEAN_TWO, 2000);
                    }
                    break;
                case MSG_CLEAN_TWO:
                    stopRotation();
                    binding.cleanRow3Icon.setVisibility(View.GONE);
                    binding.cleanRow3.setVisibility(View.GONE);
                    binding.cleanRow2Icon.setImageResource(R.mipmap.ic_clean_spinner);
                    startRotation(binding.cleanRow2Icon);
                    if(handler != null){
                        handler.sendEmptyMessageDelayed(CacheHandler.MSG_CLEAN_THREE, 2000);
                    }
                    break;
                case MSG_CLEAN_THREE:
                    stopRotation();
                    binding.cleanRow2Icon.setVisibility(View.GONE);
                    binding.cleanRow2.setVisibility(View.GONE);
                    binding.cleanRow1Icon.setImageResource(R.mipmap.ic_clean_spinner);
                    startRotation(binding.cleanRow1Icon);
                    if(handler != null){
                        handler.sendEmptyMessageDelayed(CacheHandler.MSG_CLEAN_FOUR, 2000);
                    }
                    break;
                case MSG_CLEAN_FOUR:
                    // Final step: hides the scan views, shows the result and the home button, and
                    // moves focus to that button for remote-control navigation.
                    binding.cleanStartButton.setClickable(true);
                    stopRotation();
                    binding.cleanRow1Icon.setVisibility(View.GONE);
                    binding.cleanRow1.setVisibility(View.GONE);
                    binding.cleanScanLayout.setVisibility(View.GONE);
                    binding.pathText.setVisibility(View.GONE);
                    binding.cleanProgress.setVisibility(View.GONE);
                    binding.cleanResultPanel.setVisibility(View.VISIBLE);
                    binding.cleanResultText.setText("共清理"+formatSize(totalBytes)+"垃圾");
                    binding.cleanStartButton.setVisibility(View.GONE);
                    binding.cleanHomeButton.setVisibility(View.VISIBLE);
                    binding.cleanHomeButton.requestFocus();
                    binding.cleanStatusText.setText("清理完成");


                    break;

            }
        }
    }


}
