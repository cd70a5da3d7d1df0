/*
 * Shows a lock screen that lists the device's wired and wireless MAC addresses and its version
 * tag. It asks the server for authorization details tied to the phone number kept in preferences
 * and fills the remaining fields and the icon from the reply. The reply decides whether the
 * activate and uninstall buttons are shown, and its card type is saved to preferences. Activate
 * opens a code dialog whose input is sent for checking, and a code of 200 closes the screen. The
 * other button hands the app's own package to the system uninstaller. Everything is reloaded and
 * the listeners set again on every resume.
 */
package com.evdevo.tvhome.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.constants.BuildConstants;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.dialog.ActivationCodeDialog;
import app.callback.LaunchListener;
import app.callback.ValueListener;
import app.util.DeviceUtil;
import app.util.GlideApp;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AuthBean;
import com.evdevo.tvhome.bean.SecretBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityLockBinding;

/**
 * Implements the click listener so that both buttons share onClick, which dispatches by view id.
 */
public class LockActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    public ActivityLockBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, and a zero ARGB value is a fully
            // transparent color.
            getWindow().setStatusBarColor(0x00000000);
        }
        binding = ActivityLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the screen fetches the authorization again.
        loadDeviceInfo();
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        // Gives D-pad navigation a starting focus on the activate button.
        binding.confirmButton.requestFocus();
    }

    public final void loadDeviceInfo() {
        Logger.info("acme", "激活");
        binding.minuteView.setText("有线MAC：" + DeviceUtil.getEthernetMac());
        binding.secondView.setText("无线MAC：" + DeviceUtil.getWifiMac());
        binding.footerView.setText("版本号：" + BuildConstants.versionTag);

        String mobile = ConfigPrefs.getPhoneNum();

        TvHomeApi.getInstance().fetchAuth(mobile, new ValueListener<AuthBean>() {
            @Override
            public void onResult(AuthBean authBean) {
                if (authBean != null) {
                    if (authBean.getData() != null) {
                        // Card type 1 hides the activate button, and any other value shows it.
                        if (authBean.getData().getCardtype() == 1) {
                            binding.confirmButton.setVisibility(View.GONE);
                        } else {
                            binding.confirmButton.setVisibility(View.VISIBLE);
                        }
                        // Saved whenever the reply carries data, whichever visibility branch above
                        // ran.
                        ConfigPrefs.setCardType(authBean.getData().getCardtype());
                        // The uninstall flag alone decides whether the cancel button, which starts
                        // uninstalling, is visible.
                        if (authBean.getData().isUninstall()) {
                            binding.cancelButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.cancelButton.setVisibility(View.GONE);
                        }
                        binding.statusView.setText(authBean.getData().getTitle());
                        binding.messageView.setText(authBean.getData().getExpirationtype());
                        binding.hourView.setText(authBean.getData().getExpirationdesc());
                        binding.titleView.setText("网络: " + authBean.getData().getCity());
                        binding.weekView.setText(authBean.getData().getCodetext());
                        binding.dateView.setText("设备品牌: " + Build.BRAND);
                        binding.hintView.setText("设备型号: " + Build.MODEL);
                        // Glide is given the application context, so this load is not tied to this
                        // activity's lifecycle.
                        GlideApp.with(App.getApplicationInstance()).load(authBean.getData().getKefucode()).into(binding.lockIcon);
                    }
                }
            }

            @Override
            public void onError(String msge) {

            }
        });
    }

    public final void activate(String code){
        // A blank code only shows a prompt toast, and no request is sent.
        if (!StringUtils.isBlank(code)) {
            TvHomeApi.getInstance().fetchSecret(code, new ValueListener<SecretBean>() {
                @Override
                public void onResult(SecretBean secretBean) {
                    if (secretBean != null) {
                        // Only code 200 counts as success, and a null reply shows nothing at all.
                        if (secretBean.getCode() == 200) {
                            finish();
                            ToastUtils.getInstance().show(LockActivity.this, "激活成功", 1);
                        } else {
                            // Any other code shows the reply's data after the failure text.
                            ToastUtils.getInstance().show(LockActivity.this, "激活失败-" + secretBean.getData(), 1);
                        }
                    }
                }

                @Override
                public void onError(String msge) {
                    ToastUtils.getInstance().show(LockActivity.this, "激活失败-" + msge, 1);
                }
            });
        } else {
            ToastUtils.getInstance().show(this, "请输入激活码", 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirmButton) {
            showActivationDialog();
        } else if (view.getId() == R.id.cancelButton) {
            uninstallApp();
        }
    }

    public final void showActivationDialog() {
        ActivationCodeDialog dialog = new ActivationCodeDialog(this, R.style.customActiveDialogstyle, getString(R.string.activation_hint), getString(R.string.confirm), new LaunchListener() {
            @Override
            public void onLaunch(Context context, String pass) {
                // The dialog's input is checked here as well as in activate, so a blank entry gets
                // the same prompt.
                if (!StringUtils.isBlank(pass)) {
                    activate(pass);
                } else {
                    ToastUtils.getInstance().show(LockActivity.this, "请输入激活码", 1);
                }
            }
        }, false);
        dialog.show();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets every key fall through to the default handling.
        return false;
    }

    /**
     * 应用卸载
     */
    public final void uninstallApp() {
        Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
        // ACTION_DELETE with a package: URI asks the system to uninstall that package, here this
        // app itself.
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplicationInstance().startActivity(intent);
    }
}
