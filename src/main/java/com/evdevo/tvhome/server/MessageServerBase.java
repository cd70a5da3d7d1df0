/*
 * Runs as a foreground service that polls a message endpoint and shows scrolling text in a system
 * overlay window above whatever is on screen. Its main-looper handler drives the work. A start
 * queues message 1015, which fetches through requestMessage and re-posts itself every three
 * minutes. Each response is kept in messageBean and compared with the stored version fields, so
 * text, a notice, a video or a picture is shown again only when its version code changes. For text
 * limited to this app, a 1017 loop every two seconds hides the overlay when
 * isApplicationInForeground() is false, and rebuilds it from messageBean when that is true and no
 * marquee exists.
 */
package com.evdevo.tvhome.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ValueListener;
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

public class MessageServerBase extends Service {

    /**
     * The id given to the channel in onCreate and to the notification in
     * createForegroundNotification; both uses must carry the same value.
     */
    public String serviceId = "serviceid";
    public String serviceName = "servicename";
    //标题跑马灯相关
    public LinearLayout messageLayout;
    /**
     * The marquee view inside messageLayout. removeAllViews sets it to null, and the 1017 check
     * treats null as a sign that the marquee should be rebuilt.
     */
    public MarqueeTextMessage marqueeTextMessage;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public NotificationManager notificationManager;
    /**
     * The last response from fetchMessage, even a null one; the 1017 check passes it to
     * restartMarquee.
     */
    public MessageBean messageBean;
    /**
     * True while the last text seen was limited to this app (range 1). In that state the 1017
     * check hides the marquee whenever isApplicationInForeground() is false.
     */
    public boolean scrollQyOnly = false;
    /**
     * Version codes of the last text, notice, video and picture shown. A stored 0 means nothing
     * has been shown yet, so it never suppresses content.
     */
    public int textVersion = 0;
    public int noticeVersion = 0;
    public int videoVersion = 0;
    public int picVersion = 0;


    /**
     * Bound to the main looper, so every case below runs on the UI thread, including the window
     * and view changes.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1015: {
                    // Dropping any pending poll first keeps at most one 1015 queued. The fetch is
                    // asynchronous, and the next poll is queued 180000 ms later whether it
                    // succeeds or fails. Example: after a start at t=0, polls run at 3 s, 183 s
                    // and 363 s.
                    handler.removeMessages(msg.what);
                    requestMessage();
                    handler.sendEmptyMessageDelayed(1015, 180000);
                }
                break;
                case 1011: {
                    // Removes the overlay but keeps the stored versions, so polling does not show
                    // the same text again until its version changes.
                    handler.removeMessages(msg.what);
                    removeAllViews();
                }
                break;
                case 1016:{
                    handler.removeMessages(msg.what);
                    removeAllViews();
                    Bundle bundle=msg.getData();
                    String id=bundle.getString("pushMessageId","");
                    if(!StringUtils.isBlank(id)){

                    }
                }break;
                case 1017: {
                    // Removing pending 1017 messages first collapses duplicates, such as the one
                    // restartMarquee posts, into the single one re-posted below.
                    handler.removeMessages(msg.what);
                    Logger.debugTagged("acme", "应用在前台--" + App.getApplicationInstance().isApplicationInForeground());
                    if (App.getApplicationInstance().isApplicationInForeground()) {
                        // Rebuilds the marquee from the last stored response while isApplicationInForeground()
                        // holds. restartMarquee only logs for null data, so this does nothing
                        // before the first response arrives.
                        if (marqueeTextMessage==null){
                            restartMarquee(messageBean);
                        }
                    } else {
                        if (scrollQyOnly) {
                            if (marqueeTextMessage != null) {
                                marqueeTextMessage.hide();
                                marqueeTextMessage.requestHide();
                            }
                        }

                    }
                    // Re-posts itself every time, so once started the check repeats every 2 s
                    // until onStartCommand or onDestroy clears the queue.
                    sendEmptyMessageDelayed(1017, 2 * 1000);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26) on; this one is created with high
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(serviceId,
                    serviceName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Becomes a foreground service under notification id 1 as soon as it is created.
        startForeground(1, createForegroundNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugTagged("acme","MessageServer onDestroy");
        if (handler!=null){
            // Stops the poll and the 1017 loop, so no message runs against a destroyed service.
            handler.removeCallbacksAndMessages(null);
        }
        // The marquee overlay goes with the service.
        removeAllViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler!=null){
            // Clears everything pending, including a running 1017 loop, and schedules the first
            // poll 3 s later. Repeated starts therefore restart the schedule instead of stacking
            // polls. START_STICKY asks the system to recreate the service if it is killed.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1015,3*1000);
        }
        return START_STICKY;
    }

    /**
     * Builds the notification that onCreate passes to startForeground; its title and text are
     * fixed.
     */
    public final Notification createForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                // 设置通知的图标
                .setSmallIcon(R.drawable.ic_notification_small)
                // 设置通知的标题和内容
                .setContentTitle("QY")
                .setContentText("我正在运行");
// 设置通知的 Channel（仅在 Android 8.0 及以上版本）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(serviceId);
        }
// 构建通知并返回
        return builder.build();
    }

    public final void showNoticeDialog(MessageBean.DataBean.ListBean data){

    }

    /**
     * Tears the overlay down in two steps: first the marquee is emptied, hidden and dropped, then
     * its root is removed from the window manager. Any exception, such as one from removing a view
     * that is not attached, is logged rather than thrown. With nothing shown, both null checks
     * fail and the method does nothing.
     */
    public final void removeAllViews(){
        try {
            if (marqueeTextMessage !=null){
                marqueeTextMessage.setText("");
                marqueeTextMessage.setVisibility(View.GONE);
                marqueeTextMessage = null;
            }
            if (windowManager!=null&&messageLayout!=null){
                windowManager.removeView(messageLayout);
                // Cleared so that a later call does not try to remove the same view again.
                messageLayout=null;
            }
        }catch (Exception e){
            Logger.debugTagged("acme", "removeAllView:" + e);
        }


    }

    public final void requestMessage() {

        // The result arrives through ValueListener. An error only logs, and polling continues
        // because 1015 re-posts itself on its own.
        TvHomeApi.getInstance().fetchMessage(new ValueListener<MessageBean>() {
            @Override
            public void onError(String msg) {
                Logger.debugTagged("acme","requestMessage fail");
            }

            @Override
            public void onResult(MessageBean data) {
                // Stored before any null check, so a null response also replaces the previous one
                // and leaves the 1017 rebuild with nothing to show.
                messageBean = data;
                Logger.debugTagged("acme", "requestMessage success");
                // Text is handled on its own. Notice, video and picture are exclusive in that
                // order, so only the first non-blank one is looked at. Range 1 needs
                // isApplicationInForeground() and range 2 always shows. Any other range shows nothing and
                // leaves the version unchanged, so it is retried on the next poll.
                if (data!=null&&data.getData()!=null&&data.getData().getList()!=null){
                    //重新加载滚动
                    if (!StringUtils.isBlank(data.getData().getList().getText())) {
                        Logger.debugTagged("acme", "show message scroll");
                        if (data.getData().getList().getText_range()==1){
                            Logger.debugTagged("acme", "show message scroll only show qy apk");
                            // Set until a later response brings text for all apps.
                            scrollQyOnly = true;
                                if (App.getApplicationInstance().isApplicationInForeground()){
                                    Logger.debugTagged("acme", "show message scroll only show qy apk ----apk is isApplicationInForeground");
                                    // A stored version of 0 means nothing has been shown yet. Text
                                    // whose version code is 0 is therefore rebuilt on every poll.
                                    // If isApplicationInForeground() is false the version is not recorded, so
                                    // the text appears on a later poll.
                                    if (textVersion==0||(textVersion!=data.getData().getList().getText_versioncode())){
                                        textVersion = data.getData().getList().getText_versioncode();
                                        showMarqueeText(data.getData().getList());
                                    }
                                    // Restarts the foreground check 3 s from now; removing the
                                    // pending one first keeps only one loop running.
                                    handler.removeMessages(1017);
                                    handler.sendEmptyMessageDelayed(1017,3*1000);
                                }else{
                                    Logger.debugTagged("acme", "show message scroll only show qy apk ----apk is not isApplicationInForeground");
                                }

                        }else {
                            Logger.debugTagged("acme", "show message scroll show all apk");
                            // Text for all apps: the 1017 check no longer hides it.
                            scrollQyOnly = false;
                            if (textVersion==0||(textVersion!=data.getData().getList().getText_versioncode())){
                                textVersion = data.getData().getList().getText_versioncode();
                                showMarqueeText(data.getData().getList());
                            }
                        }

                    }
                    if (!StringUtils.isBlank(data.getData().getList().getNotice())) {
                        // Skipped only when a non-zero version is stored and matches. Example:
                        // with noticeVersion 5, a notice_versioncode of 5 is skipped, while code 6
                        // with range 2 is shown and 6 is stored.
                        if (noticeVersion != 0 &&(noticeVersion==data.getData().getList().getNotice_versioncode())){
                            //不做任何处理
                            Logger.debugTagged("acme", "notice not new content");
                        }else {
                            if (data.getData().getList().getNotice_range()==1&&App.getApplicationInstance().isApplicationInForeground()){
                                noticeVersion = data.getData().getList().getNotice_versioncode();
                                Logger.debugTagged("acme", "show notice dialog");
                                showNoticeDialog(data.getData().getList());
                            }else if (data.getData().getList().getNotice_range()==2){
                                noticeVersion = data.getData().getList().getNotice_versioncode();
                                Logger.debugTagged("acme", "show notice dialog");
                                showNoticeDialog(data.getData().getList());
                            }
                        }
                    } else if (!StringUtils.isBlank(data.getData().getList().getVideo())) {
                        if (videoVersion != 0 &&(videoVersion==data.getData().getList().getVideo_versioncode())){
                            //不做任何处理
                            Logger.debugTagged("acme", "video not new content");
                        }else {
                            if (data.getData().getList().getVideo_range()==1&&App.getApplicationInstance().isApplicationInForeground()){
                                videoVersion = data.getData().getList().getVideo_versioncode();
                                Logger.debugTagged("acme", "show video dialog");
                                showNoticeDialog(data.getData().getList());
                            }else if (data.getData().getList().getVideo_range()==2){
                                videoVersion = data.getData().getList().getVideo_versioncode();
                                Logger.debugTagged("acme", "show video dialog");
                                showNoticeDialog(data.getData().getList());
                            }
                        }
                    } else if (!StringUtils.isBlank(data.getData().getList().getPic())) {
                        if (picVersion != 0 &&(picVersion==data.getData().getList().getPic_versioncode())){
                            //不做任何处理
                            Logger.debugTagged("acme", "picture has not new content");
                        }else {
                            if (data.getData().getList().getPic_range()==1&&App.getApplicationInstance().isApplicationInForeground()){
                                Logger.debugTagged("acme", "show picture dialog");
                                picVersion = data.getData().getList().getPic_versioncode();
                                showNoticeDialog(data.getData().getList());
                            }else if (data.getData().getList().getPic_range()==2){
                                Logger.debugTagged("acme", "show picture dialog");
                                picVersion = data.getData().getList().getPic_versioncode();
                                showNoticeDialog(data.getData().getList());
                            }
                        }
                    } else {
                        Logger.debugTagged("acme", "show message dialog but no content");
                    }
                }
            }
        });

    }

    public final void showMarqueeText(MessageBean.DataBean.ListBean data) {
        try {
            // Removes any existing overlay first, so at most one marquee window exists at a time.
            removeAllViews();
            layoutParams = new WindowManager.LayoutParams();
            windowManager = App.getApplicationInstance().getWindowManager();
            // From 8.0 on, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; older levels
            // fall back to TYPE_PHONE from API 25 and to TYPE_TOAST below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            else{
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE keeps key input, such as remote control presses, going to the
            // window beneath the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Position 1 is top and 2 is bottom; any other value falls back to top.
            if (data.getText_position() == 1) {//顶部
                layoutParams.gravity = Gravity.TOP;
            } else if (data.getText_position() == 2) {//底部
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.TOP;
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            messageLayout = (LinearLayout) layoutInflater.inflate(R.layout.message_scroll_view, null);
            marqueeTextMessage = messageLayout.findViewById(R.id.text_newsflash);
            marqueeTextMessage.setVisibility(View.VISIBLE);
            // The size is in pixels, and values outside 1 to 100 fall back to 35. Example: 0 or
            // 150 gives 35 px, while 40 gives 40 px.
            if (data.getText_fontsize() >= 1 && data.getText_fontsize() <= 100) {
                marqueeTextMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getText_fontsize());
            } else {
                marqueeTextMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35f);
            }
            // A speed outside 1 to 10 falls back to 3.
            if (data.getText_speed() >= 1 && data.getText_speed() <= 10) {
                marqueeTextMessage.setTextRollSpeed(data.getText_speed());
            } else {
                marqueeTextMessage.setTextRollSpeed(3);
            }
            // effectWay 1 loops once; any other value loops Integer.MAX_VALUE times.
            if (data.getText_effectWay() == 1) {// 只发一次
                marqueeTextMessage.setLoopNumber(1);               //设置滚动的循环次数
            }else{// 一直发
                marqueeTextMessage.setLoopNumber(Integer.MAX_VALUE);               //设置滚动的循环次数
            }
            marqueeTextMessage.setNewsId("87");
            try {
                // Color.parseColor throws on strings it cannot read. A bad text colour skips the
                // background setting, but the marquee is still shown. Values of 0 or 1 characters
                // give white text on a transparent background.
                if (data.getText_fontcolor() != null && data.getText_fontcolor().length() > 1) {
                    marqueeTextMessage.setTextColor(Color.parseColor(data.getText_fontcolor()));
                } else {
                    marqueeTextMessage.setTextColor(Color.WHITE);
                }
                if (data.getText_bgcolor() != null && data.getText_bgcolor().length() > 1) {
                    marqueeTextMessage.setBackgroundColor(Color.parseColor(data.getText_bgcolor()));
                } else {
                    marqueeTextMessage.setBackgroundColor(Color.TRANSPARENT);
                }
            }catch (Exception e){
                Logger.debugTagged("acme","MessageService setcolor exception "+e.getMessage() );
            }
            // The same text goes into one map under both keys "1" and "2", and the list holds only
            // that map.
            List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            String text = data.getText();
            Logger.debugTagged("acme","message-------->>>>>"+text);
            map.put("1", text);
            map.put("2", text);
            infos.add(map);
            // Sets the loop count again. Values 1 and 2 give the same result as above, and any
            // other value keeps the Integer.MAX_VALUE already set.
            if (data.getText_effectWay() == 1) {
                marqueeTextMessage.setLoopNumber(1);               //设置滚动的循环次数
            } else if (data.getText_effectWay() == 2) {
                marqueeTextMessage.setLoopNumber(Integer.MAX_VALUE);               //设置滚动的循环次数
            }
            marqueeTextMessage.setLoopIntervalTime(3000);
            // The data and the service's handler are passed together. The overlay is attached only
            // after the marquee is fully configured.
            marqueeTextMessage.loadData(infos, handler);
            windowManager.addView(messageLayout, layoutParams);
            // Measures the attached layout with UNSPECIFIED width and height, so it takes its
            // unconstrained size.
            messageLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
        }catch (Exception e){
            // Any exception while building or attaching the overlay is only logged.
            Logger.debugTagged("acme","showMarqueeTextView exception "+e.getMessage() );
        }


    }


    /**
     * Rebuilds the marquee from a stored response without checking or updating textVersion. Only
     * continuous text (effectWay 2) is restarted. Range 1 sets scrollQyOnly and shows only while
     * isApplicationInForeground() is true; other ranges show regardless.
     */
    public final void restartMarquee(MessageBean data){
        Logger.debugTagged("acme", "show message scroll again");
        if (data!=null&&data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().getText_effectWay()==2){
            if (!StringUtils.isBlank(data.getData().getList().getText())) {
                Logger.debugTagged("acme", "show message scroll");
                if (data.getData().getList().getText_range()==1){
                    Logger.debugTagged("acme", "show message scroll only show qy apk");
                    scrollQyOnly = true;
                    if (App.getApplicationInstance().isApplicationInForeground()){
                        Logger.debugTagged("acme", "show message scroll only show qy apk ----apk is isApplicationInForeground");
                        showMarqueeText(data.getData().getList());
                        // Restarts the foreground check so the marquee is hidden again once
                        // isApplicationInForeground() turns false.
                        handler.sendEmptyMessageDelayed(1017,1*1000);
                    }else{
                        Logger.debugTagged("acme", "show message scroll only show qy apk ----apk is not isApplicationInForeground");
                    }

                }else {
                    Logger.debugTagged("acme", "show message scroll show all apk");
                    showMarqueeText(data.getData().getList());
                }

            }
        }else{
            Logger.debugTagged("acme", "message not scroll data=null or getText_effectWay()==1");
        }
    }
}
