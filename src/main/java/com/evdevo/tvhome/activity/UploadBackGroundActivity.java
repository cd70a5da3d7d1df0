/*
 * Lets the user pick a home-screen wallpaper from two grids: remote pictures fetched through
 * TvHomeApi and image files in the device's background directory. It also runs a PictureServer on
 * port 8080 and shows its address as a QR code so pictures can be uploaded from another device.
 * onCreate first settles storage permissions, then posts startServer and loadBackgroundFiles; when
 * onDismiss fires, the directory is rescanned. Choosing an item in either grid broadcasts its path
 * under the update action and finishes. MENU broadcasts the restore-default action and finishes.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DismissListener;
import app.callback.FocusListener;
import app.callback.KeyListener;
import app.callback.ValueListener;
import app.launcher.TvHomeApi;
import app.server.web.PictureServer;
import app.util.DeviceUtil;
import app.util.Logger;
import app.util.QrCodeUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.BackgroudEpgAdapter;
import com.evdevo.tvhome.adapter.BackgroundLocalAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.WallpaperBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityBackgroundBinding;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class UploadBackGroundActivity extends BaseActivity implements FocusListener, DismissListener {


    public ActivityBackgroundBinding binding;
    /**
     * Read once from the application's resources when the field is initialised. It is used both as
     * the gap between cells and in the cell-size arithmetic of both grids.
     */
    public int spacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.px10);
    /**
     * With columns, this fixes the remote grid at four cells across and two cells down within its
     * measured height.
     */
    public int rows = 2;
    public int columns = 4;
    public List<String> epgPictures = new ArrayList<>();
    public List<File> localFiles = new ArrayList<>();
    /**
     * Used only to divide the local grid's width into cell widths.
     */
    public int localColumns = 3;
    /**
     * Stays null until startServer runs, which is why onDestroy checks it before stopping.
     */
    public PictureServer server;
    public BackgroudEpgAdapter epgAdapter;
    /**
     * Set only in startServer.
     */
    public File backgroundDir;

    private void postLoadBackgroundFiles(){
        // The Handler binds to the calling thread's looper; onDismiss calls this through
        // runOnUiThread, so the rescan runs on the main thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBackgroundFiles();
            }
        },1000);
    }

    public final void loadWallpapers() {
        TvHomeApi.getInstance().fetchWallpaper(new ValueListener<WallpaperBean>() {
            @Override
            public void onResult(WallpaperBean wallpaperBean) {
                // A null or empty result, and any onError, leave epgPictures and the grid as they
                // were.
                if (wallpaperBean != null && wallpaperBean.getData() != null && wallpaperBean.getData().size() > 0) {
                    if (epgPictures != null) {
                        epgPictures.clear();
                        epgPictures.addAll(wallpaperBean.getData());
                    }
                    // Posting to the grid view defers showEpgGrid until the view can report its
                    // laid-out size, which the cell-size arithmetic depends on.
                    binding.epgPictureGrid.post(new Runnable() {
                        @Override
                        public void run() {
                            showEpgGrid();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public final void loadBackgroundFiles() {
        Logger.debugTagged("evdevo", "loadSaverData");
        // The list is cleared and refilled in place rather than replaced, so the local adapter
        // built by showLocalGrid keeps referring to this same list object.
        if (localFiles != null) {
            localFiles.clear();
            File file = DeviceUtil.getBackgroundDir(this);
            // A missing directory or a path that is not a directory counts as having no pictures,
            // which shows the upload layout.
            if (file != null && file.exists() && file.isDirectory()) {
                localFiles.addAll(listImageFiles(file));
            }
        }
        // At least one file means the picker is shown and the QR upload layout is hidden; zero
        // files means the reverse.
        if (localFiles != null && localFiles.size() > 0) {
            binding.uploadLayout.setVisibility(View.GONE);
            binding.mainLayout.setVisibility(View.VISIBLE);
            // showLocalGrid builds a fresh adapter each time, so every rescan rebinds the grid to
            // the refilled list.
            binding.localPictureGrid.post(new Runnable() {
                @Override
                public void run() {
                    showLocalGrid();
                }
            });
        }else {
            binding.uploadLayout.setVisibility(View.VISIBLE);
            binding.mainLayout.setVisibility(View.GONE);
        }
    }

    public final void showEpgGrid() {
        if (epgPictures != null && epgPictures.size() > 0) {
            Logger.debugTagged("evdevo", "showEpgPicture data.size=" + epgPictures.size());
            getFocusHelper().attach(binding.epgPictureGrid);
            binding.epgPictureGrid.setVerticalSpacing(spacing);
            binding.epgPictureGrid.setNumColumns(columns);
            binding.epgPictureGrid.setDIYNumColumns(columns);
            // Worked example: a width of 1600 with spacing 10 gives (1600 − 3·10) / 4 = 392 per
            // cell. Integer division drops any remainder.
            final int itemWidth = (binding.epgPictureGrid.getWidth() - (columns - 1) * spacing) / columns;
            // Only one vertical gap is subtracted because rows is 2. For example, a height of 600
            // gives (600 − 10) / 2 = 295.
            final int itemHeight = (binding.epgPictureGrid.getHeight() - spacing) / rows;
            Logger.debugTagged("evdevo", "QuickEnterAppByNumberActivity showVerticalGridView mItemWidth=" + itemWidth + "---mItemHight=" + itemHeight);
            epgAdapter = new BackgroudEpgAdapter(this, epgPictures, itemWidth, itemHeight, this);
            epgAdapter.setHasStableIds(true);
            binding.epgPictureGrid.setItemAnimator(null);
            binding.epgPictureGrid.setAdapter(epgAdapter);
            // The listener moves focus to the first cell after the first layout that follows
            // setAdapter, then removes itself so later layouts do not pull focus back.
            binding.epgPictureGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.epgPictureGrid.getChildAt(0).requestFocus();
                    binding.epgPictureGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    public final void showLocalGrid() {
        Logger.debugTagged("evdevo", "顶部推荐应用");
        if (localFiles != null && localFiles.size() > 0) {
            getFocusHelper().attach(binding.localPictureGrid);
            binding.localPictureGrid.setHorizontalSpacing(spacing);
            // Worked example: a width of 1200 with three columns and spacing 10 gives (1200 − 20)
            // / 3 = 393.
            final int itemWidth = (binding.localPictureGrid.getWidth() - (localColumns - 1) * spacing) / localColumns;
            Logger.debugTagged("evdevo", "AppCenterFragment showAppView mItemWidth=" + itemWidth);
            // The anonymous KeyListener handles MENU key-up and item selection exactly as onKey
            // and onItemChanged do for the remote grid.
            RecyclerView.Adapter localAdapter = new BackgroundLocalAdapter(this, getFocusHelper(),localFiles,itemWidth, new KeyListener() {
                @Override
                public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                    // Only ACTION_UP is handled, so a single MENU press triggers one broadcast
                    // rather than one for the down event and one for the up event.
                    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                        Intent intent = new Intent();
                        intent.setAction("com.evdevo.tvhome.backgroud.def");
                        sendBroadcast(intent);//恢复默认壁纸
                        finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onItemFocusChanged(View v, boolean hasFocus) {

                }

                @Override
                public void onItemSelected(Object object, int position) {
                    Logger.debugTagged("evdevo", "本地图片点击事件");
                    // position indexes localFiles, which loadBackgroundFiles clears and refills on every
                    // rescan.
                    String path = localFiles.get(position).getAbsolutePath();
                    Intent intent = new Intent();
                    intent.setAction("com.evdevo.tvhome.update.backgroud");
                    intent.putExtra("result_key", path);
                    sendBroadcast(intent);
                    finish();
                }
            });
            binding.localPictureGrid.setGravity(Gravity.CENTER);
            localAdapter.setHasStableIds(true);
            binding.localPictureGrid.setItemAnimator(null);
            binding.localPictureGrid.setAdapter(localAdapter);
        }
    }

    public final void showQrCode(String url) {
        Logger.debugTagged("evdevo","showQR");
        // The QR bitmap is drawn square at the px300 dimension. A null bitmap only gets logged, so
        // the image view keeps whatever it showed before.
        int w = (int)getResources().getDimension(R.dimen.px300);
        int h = (int)getResources().getDimension(R.dimen.px300);
        Bitmap bitmap = QrCodeUtils.createQrCode(url, w, h);
        if (bitmap != null) {
            binding.qrCode.setImageBitmap(bitmap);
        }else {
            Logger.debugTagged("evdevo","qr bitmap is null");
        }
    }
    public final void requestStoragePermissions() {
        // Request code 1 must match the case in onRequestPermissionsResult, or the server and
        // directory scan never start after the user answers.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET}, 1);

    }
    /**
     * Port 8080 appears both here and in the URL below, so change both together. server is
     * assigned before the try, so onDestroy calls stop() on it even when start() threw. On failure there
     * is a toast and no QR code is drawn. backgroundDir is the same directory that loadBackgroundFiles scans.
     */
    public final void startServer(){
            backgroundDir = DeviceUtil.getBackgroundDir(this);
            server = new PictureServer(8080,getAssets(),backgroundDir,this);
            try {
                server.start();
                // The address placed in the QR code comes from getLocalIp.
                String ip = getLocalIp();
                String url = "http://"+ip+":"+8080;
                showQrCode(url);
                Logger.debugTagged("evdevo","扫描二维码访问HTML---"+url);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, "无法启动服务",Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onDismiss() {
        Logger.debugTagged("evdevo","屏保图片上传成功");
        // The reload goes through the main thread because loadBackgroundFiles changes view
        // visibility.
        runOnUiThread(() -> postLoadBackgroundFiles());
    }

    @Override
    public boolean onKey(int group, View v, int keyCode, KeyEvent event, int position) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            Intent intent = new Intent();
            intent.setAction("com.evdevo.tvhome.backgroud.def");
            sendBroadcast(intent);//恢复默认壁纸
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onItemChanged(int group, Object object, int position) {
        // position indexes epgPictures, and the broadcast carries that entry's string as given by
        // the wallpaper data.
        String path = epgPictures.get(position);
        Intent intent = new Intent();
        intent.setAction("com.evdevo.tvhome.update.backgroud");
        intent.putExtra("result_key", path);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onFocusChange(int group, View v, boolean hasFocus, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackgroundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Below Android M, permissions are granted at install time, so the server and scan are
        // started without asking.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!checkPermissions()){
                requestStoragePermissions();
            }else{
                // Posting delays startServer and the scan until the grid can report its laid-out
                // size, which loadBackgroundFiles leads into through showLocalGrid.
                binding.epgPictureGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        startServer();
                        loadBackgroundFiles();
                    }
                });
            }
        }else{
            binding.epgPictureGrid.post(new Runnable() {
                @Override
                public void run() {
                    startServer();
                    loadBackgroundFiles();
                }
            });
        }
        // Remote wallpapers are fetched whatever the permission outcome, since they do not come
        // from storage.
        loadWallpapers();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(server!=null){
            server.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 1:
                // grantResults是个int数组
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.epgPictureGrid.post(new Runnable() {
                        @Override
                        public void run() {
                            startServer();
                            loadBackgroundFiles();
                        }
                    });
                } else {
                    // On denial the activity stays open with no server and no local scan; nothing
                    // requests again.
                    Toast.makeText(this, "需要权限才能运行", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /*
     * 核对逻辑，需要被读取(READ_EXTERNAL_STORAGE)、写入SD卡(WRITE_EXTERNAL_STORAGE)
     */

    public final boolean checkPermissions() {
        // All three permissions must be granted for the server and scan to start directly from
        // onCreate.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * 获取指定目录内所有文件路径
     */
    public final List<File> listImageFiles(File dir) {
        List<File> list = new ArrayList<>();
        // listFiles returns null on an I/O error or when dir is not a directory; that case yields
        // an empty list.
        File[] allFiles = dir.listFiles();
        if(allFiles!=null){
            for (File file : allFiles) {
                // Every regular file is kept, whatever its type, and subdirectories are not
                // descended into. The order is whatever listFiles returns.
                if (file.isFile()&&!file.isDirectory()){
                    list.add(file);
                }
            }
        }
        return list;
    }

    public final String getLocalIp() {
        try {
            // The first non-loopback IPv4 address found wins, in the order the platform enumerates
            // interfaces and then addresses; nothing else decides between several networks.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Returned when no such address exists or when enumeration throws SocketException.
        return "127.0.0.1";
    }
}
