/*
 * Account and activation screen. Each onResume fills device details from ConfigPrefs, Build and
 * DeviceUtil, requests the account's authorization data with loadAuthInfo, wires the first and
 * second buttons to onClick and focuses the second. onClick opens the activation-code dialog or
 * starts a manual upgrade check, depending on the clicked view's id. A code entered in the dialog
 * goes to activate, which on a 200 response calls loadAuthInfo again so the screen shows the
 * updated card type and expiry.
 */
package com.evdevo.tvhome.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.constants.BuildConstants;
import app.callback.LaunchListener;
import app.callback.ValueListener;
import app.dialog.ActivationCodeDialog;
import app.launcher.ApkUpgrader;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.util.DeviceUtil;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AuthBean;
import com.evdevo.tvhome.bean.SecretBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityRemindBinding;

public class RemindActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    public ActivityRemindBinding binding;
    /**
     * Created in onCreate; onPause drops its pending messages.
     */
    public RemindHandler handler;

    public RemindActivity() {
        App.getApplicationInstance().getResources().getDimension(R.dimen.activity_horizontal_margin);
    }

    @Override
    public void onClick(View v) {
        // confirmButton opens the activation-code dialog. third_button triggers a manual upgrade
        // check.
        if (v.getId() == R.id.confirmButton) {

            showActivationDialog();

        } else if (v.getId() == R.id.third_button) {//更新应用
            checkUpdate(RemindActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        binding = ActivityRemindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        handler = new RemindHandler();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, so each return to this screen refreshes the device details and fetches
        // the authorization data again.
        showDeviceInfo();

        loadAuthInfo();
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);

        // The second button takes initial focus for remote-control navigation.
        binding.secondButton.requestFocus();

    }

    public class RemindHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    }

    public final void activate(String secret) {

        // A blank code shows the prompt toast and makes no network request.
        if (StringUtils.isBlank(secret)) {
            ToastUtils.getInstance().show(RemindActivity.this, "请输入激活码", 1);
            return;
        }

        TvHomeApi.getInstance().fetchSecret(secret, new ValueListener<SecretBean>() {
            @Override
            public void onResult(SecretBean secretBean) {
                if (secretBean != null) {
                    // Only code 200 counts as success; any other code shows the bean's data after
                    // the failure text, and a null bean shows nothing.
                    if (secretBean.getCode() == 200) {
                        // Fetches again so the button visibility, texts and expiry reflect the new
                        // activation.
                        loadAuthInfo();
                        ToastUtils.getInstance().show(RemindActivity.this, "激活成功", 1);
                    } else {
                        ToastUtils.getInstance().show(RemindActivity.this, "激活失败-" + secretBean.getData(), 1);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.getInstance().show(RemindActivity.this, "激活失败-" + msg, 1);
            }
        });

    }

    public final void loadAuthInfo() {
        Logger.debugTagged("evdevo", "激活");
        // Authorization is looked up by the phone number stored in ConfigPrefs, the same number
        // showDeviceInfo shows as the desktop account.
        String phone = ConfigPrefs.getPhoneNum();
        TvHomeApi.getInstance().fetchAuth(phone, new ValueListener<AuthBean>() {
            @Override
            public void onResult(AuthBean authBean) {
                if (authBean != null && authBean.getData() != null) {
                    // Card type 1 hides the first button and any other value shows it; the value
                    // is also saved through ConfigPrefs.setCardType.
                    if (authBean.getData().getCardtype() == 1) {
                        binding.firstButton.setVisibility(View.GONE);
                    } else {
                        binding.firstButton.setVisibility(View.VISIBLE);
                    }
                    ConfigPrefs.setCardType(authBean.getData().getCardtype());

                    // Each text or image below is replaced only when the server value is
                    // non-blank, so otherwise the view keeps what it already showed; the expiry
                    // line at the end is always written.
                    if (!StringUtils.isBlank(authBean.getData().getTitle()))
                        binding.message.setText(authBean.getData().getTitle());

                    if (!StringUtils.isBlank(authBean.getData().getContent()))
                        binding.descText.setText(authBean.getData().getContent());
                    // The kefucode value is handed to Glide as the image source for the icon view.
                    if (!StringUtils.isBlank(authBean.getData().getKefucode()))
                        GlideApp.with(App.getApplicationInstance()).load(authBean.getData().getKefucode()).into(binding.icon);
                    if (!StringUtils.isBlank(authBean.getData().getCodetext()))
                        binding.hint.setText(authBean.getData().getCodetext());
                    if (!StringUtils.isBlank(authBean.getData().getCodebottomtext()))
                        binding.statusText.setText(authBean.getData().getCodebottomtext());
                    binding.tipText.setText("到期时间: " + authBean.getData().getExpirationdesc());
                }
            }

            // On error the screen keeps its current contents and shows no message.
            @Override
            public void onError(String msg) {

            }
        });


    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    public final void checkUpdate(Activity activity) {
        // A null activity returns before any ApkUpgrader is created.
        if (activity == null) return;
        ApkUpgrader apkUpgrader = new ApkUpgrader(activity);
        apkUpgrader.checkUpgradeManual();
    }

    public final void showDeviceInfo() {
        // Each label goes into whichever binding view the layout provides, for example the
        // wireless MAC into timeText and the IP address into noWifiTitle, so the view names do not
        // describe their content.
        binding.nameText.setText("桌面账号：" + ConfigPrefs.getPhoneNum());
        binding.infoText.setText("设备品牌：" + Build.BRAND);
        binding.line.setText("设备型号：" + Build.MODEL);
        binding.count.setText("安卓版本： " + Build.VERSION.RELEASE);
        binding.footerText.setText("软件版本：" + BuildConstants.versionTag);
        binding.timeText.setText("无线MAC：" + DeviceUtil.getWifiMac());
        binding.date.setText("有线MAC: " + DeviceUtil.getEthernetMac());
        binding.noWifiTitle.setText("IP地址: " + DeviceUtil.getLocalIpAddress(App.getApplicationInstance().getApplicationContext()));
        binding.noWifiToWifi.setText("网络归属: " + ConfigPrefs.getEpgCity());
    }

    /**
     * 激活弹窗
     */
    public final void showActivationDialog() {
        // The dialog returns the entered code through the pkg argument of LaunchListener; a
        // non-blank code goes to activate, and a blank one only shows the prompt toast again.
        ActivationCodeDialog dialog = new ActivationCodeDialog(this, R.style.DiyDialogStyleBottom, getString(R.string.str_dialog_activation_code_title), getString(R.string.str_dialog_activation_code_negative), new LaunchListener() {
            @Override
            public void onLaunch(Context context, String pkg) {

                if (!StringUtils.isBlank(pkg)) {
                    activate(pkg);
                } else {
                    ToastUtils.getInstance().show(RemindActivity.this, "请输入激活码", 1);

                }
            }
        }, false);
        dialog.show();

    }


}
