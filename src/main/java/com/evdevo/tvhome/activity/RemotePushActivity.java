/*
 * Runs a local web server on port 8080 and shows a QR code of its address, so a phone on the same
 * network can open the pages it serves. The server is given the app's assets and an "lvbuploads"
 * folder under external storage. onCreate starts the server only when read, write and internet
 * permissions are all granted. Otherwise it requests them, and startServer runs later from
 * onRequestPermissionsResult. startServer builds the URL from getLocalIp, draws it with
 * createQrBitmap into the layout's image view, and onDestroy stops whatever server was created.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.server.web.AssetServer;
import app.util.Logger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityRemoteBinding;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class RemotePushActivity extends BaseActivity {
    /**
     * Stays null until startServer runs, for example when permission is denied, which is why
     * onDestroy checks it before stopping.
     */
    public AssetServer server;
    public File uploadDir;
    public ActivityRemoteBinding binding;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!checkStoragePermissions()) {
            requestStoragePermission();
        } else {
            startServer();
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

        // Request code 1 is the one requestStoragePermission sends. Only grantResults[0], the read
        // permission, decides whether the server starts.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startServer();
            } else {
                // On refusal the server is not started, so no QR code ever appears on this screen.
                Toast.makeText(this, "需要权限才能运行", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public final void startServer() {
        // Root of external storage plus a fixed folder name; the folder is not created here.
        uploadDir = new File(Environment.getExternalStorageDirectory(), "lvbuploads");

        // The port must stay equal to the 8080 written into serverUrl below, or the QR code points
        // at nothing.
        server = new AssetServer(8080, getAssets(), uploadDir);
        try {
            server.start();

            String ip = getLocalIp();
            String serverUrl = "http://" + ip + ":8080";

            // 生成二维码图片
            Bitmap qrBitmap = createQrBitmap(serverUrl);
            binding.remoteQrImage.setImageBitmap(qrBitmap);

            Logger.debugTagged("acme","扫描二维码访问HTML---" + serverUrl  );

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法启动服务", Toast.LENGTH_SHORT).show();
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

    /**
     * Encodes the text as a 500 by 500 QR matrix and copies each cell to one pixel. Returns null
     * when ZXing throws WriterException.
     */
    public final Bitmap createQrBitmap(String text) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 500, 500);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for opaque black and white and uses
            // half the memory of ARGB_8888.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // A set cell becomes opaque black and an unset cell opaque white.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * True only when all three permissions are granted; the && stops at the first one missing.
     */
    public final boolean checkStoragePermissions() {
        // 检查权限逻辑
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same three permissions that checkStoragePermissions tests, under request code
     * 1.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                },
                1);
    }
}
