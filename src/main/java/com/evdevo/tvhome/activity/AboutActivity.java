/*
 * Shows an about screen for a TV launcher with device and network details, texts and two images
 * fetched from the server, and buttons for a manual upgrade check and the user and privacy
 * agreements. Each onResume fetches the readme, refills the device info and rebinds the listeners,
 * so the screen is refreshed every time it comes back to the foreground. The agreement texts
 * arrive asynchronously through fetchReadme and are kept in two fields, which onClick passes to
 * ReadmeActivity.
 */
package com.evdevo.tvhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.constants.BuildConstants;
import app.callback.ValueListener;
import app.launcher.ApkUpgrader;
import app.launcher.ConfigPrefs;
import app.launcher.DeviceIdentity;
import app.launcher.TvHomeApi;
import app.util.DeviceUtil;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.ReadmeBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityAboutBinding;

/**
 * 关于界面。
 */
public class AboutActivity extends BaseActivity implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {

  public ActivityAboutBinding binding;
  /**
   * Filled by loadAgreements. Until a fetch succeeds these fields stay null, and onClick then
   * passes null as the content extra.
   */
  public String serviceAgreement;
  public String privacyAgreement;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }


  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // All three steps run on every resume rather than once in onCreate, so the server texts and
    // network values such as the IP address are read again each time.
    loadAgreements();
    showDeviceInfo();
    bindClickListeners();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  public void onClick(View v) {
    // btn_share starts the manual upgrade check rather than a share action.
    if (v.getId() == R.id.btn_share) {
      showUpdateDialog(this);
    } else if (v.getId() == R.id.btn_service) {

      // ReadmeActivity receives the screen title and the agreement text as the extras "title" and
      // "content".
      Intent intent = new Intent(this, ReadmeActivity.class);
      intent.putExtra("title", "示例启动器用户协议");
      intent.putExtra("content", serviceAgreement);
      startActivity(intent);
    } else if (v.getId() == R.id.btn_privacy) {

      Intent intent = new Intent(this, ReadmeActivity.class);
      intent.putExtra("title", "示例启动器隐私协议");
      intent.putExtra("content", privacyAgreement);
      startActivity(intent);
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
  }

  /**
   * Returns when activity is null; otherwise each call creates a fresh ApkUpgrader and starts a
   * manual check.
   */
  public final void showUpdateDialog(Activity activity) {
    if (activity == null) {
      return;
    }

    ApkUpgrader upgrader = new ApkUpgrader(activity);
    upgrader.checkUpgradeManual();
  }

  /**
   * View ids do not match what they show: footerText holds the software version, privacyText the Wi-Fi
   * MAC and nameText the device ID.
   */
  public final void showDeviceInfo() {

    binding.footerText.setText("软件版本：" + BuildConstants.versionTag);
    binding.versionText.setText("设备品牌：" + Build.BRAND);
    binding.emailText.setText("设备型号：" + Build.MODEL);
    binding.subtitleText.setText("安卓版本： " + Build.VERSION.RELEASE);
    binding.privacyText.setText("无线MAC：" + DeviceUtil.getWifiMac());
    binding.agreementText.setText("有线MAC:" + DeviceUtil.getEthernetMac());
    binding.phoneText.setText("IP地址:" + DeviceUtil.getLocalIpAddress(App.getApplicationInstance().getApplicationContext()));
    binding.descriptionText.setText("网络归属:" + ConfigPrefs.getEpgCity());
    binding.nameText.setText("设备ID:" + DeviceIdentity.getAndroidId());

  }

  /**
   * Click and focus listeners go on btnService, btnFeedback and btnShare; setting them again on
   * each resume replaces the earlier ones.
   */
  public final void bindClickListeners() {
    binding.btnService.setOnClickListener(this);
    binding.btnFeedback.setOnClickListener(this);
    binding.btnShare.setOnClickListener(this);
    binding.btnService.setOnFocusChangeListener(this);
    binding.btnFeedback.setOnFocusChangeListener(this);
    binding.btnShare.setOnFocusChangeListener(this);
  }

  /**
   * A server field is written to its view only when it is not blank, so a missing field leaves the
   * layout's default text or image in place.
   */
  public final void loadAgreements() {
    TvHomeApi.getInstance().fetchReadme(new ValueListener<ReadmeBean>() {
      @Override
      public void onResult(ReadmeBean result) {

        if (result != null) {

          if (!StringUtils.isBlank(result.getContent())) {
            binding.titleText.setText(result.getContent());
          }
          if (!StringUtils.isBlank(result.getCode1toptitle())) {
            binding.contactText.setText(result.getCode1toptitle());
          }
          if (!StringUtils.isBlank(result.getCode1bottomtitle())) {
            binding.tipText.setText(result.getCode1bottomtitle());
          }
          if (!StringUtils.isBlank(result.getCode1())) {
            // code1 and code2 are loaded by Glide as image sources into qrImage and logoImage. The
            // requests use the application instance, so they are not tied to this activity's
            // lifecycle.
            GlideApp.with(App.getApplicationInstance()).load(result.getCode1()).into(binding.qrImage);
          }
          if (!StringUtils.isBlank(result.getCode2toptitle())) {
            binding.copyrightText.setText(result.getCode2toptitle());
          }
          if (!StringUtils.isBlank(result.getCode2bottomtitle())) {
            binding.websiteText.setText(result.getCode2bottomtitle());
          }
          if (!StringUtils.isBlank(result.getCode2())) {
            GlideApp.with(App.getApplicationInstance()).load(result.getCode2()).into(binding.logoImage);
          }
          // The agreement fields are overwritten even when the server returns null for them.
          serviceAgreement = result.getServiceagreement();
          privacyAgreement = result.getPrivacyagreement();
        }
      }

      @Override
      public void onError(String message) {

      }
    });
  }

}
