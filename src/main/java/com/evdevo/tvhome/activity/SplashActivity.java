/*
 * Runs the launcher's splash screen. It paints a configured background, makes sure storage and
 * location permissions are held, then authenticates the device by phone number against the TV home
 * API. On each resume it binds the buttons, checks permissions and listens for package installs
 * and removals. When no permission is missing, autoLogin either logs in with the stored number or
 * opens a dialog whose number goes through registerPhone and then login. Failed logins feed a
 * retry chain on the main-thread handler, driven by retryCount, failCount and delayMillis, which
 * onPause cancels along with the package receiver.
 */
package com.evdevo.tvhome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.constants.StoragePaths;
import app.dialog.PhoneInputDialog;
import app.callback.LaunchListener;
import app.callback.ValueListener;
import app.launcher.TvHomeApi;
import app.launcher.ApkUpgrader;
import app.launcher.ConfigPrefs;
import app.util.GlideApp;
import app.util.Logger;
import app.util.ServiceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.BackDoorDetector;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AuthBean;
import com.evdevo.tvhome.bean.RegisterBean;
import com.evdevo.tvhome.databinding.ActivitySplashBinding;
import com.evdevo.tvhome.server.ScreenServer;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    public ActivitySplashBinding binding;
    public String phoneNumber;
    /**
     * Code of the most recent auth reply; only 200 counts as authorised.
     */
    public int statusCode;
    /**
     * Auth network failures since the last reply of any code; onResult resets it and onError
     * compares it against 5.
     */
    public int failCount;
    /**
     * Wait before the next 1027 retry; it starts at 2000 ms and scheduleRetry raises it to 6000 ms
     * from the fourth retry on, with nothing here lowering it again.
     */
    public int delayMillis = 2000;
    /**
     * Most recent phone dialog; while it is non-null, a 400 reply does not open another one.
     */
    public PhoneInputDialog inputDialog;
    /**
     * Retries scheduled since the last successful login or refresh click; the handler stops
     * logging in once this reaches 11.
     */
    public int retryCount;

    /**
     * Bound to the main looper, so retries run on the UI thread, and
     * removeCallbacksAndMessages(null) in onPause and after success cancels every pending retry at
     * once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // 网络状态提示
                case 1014:
                    break;
                // 重新鉴权
                case 1027:
                    // Drops any other queued 1027, so overlapping schedules, such as a refresh
                    // click during a pending retry, collapse into one login.
                    handler.removeMessages(1027);
                    Logger.debugTagged("tvhome", "第 " + retryCount + " 次重连");
                    // retryCount is already incremented when the message arrives, so counts 1 to
                    // 10 log in again and the eleventh stops: the first login plus ten retries,
                    // the first three 2 s apart and the rest 6 s apart.
                    if (retryCount < 11) {
                        login(ConfigPrefs.getPhoneNum());
                    } else {
                        Logger.debugTagged("tvhome", "第 " + retryCount + " 次停止鉴权");
                        // Posts 1026 in place of another login, so no new failure can schedule a
                        // retry and the chain ends here.
                        handler.sendEmptyMessage(1026);
                    }
                    break;
            }
        }
    };

    /**
     * onPause unregisters this receiver, so each resume has to register it again.
     */
    public final void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }

    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("tvhome", "批量安装apk广播检测--");
            String action = intent.getAction();
            // Only installs and removals rerun the permission check, and through it autoLogin; a
            // change broadcast passes the filter but is ignored here.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                checkPermissions();
            }
        }
    };

    public final void scheduleRetry() {
        retryCount += 1;
        // Counts 1 to 3 keep the 2000 ms gap, 4 to 10 use 6000 ms, and the eleventh keeps whatever
        // is set, since the handler ends the chain there.
        if (retryCount > 3 && retryCount <= 10) {
            delayMillis = 1000 * 6;
        }
        handler.sendEmptyMessageDelayed(1027, delayMillis);
    }

    public final void bindClickListeners() {
        binding.splashRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number typed into the on-screen input; a blank value only shows a
                // toast.
                phoneNumber = binding.numberInput.getNumber().trim();
                Logger.debugTagged("tvhome", "register_click phone num=" + phoneNumber);
                if (!StringUtils.isBlank(phoneNumber)) {
                    registerPhone(phoneNumber);
                } else {
                    ToastUtils.getInstance().show(SplashActivity.this, "请输入手机号码", Toast.LENGTH_LONG);
                }
            }
        });

        binding.splashRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debugTagged("tvhome", "refresh click");
                // Hides the refresh button and restarts the count from zero, so ten more retries
                // follow, spaced by whatever delayMillis currently holds.
                binding.splashRefreshButton.setVisibility(View.GONE);
                retryCount = 0;
                scheduleRetry();
            }
        });
    }

    // 动态申请权限
    public final void checkPermissions() {
        Logger.debug("tvhome", "start get Permission");
        // From API 23 these permissions are granted at runtime, so only the missing ones are
        // collected; below that they were granted at install and login starts directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请 写存储权限
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请 读存储权限
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 申请 地址信息权限
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (permissionsList.size() != 0) {
                // Request code 200 is the one onRequestPermissionsResult checks; login is not
                // started in this branch and waits for a later checkPermissions call, such as the
                // one in the next onResume.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 200);
            } else {
                Logger.debug("tvhome", "get Permission permissionsList=0");
                autoLogin();
            }
        } else {
            Logger.debug("tvhome", "get Permission sdk<23 start checkNetwork");
            autoLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The configured background URL wins; the default background is used only when the URL is
        // blank, and with neither set the layout's own background stays.
        String backgroundUrl = ConfigPrefs.getAppBackgroundUrl();
        if (!StringUtils.isBlank(backgroundUrl)) {
            // Disk caching is off, so an image changed on the server under the same URL is not
            // served from an old disk copy.
            GlideApp.with(this)
                    .load(backgroundUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.splashBackground);
        } else {
            if (!StringUtils.isBlank(ConfigPrefs.getDefaultBg())) {
                GlideApp.with(this)
                        .load(ConfigPrefs.getDefaultBg())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.splashBackground);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared tokenState to "1" on every resume, ahead of the login flow.
        StoragePaths.tokenState = "1";
        // These steps run on every resume, so returning to the splash screen repeats the
        // permission check and login; the receiver registered here is balanced by the unregister
        // in onPause.
        bindClickListeners();
        checkPermissions();
        registerPackageReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("tvhome", "SplashActivity onPause");
        if (handler != null) {
            // Cancels pending 1027 retries, so no login fires while the splash screen is not in
            // front.
            handler.removeCallbacksAndMessages(null);
        }

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

    public final void autoLogin() {
        Logger.debugTagged("tvhome", "cache=" + ConfigPrefs.getEpgCache());
        final String phoneNum = ConfigPrefs.getPhoneNum();
        // The stored number is written only by a successful login; while it is blank the user is
        // asked for one instead.
        if (StringUtils.isBlank(phoneNum)) {
            Logger.debugTagged("tvhome", "show phone dialog");
            showInputPhoneDialog();

        } else {
            Logger.debugTagged("tvhome", "start login time=" + System.currentTimeMillis());
            login(phoneNum);
        }
    }

    public final void checkUpgrade(Activity activity) {
        if (activity == null) return;
        ApkUpgrader upgrader = new ApkUpgrader(activity);
        upgrader.checkUpgrade();
    }

    /**
     * Replies of any code arrive in onResult and are handled by code; transport failures arrive in
     * onError, which drives the retry chain.
     */
    public final void login(final String phoneNum) {
        TvHomeApi.getInstance().fetchAuth(phoneNum, new ValueListener<AuthBean>() {
            @Override
            public void onResult(final AuthBean result) {
                Logger.debugTagged("tvhome", "getLogin success and code=" + result.getCode() + "--time=" + System.currentTimeMillis());
                // Any reply counts as reaching the server, so the failure count restarts and the
                // server code is cached as a string whatever the result code is.
                failCount = 0;
                statusCode = result.getCode();
                ConfigPrefs.setCacheVersion("" + result.getServercode());
                if (statusCode == 200) {
                    retryCount = 0;
                    // Saves the number the server returns, which autoLogin and the handler's
                    // retries read back later.
                    ConfigPrefs.setPhoneNum(result.getData().getMobile());
                    ConfigPrefs.setCardType(result.getData().getCardtype());
                    ConfigPrefs.setEpgMac(result.getData().getMac());
                    ConfigPrefs.setEpgCity(result.getData().getCity());
                    ConfigPrefs.setEpgCache(result.getData().isIscache());
                    startScreenServer();
                    checkUpgrade(SplashActivity.this);
                    // Clears any retry still pending after success, then hides the splash content.
                    handler.removeCallbacksAndMessages(null);
                    binding.containerLayout.setVisibility(View.GONE);
                } else {
                    Logger.debugTagged("tvhome", "login code error code=" + result.getCode());
                    if (result.getCode() == 400) {
                        // Only the first 400 reply opens a dialog this way; once inputDialog is
                        // set, later 400 replies show nothing new.
                        if (inputDialog == null) {
                            showInputPhoneDialog();
                        }
                    } else if (result.getCode() == 300) {
                        Intent intent = new Intent(SplashActivity.this, LockActivity.class);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {
                Logger.debugTagged("tvhome", "QueryLoginStatus onfail time=" + System.currentTimeMillis());
                // The retry is scheduled before the hint is chosen: failures one to five in a row
                // send GONE, the sixth and later send VISIBLE, both as message 1014.
                failCount++;
                scheduleRetry();
                if (failCount > 5) {
                    Logger.debugTagged("tvhome", "网络状态_网连接失败，显示无网络提示");
                    Message message = Message.obtain();
                    message.obj = "VISIBLE";
                    message.what = 1014;
                    handler.sendMessage(message);
                } else {
                    Logger.debugTagged("tvhome", "隐藏无网络提示");
                    Message message = Message.obtain();
                    message.obj = "GONE";
                    message.what = 1014;
                    handler.sendMessage(message);
                }
            }
        });
    }

    //注册手机号
    public final void registerPhone(final String phoneNum) {
        TvHomeApi.getInstance().register(phoneNum, new ValueListener<RegisterBean>() {
            @Override
            public void onResult(RegisterBean result) {
                // On a 200 reply the same number goes straight to login; any other reply shows its
                // data text as a toast.
                if (result != null && result.getCode() == 200) {
                    login(phoneNum);
                } else {
                    String data = result.getData();
                    ToastUtils.getInstance().show(SplashActivity.this, data, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("tvhome", "splashActiviy onStop");
    }

    //输入手机号
    public final void showInputPhoneDialog() {
        Logger.debugTagged("tvhome", "showInputPhoneDialog");
        // Each call builds a fresh dialog and stores it in inputDialog, which the 400 branch of
        // login checks.
        inputDialog = new PhoneInputDialog(this, R.style.LoadingDialog, getString(R.string.remove_app_content), getString(R.string.sure_to_unitstall), new LaunchListener() {
            @Override
            public void onLaunch(Context context, String phone) {
                // The entered phone is registered only when it is not blank; a blank entry just
                // shows a toast.
                if (!StringUtils.isBlank(phone)) {
                    phoneNumber = phone;
                    Logger.debugTagged("tvhome", "register_click phone num=" + phoneNumber);
                    if (!StringUtils.isBlank(phoneNumber)) {
                        registerPhone(phoneNumber);
                    } else {
                        ToastUtils.getInstance().show(SplashActivity.this, "请输入手机号码", Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.getInstance().show(SplashActivity.this, "请输入手机号", Toast.LENGTH_LONG);
                }
            }
        }, false);
        inputDialog.show();
    }

    public final void startScreenServer() {
        // Checks by class name, so a server already running from an earlier login is not started a
        // second time.
        if (!ServiceUtils.isServiceRunning(this, ScreenServer.class.getName())) {
            Logger.debug("tvhome", "start screenserver");
            Intent intent = new Intent();
            intent.setAction("com.evdevo.tvhome.server.ScreenServer");
            // Naming the package makes the action intent explicit, which startService requires for
            // service intents from Android 5.0 on.
            intent.setPackage("com.evdevo.tvhome");
            startService(intent);

        } else {
            Logger.debug("tvhome", "screenserver is online no need restart");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For each denied permission where the system still allows a rationale, meaning it was
        // denied before without "never ask again", this only writes a log line.
        if (requestCode == 200 && grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    Logger.debug("tvhome", "无存储权限");
                }
            }
        }
        Logger.debug("tvhome", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up code is passed to BackDoorDetector before the default key handling runs.
        BackDoorDetector.getInstance(this).onKeyPressed(event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

}
