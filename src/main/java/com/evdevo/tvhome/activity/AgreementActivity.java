/*
 * Shows the usage agreement screen. The agree button records acceptance in ConfigPrefs and closes
 * the screen, btn_share finishes every activity tracked by ActivityStack, and two buttons open the
 * user and privacy agreement texts in ReadmeActivity. The agreement texts are fetched in each
 * onResume and kept in fields until a button needs them.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.callback.ValueListener;
import app.launcher.ActivityStack;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.ReadmeBean;
import com.evdevo.tvhome.databinding.ActivityAgreementBinding;

/**
 * 使用协议确认屏。
 */
public class AgreementActivity extends BaseActivity implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {

  public ActivityAgreementBinding binding;
  public String serviceAgreement;
  public String privacyAgreement;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityAgreementBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Focus starts on the agree button, so a D-pad remote can accept with a single press.
    binding.btnAgree.requestFocus();
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();
    loadAgreements();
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
    if (v.getId() == R.id.btn_agree) {
      // Acceptance is saved before finish, so it is stored even though this screen closes at once.
      ConfigPrefs.setAgreement(true);
      finish();
    } else if (v.getId() == R.id.btn_share) {
      // On this screen btn_share ends every activity in ActivityStack, which leaves the app
      // instead of accepting.
      ActivityStack.finishAll();
    } else if (v.getId() == R.id.btn_service) {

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

  public final void bindClickListeners() {
    binding.btnAgree.setOnClickListener(this);
    binding.rejectButton.setOnClickListener(this);
    // Here btnPrivacy also gets a click listener, so both agreement buttons open ReadmeActivity.
    binding.btnService.setOnClickListener(this);
    binding.btnPrivacy.setOnClickListener(this);
    binding.btnService.setOnFocusChangeListener(this);
    binding.btnPrivacy.setOnFocusChangeListener(this);
  }

  public final void loadAgreements() {
    TvHomeApi.getInstance().fetchReadme(new ValueListener<ReadmeBean>() {
      @Override
      public void onResult(ReadmeBean result) {

        // Only the title text is shown on this screen; the agreement strings, which may be null,
        // are stored for the buttons.
        if (result != null) {

          if (!StringUtils.isBlank(result.getContent())) {
            binding.titleText.setText(result.getContent());
          }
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
