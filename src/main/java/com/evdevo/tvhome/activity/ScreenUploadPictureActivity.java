/*
 * Page for uploading screen-saver pictures from a phone. It runs a PictureServer on port 8080 over
 * the saver directory from DeviceUtil, shows a QR code of the server URL, and lists that
 * directory's files in a grid of four columns and two visible rows. Startup waits for permissions
 * on API 23 and above, and is posted to the grid so its measured size is known. The server gets
 * this activity as its DismissListener. Each onDismiss schedules, on the main thread, a reread of
 * the directory one second later, which rebuilds the adapter.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.DismissListener;
import app.callback.FocusListener;
import app.server.web.PictureServer;
import app.util.DeviceUtil;
import app.util.QrCodeUtils;
import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.PictureAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityScreenDiyBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ScreenUploadPictureActivity extends BaseActivity implements FocusListener, DismissListener {
    public ActivityScreenDiyBinding binding;
    /**
     * Pixel spacing read once from the setting_item_spacing dimension; it serves both as the row
     * gap and the column gap.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.setting_item_spacing);
    public int visibleRows = 2;
    public int columns = 4;
    public PictureAdapter adapter;
    public PictureServer server;
    public File uploadDir;
    /**
     * Refilled in place by loadSavedData on every reload and handed to each new PictureAdapter.
     */
    public List<File> pictures = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScreenDiyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runtime permission requests exist only from API 23. On older versions the server starts
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             if (!hasStoragePermissions()) {
                 requestStoragePermission();
             } else {
                 // Posted so the grid has been laid out before showPictureGrid reads its width and
                 // height.
                 binding.gridView.post(new Runnable() {
                     @Override
                     public void run() {
                         startServer();
                         loadSavedData();
                     }
                });

            }
        } else {
            binding.gridView.post(new Runnable() {
                @Override
                public void run() {
                    startServer();
                    loadSavedData();
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.stop();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Only the first result, the read permission, is checked. The start is posted for the
            // same layout reason as in onCreate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        startServer();
                        loadSavedData();
                    }
                });

            } else {
                Toast.makeText(this, "需要权限才能运行", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public final void startServer() {

        // The same directory that loadSavedData lists, so files the server writes there show up in
        // the grid.
        uploadDir = DeviceUtil.getSaverDir(this);

        // The port must match the 8080 in serverUrl. The activity is passed as DismissListener so
        // the server can trigger reloads.
        server = new PictureServer(8080, getAssets(), uploadDir,this);
        try {
            server.start();

            String ip = getLocalIp();
            String serverUrl = "http://" + ip + ":8080";
            showQrCode(serverUrl);

            Logger.debugTagged("acme","扫描二维码访问HTML---" + serverUrl  );

        } catch (IOException e) {
            // On failure no QR code is shown, and the unstarted server stays in the field for
            // onDestroy to stop.
            e.printStackTrace();
            Toast.makeText(this, "无法启动服务", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showQrCode(String url) {
        Logger.debugTagged("acme","showQR");
        // The same dimension is used for width and height, so the code is square. A null result is
        // only logged.
        Bitmap qrBitmap = QrCodeUtils.createQrCode(url,(int) getResources().getDimension(R.dimen.upload_qrcode_size),(int) getResources().getDimension(R.dimen.upload_qrcode_size));
        if (qrBitmap != null) {
            binding.qrCode.setImageBitmap(qrBitmap);
        }else {
            Logger.debugTagged("acme","qr bitmap is null");
        }
    }
    public final String getLocalIp() {
        try {
            Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                java.net.NetworkInterface networkInterface = interfaces.nextElement();

                Enumeration<java.net.InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    java.net.InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }


    public final boolean hasStoragePermissions() {
        // 检查权限逻辑
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                },
                1);
    }


    /**
     * Adds every regular file regardless of extension; isFile already excludes directories. It
     * returns an empty list when listFiles gives null, for example when dir is missing.
     */
    public final List<File> listImageFiles(File dir) {
        List<File> imageFiles = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.isDirectory()) {
                    imageFiles.add(file);
                }
            }
        }
        return imageFiles;
    }
    /**
     * Clears the list and rereads the saver directory. The grid is only rebuilt when at least one
     * file is found.
     */
    public final void loadSavedData() {
        Logger.debugTagged("acme","loadSaverData");
        if (pictures != null) {
            pictures.clear();
            File saver = DeviceUtil.getSaverDir(ScreenUploadPictureActivity.this);
            if (saver != null && saver.exists() && saver.isDirectory()) {
                List<File> files = listImageFiles(saver);
                pictures.addAll(files);
            }
        }
        if (pictures != null && pictures.size() > 0) {
            showPictureGrid();
        }
    }

    @Override
    public void onDismiss() {
        Logger.debugTagged("acme","屏保图片上传成功");
        // onDismiss may arrive off the main thread. Hopping to the UI thread lets the no-argument
        // Handler below bind to the main looper, where touching the grid is allowed.
        runOnUiThread(() -> {
            scheduleReload();
        });
    }
    private void scheduleReload() {
        // Rereads the directory one second after the callback rather than at once.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSavedData();
            }
        }, 1000L);
    }
    public final void showPictureGrid() {
        if (pictures != null && pictures.size() > 0) {
            Logger.debugTagged("acme","pictureAdaper data.size=" + pictures.size());
            // Attached again on every reload, since each reload sets up the grid anew.
            getFocusHelper().attach(binding.gridView);
            binding.gridView.setVerticalSpacing(itemSpacing);
            binding.gridView.setNumColumns(columns);
            binding.gridView.setDIYNumColumns(columns);

            int itemWidth = binding.gridView.getWidth();
            // Divides the width among the columns minus three gaps. For example, 1000 with spacing
            // 20 gives (1000 - 60) / 4 = 235.
            itemWidth = (itemWidth - (columns - 1) * itemSpacing) / columns;
            int itemHeight = binding.gridView.getHeight() ;
            // Subtracts a single gap, which equals (visibleRows - 1) * itemSpacing only while
            // visibleRows is 2. For example, 500 gives (500 - 20) / 2 = 240.
            itemHeight = (itemHeight - itemSpacing) / visibleRows;

            Logger.debugTagged("acme","QuickEnterAppByNumberActivity showVerticalGridView mItemWidth="+itemWidth + "---mItemHight=" + itemHeight);
            // A new adapter is built on every reload instead of notifying the old one.
            adapter = new PictureAdapter(this,pictures, itemWidth, itemHeight,this);
            adapter.setHasStableIds(true);
            binding.gridView.setItemAnimator(null);
            binding.gridView.setAdapter(adapter);

        }
    }

    /**
     * Item, key and focus events from the grid are not acted on; onKey returns false so default
     * handling continues.
     */
    @Override
        public void onItemChanged(int type, Object value, int position) {

        }

        @Override
        public boolean onKey(int type, View view, int keyCode, KeyEvent event, int position) {

            return false;
        }
    @Override
        public void onFocusChange(int itemType, View view, boolean hasFocus,int position) {

        }

}
