/*
 * Runs a staged network check in a full-screen dialog. On resume, if the device reports a
 * connection, it probes the gateway, then name resolution, then an HTTP host, each on a pool
 * thread. Every probe posts its Boolean to NetworkCheckHandler, which updates the stage icon and
 * status text and, after a fixed delay, starts the next probe. The first false result ends the run
 * through reportFailure. A rotating spinner and a sliding icon mark the active stage; they are
 * held in two animator fields that the start and stop methods share. Pausing or destroying the
 * fragment cancels both animations and drops pending messages.
 */
package com.evdevo.tvhome.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.DeviceUtil;
import app.util.Logger;
import app.util.ThreadPoolManager;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

public class FullScreenNetworkCheckDialog extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

    public Button backButton;
    public Button tryButton;
    public ImageView spinner;
    public LinearLayout resultLayout;
    public ImageView intranetIcon;
    public ImageView dnsIcon;
    public ImageView externalIcon;
    public TextView statusText;

    /**
     * Each start method replaces its field with a new animator, so the matching stop method can
     * cancel only the latest one; callers stop before starting again.
     */
    public ObjectAnimator rotateAnimator;
    public ObjectAnimator slideAnimator;

    /**
     * Worker threads check this for null before posting a probe result.
     */
    public NetworkCheckHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fullscreen_network_check, container, false);
        bindViews(view);
        // Kept across view recreation. Built with the no-argument constructor on the main thread,
        // it handles messages there, which is what lets handleMessage touch views.
        if (handler == null) {
            handler = new NetworkCheckHandler();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the dialog restarts the whole sequence from the
        // gateway stage.
        startNetworkCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRotation();
        stopSlideAnimation();

        if (handler != null) {
            // Passing null removes every queued stage result and next-stage trigger, so the
            // sequence stops advancing while the dialog is paused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugTagged("AppLog", "fullScreenNetworkDialog onDestroy");
        stopRotation();
        stopSlideAnimation();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void bindViews(View view) {
        backButton = view.findViewById(R.id.btn_back);
        tryButton = view.findViewById(R.id.btn_try);
        spinner = view.findViewById(R.id.iv_spinner);
        resultLayout = view.findViewById(R.id.layout_result);
        intranetIcon = view.findViewById(R.id.iv_intranet);
        dnsIcon = view.findViewById(R.id.iv_dns);
        externalIcon = view.findViewById(R.id.iv_external);
        statusText = view.findViewById(R.id.tv_status_text);

        backButton.setOnClickListener(this);
        tryButton.setOnClickListener(this);

        backButton.setOnFocusChangeListener(this);
        tryButton.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            Logger.debugTagged("AppLog", "fullScreenNetworkDialog onClick back");
            //返回时，结束界面显示
            this.dismiss();
        } else if (v.getId() == R.id.btn_try) {
            Logger.debugTagged("AppLog", "fullScreenNetworkDialog onClick try");
            // All three icons go back to the unchecked image and the result row is hidden before
            // the run restarts from the first stage.
            intranetIcon.setImageResource(R.drawable.ic_circle_quan);
            dnsIcon.setImageResource(R.drawable.ic_circle_quan);
            externalIcon.setImageResource(R.drawable.ic_circle_quan);
            resultLayout.setVisibility(View.INVISIBLE);

            startNetworkCheck();
        }
    }

    /**
     * Makes one full turn every 1000 ms at constant speed and repeats without end until
     * stopRotation cancels it.
     */
    public final void startRotation(ImageView iv) {
        rotateAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    //开启联网检测
    public final void startNetworkCheck() {
        Logger.debugTagged("AppLog", "startCheckNetwork");
        boolean isNetworkConnected = DeviceUtil.isNetworkConnected(App.getApplicationInstance().getApplicationContext());
        if (isNetworkConnected) {//网络连接正常
            // An earlier rotation is cancelled first because startRotation overwrites
            // rotateAnimator, and the older animator would otherwise keep running with no
            // reference left to stop it.
            stopRotation();

            spinner.setVisibility(View.VISIBLE);
            startRotation(spinner);

            // Posting defers the slide until the icon is laid out. startSlideAnimation reads the
            // icon's width, and getWidth() is 0 before layout, so the icon would not move.
            intranetIcon.post(new Runnable() {
                @Override
                public void run() {
                    startSlideAnimation(intranetIcon);
                }
            });
            Logger.debugTagged("AppLog", "设备已联网");
            //获取当前连接的网关地址
            String gateway = DeviceUtil.getGatewayAddress(App.getApplicationInstance().getApplicationContext());
            Logger.debugTagged("AppLog", "网关---" + gateway);
            statusText.setText("内网连接检测中");

            startIntranetCheck(gateway);
        } else {
            Logger.debugTagged("AppLog", "请先给设备联网");
        }
    }

    public void startSlideAnimation(View targetView) {
        // Slides from 0 to half the view's width using integer division: a 75 px icon travels 37
        // px, then jumps back and repeats every 800 ms.
        slideAnimator = ObjectAnimator.ofFloat(targetView, "translationX", 0, targetView.getWidth() / 2);
        slideAnimator.setDuration(800);
        slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        slideAnimator.setRepeatMode(ValueAnimator.RESTART);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
    }

    public final void stopRotation() {
        // Does nothing when no rotation was started or it has already ended.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void stopSlideAnimation() {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
    }

    /**
     * A stage that failed ends the check: its report ("DNS检测: 异常") goes to the log and the status
     * line, and the animations stop.
     */
    public final void reportFailure(String stage) {
        String report = stage + ": 异常";
        Logger.debugTagged("AppLog", report);
        stopSlideAnimation();
        stopRotation();
        spinner.setVisibility(View.INVISIBLE);
        statusText.setText(report);
    }

    public final void startDnsCheck() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // canResolveDns blocks, so it runs on the pool; the 1000 ms delay keeps the DNS
                // stage visible before the handler acts on the result.
                boolean resolved = canResolveDns();
                if (handler != null) {
                    Message message = new Message();
                    message.what = NetworkCheckHandler.dns_check;
                    message.obj = resolved;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        });
    }

    public final void startIntranetCheck(final String host) {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                boolean reachable = canConnectHost(host, 80, 3000);//默认网关端口号是80，默认超时3000
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = NetworkCheckHandler.intranet_check;
                    msg.obj = reachable;
                    // The gateway result reaches the handler as intranet_check after 100 ms.
                    handler.sendMessageDelayed(msg, 100);
                }
            }
        });
    }

    public final void startExternalCheck(){
        ThreadPoolManager.getInstance().execute(() -> {
            // An HTTP request has to stay off the main thread; its result is handled after 1000
            // ms.
            boolean reachable = canReachInternet();
            if (handler != null) {
                Message msg = new Message();
                msg.what = NetworkCheckHandler.external_check;
                msg.obj = reachable;
                handler.sendMessageDelayed(msg, 1000);
            }
        });
    }


    /**
     * Returns true when the fixed host name resolves to a non-empty address; a failed lookup is
     * logged and returns false.
     */
    public static boolean canResolveDns() {
        try {
            InetAddress addr = InetAddress.getByName("www.baidu.com");
            String ip = addr.getHostAddress();
            if (TextUtils.isEmpty(ip)) {
                return false;
            } else {
                return true;
            }
        } catch (UnknownHostException e) {
            Logger.debugTagged("AppLog", "DNS检测失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only for a 200 response. Any other status, a connect taking over 3000 ms or any
     * exception returns false, and the connection is released in finally on every path.
     */
    public static boolean canReachInternet() {
        HttpURLConnection urlc = null;
        try {
            URL url = new URL("http://open.service.example");
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(3000);
            urlc.connect();

            int code = urlc.getResponseCode();
            return (200 == code);
        } catch (Exception e) {
            return false;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    //检测当前连接的wifi是否能连接，通过目标网关ip
    public static boolean canConnectHost(String host, int port, int timeout) {
        // First tries a TCP connect to host:port within timeout ms. UnknownHostException is an
        // IOException, so a failed lookup also lands in the fallback, where the second lookup
        // fails again and the method returns false.
        try {
            InetAddress address = InetAddress.getByName(host);
            if (null == address) {
                return false;
            } else {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(address, port), timeout);
                socket.close();

                return true;
            }
        } catch (IOException e) {
            Logger.debugTagged("AppLog", "网关连接测试失败: " + host + ":" + port);
            Logger.debugTagged("AppLog", "网关连接测试失败异常-通过第二种方法ping网关");
            try {
                InetAddress address = InetAddress.getByName(host);
                // The fallback reachability test uses the same timeout, so a gateway that refuses
                // connections on the port can still count as reachable.
                return address.isReachable(timeout);
            } catch (Exception e2) {
                Logger.debugTagged("AppLog", "Ping测试失败: " + host + " - " + e2.getMessage());
                return false;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused button's text takes color_00F8FE and reverts to color_A2C5F6 when focus
        // leaves.
        if (hasFocus) {
            if (v.getId() == R.id.btn_back) {
                backButton.setTextColor(getResources().getColor(R.color.color_00F8FE));
            } else if (v.getId() == R.id.btn_try) {
                tryButton.setTextColor(getResources().getColor(R.color.color_00F8FE));
            }
        } else {
            if (v.getId() == R.id.btn_back) {
                backButton.setTextColor(getResources().getColor(R.color.color_A2C5F6));
            } else if (v.getId() == R.id.btn_try) {
                tryButton.setTextColor(getResources().getColor(R.color.color_A2C5F6));
            }
        }
    }

    /**
     * The *_check codes carry a probe's Boolean in obj; the *_result codes are empty timed
     * triggers that start the next probe.
     */
    public class NetworkCheckHandler extends Handler {
        public static final int intranet_check = 1025;        //内网检测
        public static final int intranet_check_result = 1026;//内网检测结果
        public static final int dns_check = 2027;            //DNS检测
        public static final int dns_check_result = 2028;    //DNS检测结果
        public static final int external_check = 2029;        //外网检测

        @Override
        public void handleMessage(Message msg) {
            // Timing of a fully successful run: the gateway result arrives after 100 ms, the DNS
            // probe starts 2000 ms later, its result arrives 1000 ms after it completes, and the
            // external probe starts 2000 ms after that with its result 1000 ms later, about 6.1 s
            // plus probe time.
            switch (msg.what) {
                case intranet_check:
                    // msg.obj is the Boolean posted by the worker. On false the stage reports the
                    // failure and the sequence stops there.
                    boolean isReachable = (boolean) msg.obj;
                    if (isReachable) {
                        Logger.debugTagged("AppLog", "开始检测dns");
                        //内网检测无异常
                        stopSlideAnimation();
                        intranetIcon.setImageResource(R.drawable.ic_circle_gou);
                        startSlideAnimation(dnsIcon);
                        statusText.setText("DNS连接检测中");
                        sendEmptyMessageDelayed(NetworkCheckHandler.intranet_check_result, 2000);
                    } else {
                        reportFailure("内网检测");
                    }
                    break;
                case intranet_check_result:
                    startDnsCheck();
                    break;
                case dns_check:
                    // This stage follows the gateway stage's pattern: the finished icon gets the
                    // check mark and the slide moves to the next icon before the delayed trigger
                    // is queued.
                    boolean resolve = (boolean) msg.obj;
                    if (resolve) {
                        String ok = "正常";
                        Logger.debugTagged("AppLog", "DNS检测: " + (resolve ? ok : "异常"));
                        stopSlideAnimation();
                        dnsIcon.setImageResource(R.drawable.ic_circle_gou);
                        startSlideAnimation(externalIcon);
                        statusText.setText("服务器连接检测中");
                        sendEmptyMessageDelayed(NetworkCheckHandler.dns_check_result, 2000);
                    } else {
                        reportFailure("DNS检测");
                    }
                    break;
                case dns_check_result:
                    startExternalCheck();
                    break;
                case external_check:
                    boolean reach = (boolean) msg.obj;
                    // This is the last stage. On success both animations stop, the spinner hides,
                    // the result row appears and focus moves to the back button.
                    if (reach) {
                        String ok = "正常";
                        Logger.debugTagged("AppLog", "外网检测: " + (reach ? ok : "异常"));
                        stopSlideAnimation();
                        externalIcon.setImageResource(R.drawable.ic_circle_gou);
                        spinner.setVisibility(View.INVISIBLE);
                        statusText.setText("网络状态良好");
                        stopRotation();
                        resultLayout.setVisibility(View.VISIBLE);
                        backButton.requestFocus();

                        break;
                    } else {
                        reportFailure("外网检测");
                    }
            }
        }
    }
}
