/*
 * Runs a started background service that polls a message endpoint and shows the result over other
 * apps, either as scrolling text in a system overlay window or as a notice, video or picture
 * dialog through the floating window manager. onStartCommand arms a main-thread handler, and its
 * message 1015 fetches and then reschedules itself at requestInterval. Each response replaces
 * messageBean. When its dataUpdate marker changes, the response is checked against per-kind
 * version fields so that an item is not normally shown again for the same version. Text limited to
 * range 1 sets foregroundOnly, and message 1017 then polls to hide or rebuild the marquee as the
 * app leaves or enters the foreground. Destroying the service drops all pending messages and the
 * overlay.
 */
package com.evdevo.tvhome.server;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ValueListener;
import app.launcher.FloatWindowManager;
import app.launcher.TvHomeApi;
import app.util.Logger;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.MessageBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.push.MarqueeTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageServer  extends Service {

    /**
     * Each showMarqueeText call rebuilds these. windowManager is kept so that removeAllViews can
     * later detach messageLayout from the same manager.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * These are non-null only after an overlay has been built. removeAllViews resets both, and the
     * 1017 check takes a null marqueeView as the signal to rebuild.
     */
    public MarqueeTextMessage marqueeView;
    public LinearLayout messageLayout;
    /**
     * Holds the latest response. Each successful fetch replaces it, even with null, and the 1017
     * check passes it to showMessage.
     */
    public MessageBean messageBean;

    /**
     * Range-1 text sets this and all-app text in requestMessage clears it. Only the 1017 check
     * reads it.
     */
    public boolean foregroundOnly = false;
    /**
     * Stores the last shown version per kind. The value 0 means nothing has been shown yet, and a
     * stored 0 lets the same item show again on the next changed response.
     */
    public int scrollVersion = 0,noticeVersion = 0,videoVersion = 0,picVersion = 0;
    /**
     * Delay between fetches in milliseconds. It starts at 60 s and is replaced by the time each
     * response supplies. A time of 0 makes fetches follow one another with no delay.
     */
    public int requestInterval =  60 * 1000;

    /**
     * Marker of the last response that was handled. The starting value "-1" makes the first
     * response count as new unless it carries that same marker.
     */
    public String dataUpdate = "-1";

    /**
     * Runs on the main looper, so overlay changes made from these messages happen on the UI
     * thread. Each branch first removes queued messages with its own code, so a code queued twice
     * runs once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 1015: periodic request, 1011: clear overlay, 1016: clear overlay for a push message, 1017: foreground check of the scroll text
            if(msg.what == 1015){
                removeMessages(msg.what);
                requestMessage();
                // Rescheduling after every run keeps polling alive until onDestroy or a new start
                // command clears the queue.
                sendEmptyMessageDelayed(1015,
                        requestInterval);
            }else if(msg.what == 1011){
                removeMessages(msg.what);
                removeAllViews();
            }else if(msg.what == 1016){
                removeMessages(msg.what);
                removeAllViews();
                String push_id  = msg.getData().getString("pushMessageId", "");
                StringUtils.isBlank(push_id);
            }else if (msg.what == 1017){
                removeMessages(msg.what);
                // While scheduled, this runs every 2 s. It hides text limited to the app when the
                // app is not in the foreground, and rebuilds the marquee when it is in the foreground and
                // no marquee exists.
                if(!App.getApplicationInstance().isApplicationInForeground()){
                    // Text not flagged as foreground-only stays visible. Only a range-1 marquee is
                    // hidden here.
                    if(foregroundOnly){
                        if(marqueeView != null){
                            marqueeView.hide();
                            marqueeView.requestHide();
                        }
                    }

                }else{
                    if(marqueeView == null){
                        // showMessage rebuilds only looping text (effect way 2) with non-blank
                        // text. For range 1 it also queues another 1017 after 1 s, and the
                        // removeMessages at the top of this branch drops that extra copy on the
                        // next run.
                        showMessage(messageBean);
                    }
                }
                // The message is queued again in every case, so once started this check repeats
                // every 2 s until the queue is cleared.
                sendEmptyMessageDelayed(1017,2000);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only as a started service.
        return null;
    }


    /**
     * Rebuilds the marquee from a stored response. Unlike requestMessage, it needs effect way 2
     * and ignores dataUpdate and scrollVersion, so it can show the same text again. A range other
     * than 1 leaves foregroundOnly unchanged.
     */
    public final void showMessage(MessageBean messageBean){
        if(messageBean != null &&
                messageBean.getData() != null &&
                messageBean.getData().getList() != null &&
                messageBean.getData().getList().getText_effectWay() == 2 &&
                !StringUtils.isBlank(messageBean.getData().getList().getText())){
            Logger.debugTagged("tvlauncher","show message scroll");
            if(messageBean.getData().getList().getText_range() == 1){
                Logger.debugTagged("tvlauncher","show message scroll only show qy apk");
                // Range 1 limits the text to times when the app is in the foreground. The flag lets the
                // 1017 check hide it at other times.
                foregroundOnly = true;
                if(App.getApplicationInstance().isApplicationInForeground()){
                    Logger.debugTagged("tvlauncher","show message scroll only show qy apk ----apk is isApplicationInForeground");
                    showMarqueeText(messageBean.getData().getList());
                    // Starts the foreground check 1 s after this marquee is shown.
                    handler.sendEmptyMessageDelayed(1017,1000);
                }else {
                    Logger.debugTagged("tvlauncher","show message scroll only show qy apk ----apk is not isApplicationInForeground");

                }
            }else{
                Logger.debugTagged("tvlauncher","show message scroll show all apk");
                showMarqueeText(messageBean.getData().getList());
            }
        }
    }

    public final void showPushDialog(MessageBean.DataBean.ListBean messageBean){
        try{
            // Exceptions from the floating window are caught and logged, so a failing dialog does
            // not propagate out of the fetch callback.
            FloatWindowManager.getInstance().show(App.getApplicationInstance(),messageBean);
        }catch (Exception e){
            Logger.debugTagged("tvlauncher","showPushDialog exception " + e.getMessage());
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugTagged("tvlauncher","MessageServer onDestroy");
        if(handler != null){
            // Clearing the queue stops both the 1015 fetch cycle and the 1017 foreground check.
            // Without it they would keep running after the service is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // The marquee overlay goes with the service.
        removeAllViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(handler!= null){
            // Every start command resets the queue, so repeated starts do not stack fetch cycles.
            // It also cancels a running 1017 check until a new range-1 marquee restarts it. The
            // first fetch follows 3 s later.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1015,3000);
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }

    /**
     * Detaches the overlay and resets both view fields, so a second call does nothing. Exceptions,
     * such as removing a view that is not attached, are caught and logged.
     */
    public final void removeAllViews() {
        try {
            if (marqueeView != null) {
                marqueeView.setText("");
                marqueeView.setVisibility(View.GONE);
                marqueeView = null;
            }

            if (windowManager != null && messageLayout != null) {
                windowManager.removeView(messageLayout);
                messageLayout = null;
            }
        }catch (Exception e){
            Logger.debugTagged("tvlauncher","removeAllView:" + e);
        }
    }

    public final void requestMessage(){
        Logger.debugTagged("tvlauncher","start requestMessage success--请求推送接口");
        TvHomeApi.getInstance()
                .fetchMessage(new ValueListener<MessageBean>() {
                    @Override
                    public void onError(String message) {
                        Logger.debugTagged("tvlauncher","requestMessage fail");
                    }

                    @Override
                    public void onResult(MessageBean messageBeans) {
                        messageBean = messageBeans ;
                        Logger.debugTagged("tvlauncher","requestMessage success");
                        if(messageBeans != null && messageBeans.getData() != null && messageBeans.getData().getList() != null){
                            // The server time is in seconds. For example, 30 becomes 30 000 ms,
                            // which 1015 uses when it next reschedules.
                            requestInterval = messageBeans.getData().getTime() * 1000 ;
                            // With the same marker as last time nothing is shown again, even if a
                            // range-1 item was skipped before because the app was not in the foreground.
                            if(dataUpdate.equalsIgnoreCase(messageBeans.getDataUpdate())){
                                Logger.debugTagged("tvlauncher","requestMessage success but no new data");
                            }else {
                                dataUpdate = messageBeans.getDataUpdate();

                                //推送文字
                                if(!StringUtils.isBlank(messageBeans.getData().getList().getText())){
                                    Logger.debugTagged("tvlauncher","show message scroll");
                                    if(messageBeans.getData().getList().getText_range() == 1){
                                        Logger.debugTagged("tvlauncher","show message scroll only show hy apk");
                                        foregroundOnly = true;
                                        if(App.getApplicationInstance().isApplicationInForeground()){
                                            Logger.debugTagged("tvlauncher","show message scroll only show hy apk ----apk is isApplicationInForeground");

                                            // For example, a stored version of 5 and an incoming 5
                                            // is skipped, while an incoming 6 is stored and shown.
                                            // A range-1 text that arrives while the app is in the
                                            // background keeps the old version.
                                            if(scrollVersion == 0 || scrollVersion != messageBeans.getData().getList().getText_versioncode()){
                                                scrollVersion = messageBeans.getData().getList().getText_versioncode();
                                                showMarqueeText(messageBeans.getData().getList());
                                            }
                                            // Restarts the foreground check 3 s from now and drops
                                            // any earlier pending one.
                                            handler.removeMessages(1017);
                                            handler.sendEmptyMessageDelayed(1017,3000);
                                        }else {
                                            Logger.debugTagged("tvlauncher","show message scroll only show qy apk ----apk is not isApplicationInForeground");

                                        }
                                    }else{
                                        Logger.debugTagged("tvlauncher","show message scroll all apk");
                                        // Text for all apps: the 1017 check no longer hides it.
                                        foregroundOnly = false;
                                        if(scrollVersion == 0 || scrollVersion != messageBeans.getData().getList().getText_versioncode()){
                                            scrollVersion = messageBeans.getData().getList().getText_versioncode();
                                            showMarqueeText(messageBeans.getData().getList());
                                        }
                                    }
                                }

                                //推送图文通知信息
                                if(!StringUtils.isBlank(messageBeans.getData().getList().getNotice())){
                                    if(noticeVersion == 0 || noticeVersion != messageBeans.getData().getList().getNotice_versioncode()){
                                        // The version is stored only when the dialog is shown.
                                        // Range 1 while the app is not in the foreground, or a range
                                        // other than 1 or 2, leaves it unchanged.
                                        if(messageBeans.getData().getList().getNotice_range() == 1 && App.getApplicationInstance().isApplicationInForeground()
                                        ){
                                            noticeVersion = messageBeans.getData().getList().getNotice_versioncode();
                                            Logger.debugTagged("tvlauncher","show notice dialog qy apk ");
                                            showPushDialog(messageBeans.getData().getList());
                                        }else if(messageBeans.getData().getList().getNotice_range() == 2){
                                            noticeVersion = messageBeans.getData().getList().getNotice_versioncode();
                                            Logger.debugTagged("tvlauncher","show notice dialog all apk");
                                            showPushDialog(messageBeans.getData().getList());
                                        }
                                    }else {
                                        Logger.debugTagged("tvlauncher","notice no text or not new version");
                                    }
                                }else {
                                    //视频推送
                                    if(!StringUtils.isBlank(messageBeans.getData().getList().getVideo())){
                                        // Same rules as the notice: range 1 needs the app in the
                                        // foreground, range 2 always shows, and the version is
                                        // stored only when the dialog is shown.
                                        if(videoVersion == 0 || videoVersion != messageBeans.getData().getList().getVideo_versioncode()){
                                            if(messageBeans.getData().getList().getVideo_range() == 1 && App.getApplicationInstance().isApplicationInForeground()
                                            ){
                                                videoVersion = messageBeans.getData().getList().getVideo_versioncode();
                                                Logger.debugTagged("tvlauncher","show video dialog qy apk");
                                                showPushDialog(messageBeans.getData().getList());
                                            }else if(messageBeans.getData().getList().getVideo_range() == 2){
                                                videoVersion = messageBeans.getData().getList().getVideo_versioncode();
                                                Logger.debugTagged("tvlauncher","show video dialog all apk");
                                                showPushDialog(messageBeans.getData().getList());
                                            }
                                        }else {
                                            Logger.debugTagged("tvlauncher","video url is null or not new version");
                                        }
                                    }else {
                                        //推送图片
                                        if(!StringUtils.isBlank(messageBeans.getData().getList().getPic())){
                                            // Same range and version rules as the notice and the
                                            // video.
                                            if(picVersion == 0 || picVersion != messageBeans.getData().getList().getPic_versioncode()){
                                                if(messageBeans.getData().getList().getPic_range() == 1 && App.getApplicationInstance().isApplicationInForeground()
                                                ){
                                                    Logger.debugTagged("tvlauncher","show picture dialog only qy apk");
                                                    picVersion = messageBeans.getData().getList().getPic_versioncode();
                                                    showPushDialog(messageBeans.getData().getList());
                                                }else if(messageBeans.getData().getList().getPic_range() == 2){
                                                    Logger.debugTagged("tvlauncher","show picture dialog all apk");
                                                    picVersion = messageBeans.getData().getList().getPic_versioncode();
                                                    showPushDialog(messageBeans.getData().getList());
                                                }
                                            }else {
                                                Logger.debugTagged("tvlauncher","no new picture  or not new version");
                                            }
                                        }else {
                                            Logger.debugTagged("tvlauncher","show message dialog but pic url is null");
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new text overlay. It first removes any existing overlay, so at most one marquee
     * window is attached by this service. Any failure, such as addView rejecting the window type,
     * is caught and logged.
     */
    public final void showMarqueeText(final MessageBean.DataBean.ListBean bean){
        try{
            removeAllViews();
            layoutParams = new WindowManager.LayoutParams();
            windowManager = App.getApplicationInstance().getWindowManager();

            // Window type depends on the API level: an application overlay from Android 8.0, a
            // phone window on 7.1, and a toast window before that.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }else{
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so remote-control key events keep going to the window underneath and
            // not to the marquee.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Position 1 places the text at the top, 2 at the bottom, and any other value falls
            // back to the top.
            if(bean.getText_position() == 1){
                layoutParams.gravity = Gravity.TOP;
            }else if(bean.getText_position() == 2){
                layoutParams.gravity = Gravity.BOTTOM;
            }else{
                layoutParams.gravity = Gravity.TOP;
            }

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            LayoutInflater li = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

            messageLayout = (LinearLayout) li.inflate(R.layout.scroll_message_layout,
                    null);
            marqueeView = messageLayout.findViewById(R.id.scroll_text);
            marqueeView.setVisibility(View.VISIBLE);

            // A size from 1 to 100 is used in pixels, otherwise 35 px. For example, 0 and 120 both
            // give 35.
            if(bean.getText_fontsize() >= 1 && bean.getText_fontsize() <= 100){
                marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,bean.getText_fontsize());
            }else{
                marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }

            // A speed from 1 to 10 is used as given, and any other value gives 3.
            if(bean.getText_speed() >= 1 && bean.getText_speed() <= 10){
                marqueeView.setTextRollSpeed(bean.getText_speed());
            }else{
                marqueeView.setTextRollSpeed(3);
            }

            // Effect way 1 plays the text once and any other value loops it with no end. The
            // setting is applied again below with the same outcome.
            if(bean.getText_effectWay() == 1){
                marqueeView.setLoopNumber(1);
            }else{
                marqueeView.setLoopNumber(Integer.MAX_VALUE);
            }
            marqueeView.setNewsId("87");

            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // That is caught below, and a bad text color also skips the background color. A
                // string of one character or less falls back to the default.
                if(bean.getText_fontcolor()!=null && bean.getText_fontcolor().length() > 1){
                    marqueeView.setTextColor(Color.parseColor(bean.getText_fontcolor()));
                }else{
                    marqueeView.setTextColor(Color.WHITE);
                }

                if(bean.getText_bgcolor()!=null && bean.getText_bgcolor().length() > 1){
                    marqueeView.setBackgroundColor(Color.parseColor(bean.getText_bgcolor()));
                }else{
                    marqueeView.setBackgroundColor(Color.TRANSPARENT);
                }

            }catch (Exception e){
                Logger.debugTagged("tvlauncher","MessageService setcolor exception " + e.getMessage() );
            }

            // The marquee gets a single entry that maps both keys "1" and "2" to the same text.
            List<Map<String, String>> newsList = new ArrayList<>();
            Map<String, String> newsInfo = new HashMap<>();
            String message = bean.getText();
            Logger.debugTagged("tvlauncher","message--"+message);
            newsInfo.put("1", message);
            newsInfo.put("2", message);
            newsList.add(newsInfo);
            if(bean.getText_effectWay() == 1){
                marqueeView.setLoopNumber(1);
            }else if(bean.getText_effectWay() == 2){
                marqueeView.setLoopNumber(Integer.MAX_VALUE);
            }
            marqueeView.setLoopIntervalTime(3000);
            marqueeView.loadData(newsList,handler);
            // The view is attached only after all settings and data are applied. The measure call
            // that follows uses unspecified specs, so the layout measures at its natural size.
            windowManager.addView(messageLayout, layoutParams);
            messageLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        catch (Exception e){
            Logger.debugTagged("tvlauncher","showMarqueeTextView exception " + e.getMessage());

        }
    }
}
