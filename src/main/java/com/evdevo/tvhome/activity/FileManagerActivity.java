/*
 * Runs a two-tab file manager: a storage list and a page for pushing files from a phone over the
 * local network. onCreate checks storage and internet permissions; once they are granted it posts
 * loadCategoryView and startUploadServer to the tab grid. After its first layout the tab grid
 * focuses the initial tab and loads the device list on a pool thread, which is then shown on the
 * main thread. startUploadServer runs an AssetServer on port 8080 that saves uploads on the USB
 * drive or external storage and shows its address as text and a QR code; onDestroy stops it.
 * Choosing a storage entry opens FileBrowserActivity.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.FocusListener;
import app.server.web.AssetServer;
import app.util.Logger;
import app.util.QrCodeUtils;
import app.util.StringUtils;
import app.util.ThreadPoolManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.UsbCategoryAdapter;
import com.evdevo.tvhome.adapter.UsbListAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.UsbBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityFileManagerBinding;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 本地文件（外接内置存储）
 * 远程推送（本机ip开启网页寄存服务 接收手机文件推送 ）
 */
public class FileManagerActivity extends BaseActivity implements FocusListener {
    public ActivityFileManagerBinding binding;
    /**
     * Created in startUploadServer and stopped in onDestroy; stays null while permissions are not
     * granted.
     */
    public AssetServer server;
    /**
     * Written both from the pool thread in loadDevices and from the main thread in
     * startUploadServer; an empty string means no USB drive.
     */
    public String usbPath;
    public File uploadDir;
    //默认聚焦远程推送
    public int initialTab = 1;

    /**
     * Horizontal gap in pixels for both the tab grid and the device grid.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.margin_mlsize);
    private int itemHeight = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.qrcode_image_size);
    /**
     * Cleared and refilled in loadDevices, then read by the device adapter and by onItemChanged,
     * whose pos is a position in this list.
     */
    public ArrayList<UsbBean> usbDevices = new ArrayList<>();

    /**
     * Order matters: onFocusChange indexes this array by tab position and compares the text to
     * pick a layout, and initialTab indexes the tab grid, so index 1 is the push tab.
     */
    public final String[] tabTitles = {"本地文件", "远程推送"};

    /**
     * Starts at 0 and is overwritten on focus changes of every type, including device grid focus,
     * not only tab focus.
     */
    public int selectedIndex;


    /**
     * All three must be granted; INTERNET is granted at install time, so in practice the read and
     * write grants decide.
     */
    public final boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Same 1024-based formatting as the list screen; e.g. 32000000000 bytes gives "29.8 GB".
     */
    public final String formatFileSize(long sizeInBytes) {
        final long KB = 1024;
        final long MB = KB * 1024;
        final long GB = MB * 1024;
        if (sizeInBytes < KB) {
            return sizeInBytes + " B";
        } else if (sizeInBytes < MB) {
            return String.format("%.1f KB", sizeInBytes / (double) KB);
        } else if (sizeInBytes < GB) {
            return String.format("%.1f MB", sizeInBytes / (double) MB);
        } else {
            return String.format("%.1f GB", sizeInBytes / (double) GB);
        }
    }

    // 获取本机的 IP 地址
    public final String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order, whichever
        // active interface that is; with none, or if enumeration throws, it returns the loopback
        // address, which another device cannot use to reach this server.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1"; // 默认 IP 地址
    }

    /**
     * Builds the list off the main thread, with the external drive first when a USB path is known
     * and local storage always last, then posts loadUsbListView. getTotalSpace and getFreeSpace
     * return 0 when the path is not a mounted partition, which shows as "0 B".
     */
    public final void loadDevices() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                usbDevices.clear();
                usbPath = findUsbPath();
                if (!StringUtils.isBlank(usbPath)) {
                    //                    获取U盘总容量
                    File usbDir = new File(usbPath);
                    long totalSpace = usbDir.getTotalSpace();
                    //                    获取U盘可用容量
                    long availableFreeSpace = usbDir.getFreeSpace();
                    UsbBean bean = new UsbBean();
                    bean.setName("外接存储");
                    bean.setType(2);
                    bean.setLogo(R.drawable.icon_fm_usb);
                    bean.setUseable(formatFileSize(availableFreeSpace));
                    bean.setTotal(formatFileSize(totalSpace));
                    usbDevices.add(bean);
                }

                // The local storage entry carries no size values.
                UsbBean bean = new UsbBean();
                bean.setName("本地存储");
                bean.setType(1);
                bean.setLogo(R.drawable.icon_fm_inside);
                usbDevices.add(bean);
                new Handler(Looper.getMainLooper()).post(() -> {
                    loadUsbListView();
                });

            }
        });

    }

    // 查找 U 盘存储路径  没有U盘返回""
    public final String findUsbPath() {
        // The drive path comes only from the application object; a blank value is returned as the
        // empty string.
        if (!StringUtils.isBlank(App.getApplicationInstance().getUsbPath())) {
            return App.getApplicationInstance().getUsbPath();
        } else {
            Logger.debug("evdevo", "获取到的U盘路径为：");
            return "";
        }
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult.
     */
    public final void requestStoragePermissions() {
        // 请求读外部存储权限和写外部存储权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
    }

    /**
     * 加载加载U盘分类
     */
    public final void loadCategoryView() {
        Logger.debugTagged("evdevo", "加载U盘分类");
        if (tabTitles == null || tabTitles.length <= 0) {
            return;
        }

        binding.categoryGrid.setHorizontalSpacing(itemSpacing);

        UsbCategoryAdapter categoryAdapter = new UsbCategoryAdapter(tabTitles, this);
        binding.categoryGrid.setGravity(Gravity.CENTER);

        categoryAdapter.setHasStableIds(true);
        binding.categoryGrid.setItemAnimator(null);
        binding.categoryGrid.setAdapter(categoryAdapter);

        // Children exist only after layout, so this waits for the first global layout, focuses the
        // initialTab child and removes itself so it runs once; devices load here even when the
        // push tab is focused.
        binding.categoryGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.categoryGrid.getChildAt(initialTab).requestFocus();
                binding.categoryGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                loadDevices();
            }
        });
    }

    /**
     * Uses qrcode_width for both sides, so the code is square; a null bitmap keeps the previous
     * image and only logs.
     */
    public final void showQrCode(String url) {
        Logger.debugTagged("evdevo", "showQR");
        //        显示二维码
        int width = (int) getResources().getDimension(R.dimen.qrcode_width);
        int height = (int) getResources().getDimension(R.dimen.qrcode_width);
        Bitmap qrBitmap = QrCodeUtils.createQrCode(url, width, height);
        if (qrBitmap != null) {
            binding.qrCode.setImageBitmap(qrBitmap);
        } else {
            Logger.debugTagged("evdevo", "qr bitmap is null");
        }
    }

    /**
     * Builds a new adapter from usbDevices each time; an empty list changes nothing, though
     * loadDevices always adds the local entry.
     */
    public final void loadUsbListView() {
        Logger.debugTagged("evdevo", "加载U盘分类");
        if (usbDevices == null || usbDevices.size() <= 0) {
            return;
        }
        getFocusHelper().setItemScale(binding.usbGrid, 1.05F);

        binding.usbGrid.setHorizontalSpacing(itemSpacing);

        UsbListAdapter usbAdapter = new UsbListAdapter(usbDevices, this);
        binding.usbGrid.setGravity(Gravity.CENTER);

        usbAdapter.setHasStableIds(true);
        binding.usbGrid.setItemAnimator(null);
        binding.usbGrid.setAdapter(usbAdapter);
    }


    /**
     * 启动上传服务
     */
    public final void startUploadServer() {
        // Uploads go to a folder on the USB drive when one is known, else to a folder of the same
        // name under external storage.
        usbPath = findUsbPath();
        if (!StringUtils.isBlank(usbPath)) {
            uploadDir = new File(usbPath + "/zzkjupload");
        } else {
            uploadDir = new File(Environment.getExternalStorageDirectory(), "zzkjupload");
        }

        // The port here must match the one in the URL and the address text; an IOException from
        // start, e.g. when the port is taken, shows a toast and no QR code.
        server = new AssetServer(8080, getAssets(), uploadDir);
        try {
            server.start();
            String url = "http://" + getLocalIpAddress() + ":8080";

            showQrCode(url);
            binding.addressText.setText(getLocalIpAddress() + ":8080");
            Logger.debugTagged("evdevo", "扫描二维码访问HTML---" + url);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法启动服务", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemChanged(int type, Object value, int pos) {
        // Type 1 is the tab grid and is ignored; other types index usbDevices by pos. Bean type 1
        // opens the browser on local storage, type 2 on the USB drive, passing the cached path or,
        // if it is blank, reading it again.
        if (type != 1) {
            if (usbDevices.get(pos).getType() == 1) {
                Intent intent = new Intent(FileManagerActivity.this, FileBrowserActivity.class);
                intent.putExtra("data_type", "data_local");
                intent.putExtra("data_title_path", usbDevices.get(pos).getName() );
                startActivity(intent);
            } else if (usbDevices.get(pos).getType() == 2) {
                Intent intent = new Intent(FileManagerActivity.this, FileBrowserActivity.class);
                intent.putExtra("data_type", "data_usb");
                intent.putExtra("data_title_path", usbDevices.get(pos).getName());
                if (!StringUtils.isBlank(usbPath)) {
                    intent.putExtra("data_usb_PATH", usbPath);

                } else {
                    String usb_path = findUsbPath();
                    intent.putExtra("data_usb_PATH", usb_path);
                }
                startActivity(intent);

            }
        }
    }

    @Override
    public void onFocusChange(int type, View view, boolean hasFocus, int pos) {
        // Only tab focus switches layouts, and only when the tab differs from the last focused
        // position; entering the local tab reloads the device list each time.
        if (type == 1) {
            if (selectedIndex != pos) {
                if ("本地文件".equalsIgnoreCase(tabTitles[pos])) {
                    //显示U盘列表
                    binding.localLayout.setVisibility(View.VISIBLE);
                    binding.remoteLayout.setVisibility(View.GONE);
                    loadDevices();
                } else if ("远程推送".equalsIgnoreCase(tabTitles[pos])) {
                    binding.localLayout.setVisibility(View.GONE);
                    binding.remoteLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        selectedIndex = pos;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFileManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent() != null) {
            // Defaults to 1, the push tab; the value indexes both tabTitles and the tab grid's
            // children.
            initialTab = getIntent().getIntExtra("file_manager_index", 1);
        }
        // Without permissions the loading waits for onRequestPermissionsResult; post defers it
        // until the tab grid is attached, so the view tree exists.
        if (!hasStoragePermissions()) {
            requestStoragePermissions(); // 请求权限
        } else {
            binding.categoryGrid.post(new Runnable() {
                @Override
                public void run() {
                    loadCategoryView();
                    startUploadServer();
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
        // Only the first result, the read grant, is checked before loading; on denial a toast is
        // shown and the screen stays open.
        if (requestCode == 1) {
            // 检查是否获得读和写权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限通过，可以读取和写入外部存储
                binding.categoryGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCategoryView();
                        startUploadServer();
                    }
                });
            } else {
                // 权限被拒绝，提示用户
                Toast.makeText(this, "需要权限才能运行", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKey(int type, View view, int keyCode, KeyEvent keyEvent, int position) {
        // Returns false so key events keep their default handling.
        return false;
    }

}
