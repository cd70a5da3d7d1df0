/*
 * Shows device and account details: wired and wireless MAC addresses, IP address, screen
 * resolution, hotel name, room account and a version label taken from BuildConstants.logTag.
 * Everything is read again and redrawn in onResume, so changes made while the screen was in the
 * background appear on return.
 */
package com.evdevo.tvhome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.constants.BuildConstants;
import app.launcher.ConfigPrefs;
import app.util.DeviceUtil;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityVersionBinding;

public class VersionActivity extends BaseActivity implements View.OnKeyListener {
    public ActivityVersionBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVersionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a new IP address or configuration each
        // time the screen returns to the foreground.
        showVersionInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void showVersionInfo(){
        binding.ethernetMacText.setText("有线MAC: " + DeviceUtil.getEthernetMac());
        binding.wifiMacText.setText("无线MAC: "+DeviceUtil.getWifiMac());
        binding.ipText.setText("IP地址: " + DeviceUtil.getLocalIpAddress(App.getApplicationInstance().getApplicationContext()));
        binding.resolutionText.setText("分辨率："+App.getApplicationInstance().getScreenWidth()+"x"+App.getApplicationInstance().getScreenHeight());
        binding.hotelNameText.setText("名称: " + ConfigPrefs.getHotelName());
        binding.accountText.setText("账号: " + ConfigPrefs.getHotelRoomNo());
        binding.versionText.setText("版本: " + BuildConstants.logTag);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false consumes no key, so every key falls through to default handling.
        return false;
    }
}
