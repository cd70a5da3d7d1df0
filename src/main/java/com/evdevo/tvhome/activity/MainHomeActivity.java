/*
 * Runs the launcher's home screen: a two-page pager holding MainFragment and AppCenterFragment,
 * two scrolling notice bars, and a push dialog fed by the notice API. onCreate builds the pages
 * first and then asks TvHomeApi for a notice and for the broadcast target. It also registers the
 * USB and background receivers and starts the two background services. The target fetched by
 * requestBroadcastConfig is kept in targetPackage and targetReceiver, which both broadcast senders
 * read; until that callback stores them, each sender logs and returns. Number keys launch apps
 * saved per slot in ConfigPrefs, and Back is swallowed.
 */
package com.evdevo.tvhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.MessageDialog;
import app.callback.ValueListener;
import app.launcher.ActivityStack;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.util.Logger;
import app.util.ServiceUtils;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.ContentPagerAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.AppBean;
import com.evdevo.tvhome.bean.BroadcastBean;
import com.evdevo.tvhome.bean.NoticeBean;
import com.evdevo.tvhome.databinding.ActivityVpBinding;
import com.evdevo.tvhome.fragment.AppCenterFragment;
import com.evdevo.tvhome.fragment.MainFragment;
import com.evdevo.tvhome.server.MessageServer;
import com.evdevo.tvhome.server.NetworkReachServer;
import com.evdevo.tvhome.server.USBReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MainHomeActivity extends BaseActivity {

    private static final String TAG = "tvhome";
    /**
     * Set in onCreate before any other method runs; every UI method here dereferences it, so none
     * of them may be called earlier.
     */
    public ActivityVpBinding binding;
    /**
     * Created by registerBackgroundReceiver and released in onDestroy; the null check in
     * unregisterBackgroundReceiver covers the case where registration never ran.
     */
    public UpdateBackgroundReceiver backgroundReceiver;
    public USBReceiver usbReceiver;

    /**
     * Cleared and refilled by initMainUi, so index 0 is always the main page and index 1 the app
     * center, matching the pager positions.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced with a new instance on each initMainUi call, so the receiver and page switching
     * always act on the fragment of the current adapter.
     */
    public MainFragment mainFragment;
    public AppCenterFragment appCenterFragment;
    /**
     * Holds the single push dialog; showPushDialog dismisses the previous one before replacing
     * this reference, so two never stack.
     */
    public MessageDialog pushDialog;
    /**
     * Null until requestBroadcastConfig's callback stores a non-blank package and class; the two
     * fields are set together or both left unchanged.
     */
    public String targetPackage;
    public String targetReceiver;

    /**
     * Dispatches on the notice type. Type 10 is a scrolling text notice whose position picks the
     * bar: 1 goes to marqueeTextView2, 2 goes to marqueeTextView1, and any other position shows
     * nothing. Types 2 and 3 open the push dialog. Null notices, other types and errors are
     * ignored.
     */
    public void fetchNotice() {
        TvHomeApi.getInstance().fetchNotice(new ValueListener<NoticeBean>() {
            @Override
            public void onResult(NoticeBean notice) {
                if (notice != null) {
                    if (notice.getData() != null) {
                        if (notice.getData().getType() == 10) {
                            int position = notice.getData().getPosition();
                            int showcount = notice.getData().getShowcount();
                            //区分上下滚动公告位置设置
                            if (!StringUtils.isBlank(notice.getData().getContent())) {
                                if (position == 1) {
                                    binding.marqueeTextView2.setVisibility(View.VISIBLE);
                                    // Roll speed is fixed at 3 for both bars, while showcount from
                                    // the notice becomes the marquee duration.
                                    binding.marqueeTextView2.setTextRollSpeed(3);
                                    binding.marqueeTextView2.setNewsDuration(showcount);
                                    binding.marqueeTextView2.setData(notice.getData().getContent());
                                } else if (position == 2) {
                                    binding.marqueeTextView1.setVisibility(View.VISIBLE);
                                    binding.marqueeTextView1.setTextRollSpeed(3);
                                    binding.marqueeTextView1.setNewsDuration(showcount);
                                    binding.marqueeTextView1.setData(notice.getData().getContent());
                                }
                            }
                        } else if (notice.getData().getType() == 2 || notice.getData().getType() == 3) {
                            showPushDialog(notice);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Exceptions while building or showing the dialog are logged and dropped rather than thrown.
     */
    public final void showPushDialog(NoticeBean bean) {
        try {
            if (pushDialog != null && pushDialog.isShowing()) {
                pushDialog.dismiss();
            }
            pushDialog = new MessageDialog(this,
                    R.style.dialog_custom, bean);
            pushDialog.show();
            // With both flags false, neither Back nor a touch outside closes the dialog.
            pushDialog.setCancelable(false);
            pushDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Logger.debugTagged(TAG, "showPushDialog exception " + e.getMessage());
        }

    }

    /**
     * Sends the explicit client-id broadcast at once to the receiver named by targetPackage and
     * targetReceiver; clientID carries the EPG MAC from ConfigPrefs and value carries the card
     * type.
     */
    public void sendBroadcastNow() {
        if (StringUtils.isBlank(targetPackage) || StringUtils.isBlank(targetReceiver)) {
            Logger.debugTagged(TAG, "后台未设置跳转的包名和类名");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.zzkj.iptv.clientid.value");
        intent.setClassName(targetPackage, targetReceiver);
        intent.putExtra("clientID", ConfigPrefs.getEpgMac());
        // Appending an empty string turns the card type into a String extra, so the receiver has
        // to read value as a String.
        intent.putExtra("value", ConfigPrefs.getCardType() + "");
        sendClientIdBroadcast(intent);
    }

    /**
     * Builds the same intent as sendBroadcastNow, also pinned with setPackage. It toasts when the
     * target is missing and posts the send to the root view, so the broadcast goes out on the main
     * thread about 1000 ms later.
     */
    public void sendBroadcastDelayed() {
        if (StringUtils.isBlank(targetPackage) || StringUtils.isBlank(targetReceiver)) {
            Logger.debugTagged(TAG, "后台未设置跳转的包名和类名");
            Toast.makeText(this, "广播配置信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.zzkj.iptv.clientid.value");
        intent.setPackage(targetPackage);
        intent.setClassName(targetPackage, targetReceiver);
        intent.putExtra("clientID", ConfigPrefs.getEpgMac());
        intent.putExtra("value", ConfigPrefs.getCardType() + "");
        binding.getRoot().postDelayed(() -> {
            sendClientIdBroadcast(intent);
        }, 1000);
    }

    /**
     * The log line rereads ConfigPrefs, so for a delayed send it reports the values at send time,
     * not those captured when the intent was built.
     */
    private void sendClientIdBroadcast(Intent intent) {
        sendBroadcast(intent);
        Logger.debugTagged(TAG, "显式广播已发送到: com.zzkj.iptv.clientid.value");
        Logger.debugTagged(TAG, "targetPackage=" + targetPackage + "--targetReceiver=" + targetReceiver
                + "--clientID=" + ConfigPrefs.getEpgMac() + "---value=" + ConfigPrefs.getCardType());
    }

    /**
     * Changes the main page background: the update action carries a URL in result_key that is
     * passed to showPendingImage when not blank, and the default action resets the background.
     * Actions are matched case-insensitively, and both do nothing while mainFragment is null.
     */
    public class UpdateBackgroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.evdevo.tvhome.update.backgroud")) {
                String bgUrl = intent.getExtras().getString("result_key");
                if (!StringUtils.isBlank(bgUrl)) {
                    if (mainFragment != null) {
                        mainFragment.showPendingImage(bgUrl);
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("com.evdevo.tvhome.backgroud.def")) {
                if (mainFragment != null) {
                    mainFragment.resetBackground();
                }
            }
        }
    }

    /**
     * Does nothing when backgroundReceiver was never created.
     */
    public final void unregisterBackgroundReceiver() {
        if (backgroundReceiver != null) {
            unregisterReceiver(backgroundReceiver);
        }
    }

    /**
     * Both actions are delivered to the same receiver instance, which onDestroy releases through
     * unregisterBackgroundReceiver.
     */
    public final void registerBackgroundReceiver() {
        backgroundReceiver = new UpdateBackgroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evdevo.tvhome.update.backgroud");
        filter.addAction("com.evdevo.tvhome.backgroud.def");
        registerReceiver(backgroundReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initMainUi and fetchNotice, because both touch its views.
        binding = ActivityVpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Logger.debugTagged(TAG, " 启动时间=" + System.currentTimeMillis());
        initMainUi();
        fetchNotice();
        // Receivers come after initMainUi, because the background receiver's callbacks reach the
        // mainFragment it creates.
        registerUsbReceiver();
        registerBackgroundReceiver();
        startMessageServers();
        // The target arrives asynchronously; until the callback runs, both send methods return
        // early.
        requestBroadcastConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // usbReceiver is unregistered only if registerUsbReceiver created it.
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }
        unregisterBackgroundReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed so the home screen cannot be closed with the remote.
                return true;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Subtracting KEYCODE_0 turns the key into a slot index, e.g. KEYCODE_3 gives 3.
                // When no app is set for that slot, the key falls through to the default handling
                // below.
                if (launchAppByNumber(keyCode - KeyEvent.KEYCODE_0)) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Number key N launches the app in slot N of QuickEnterAppByNumberActivity (slots labelled
     * 数字键0 to 数字键9, saved as a JSON list of AppBean in enter_app_by_numberpad). An empty slot
     * or a number past the list does nothing.
     */
    public final boolean launchAppByNumber(int number) {
        String data = ConfigPrefs.getEnterAppByNumberpad();
        if (StringUtils.isBlank(data)) {
            return false;
        }
        // The stored list is parsed on every key press, so edits to the slots take effect without
        // restarting this screen.
        List<AppBean> slots = new Gson().fromJson(data, new TypeToken<List<AppBean>>() {
        }.getType());
        // Example: with three slots saved, pressing 5 gives 5 >= 3, so the method returns false
        // and the key is not consumed.
        if (slots == null || number >= slots.size() || StringUtils.isBlank(slots.get(number).getPackagesname())) {
            return false;
        }
        Logger.debugTagged(TAG, "number key " + number + " launches " + slots.get(number).getPackagesname());
        ActivityStack.launchApp(this, slots.get(number).getPackagesname());
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debugTagged(TAG, "MainHomeActivity onNewIntent");
        // Rebuilds the pages with new fragments and returns to page 0 each time the activity is
        // brought forward by a new intent.
        initMainUi();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Moving back also asks mainFragment to refocus its app list, which switchToNextPage does not
     * do.
     */
    public void switchToPreviousPage() {
        int current = binding.viewPager.getCurrentItem();
        binding.viewPager.setCurrentItem(current - 1, true);
        if (mainFragment != null) {
            mainFragment.requestAppListFocus();
        }
    }

    public void switchToNextPage() {
        int current = binding.viewPager.getCurrentItem();
        binding.viewPager.setCurrentItem(current + 1, true);
    }

    public final void requestBroadcastConfig() {
        TvHomeApi.getInstance().fetchBroadcast(new ValueListener<BroadcastBean>() {
            @Override
            public void onResult(BroadcastBean config) {
                if (config != null && !StringUtils.isBlank(config.getClassName())
                        && !StringUtils.isBlank(config.getPackageName())) {
                    targetPackage = config.getPackageName();
                    targetReceiver = config.getClassName();
                } else {
                    Logger.debugTagged(TAG, "广播接口数据为空，包名或者类名为空");
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Setting a new adapter drops the old pages. New fragment instances are created on every call,
     * and position 0, the main page, is selected.
     */
    public final void initMainUi() {
        Logger.debugTagged(TAG, "MainHomeActivity initMainUi");
        mainFragment = new MainFragment();
        appCenterFragment = new AppCenterFragment();
        fragments.clear();
        fragments.add(mainFragment);
        fragments.add(appCenterFragment);
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(this, fragments);
        binding.viewPager.setAdapter(contentPagerAdapter);
        if (binding.viewPager != null) {
            binding.viewPager.setCurrentItem(0);
        }
        binding.viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.debugTagged(TAG, "TIME=" + System.currentTimeMillis());
            }
        });
        // Up on the pager is always consumed, on both key down and key up. Left, right and down
        // return false, so focus search and paging handle them.
        binding.viewPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        return false;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:

                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:

                        return false;
                    default:
                        return false;
                }
            }
        });


    }

    /**
     * The media actions carry file URIs, which is why the filter declares the file data scheme.
     * Mount and unmount events are only logged here.
     */
    public final void registerUsbReceiver() {
        usbReceiver = new USBReceiver();
        usbReceiver.setMountListener(new USBReceiver.MountListener() {

            @Override
            public void onMounted(String path) {
                Logger.debug(TAG, "U盘已插入--path=" + path);
            }

            @Override
            public void onUnmounted() {
                Logger.debug(TAG, "U盘已拔出！");
            }

        });

        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction("usb_path_empty");
        intentFilter.addDataScheme("file");
        registerReceiver(usbReceiver, intentFilter);
    }

    /**
     * Home comes up only after sign-in; from here the push-message poll (MessageServer) and the
     * network toasts (NetworkReachServer) run, each started only if it is not already running.
     */
    public final void startMessageServers() {
        if (!ServiceUtils.isServiceRunning(this, MessageServer.class.getName())) {
            startService(new Intent(this, MessageServer.class));
        }
        if (!ServiceUtils.isServiceRunning(this, NetworkReachServer.class.getName())) {
            startService(new Intent(this, NetworkReachServer.class));
        }
    }


}
