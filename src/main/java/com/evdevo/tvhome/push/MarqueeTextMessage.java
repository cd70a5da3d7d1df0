/*
 * Scrolls one line of pushed text right to left across the screen by drawing it itself in onDraw,
 * then reports to a caller's handler. loadData takes the text from the first map and posts 200.
 * show then measures the text and starts the frame loop, in which each onDraw moves the text and
 * invalidates until it passes the left edge. Between passes messageHandler waits loopInterval and
 * posts 202 to resume. stopScroll runs when the passes run out, the duration countdown ends or
 * requestHide is called; it clears the view and sends 1016 with newsId to that handler.
 */
package com.evdevo.tvhome.push;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.constants.StoragePaths;
import app.util.Logger;
import app.util.StringUtils;

import com.evdevo.tvhome.config.App;

import java.util.List;
import java.util.Map;

public class MarqueeTextMessage extends AppCompatTextView {
    public CountDownTimer countDownTimer;
    public String displayText = "";
    public int index = 0;
    public long loopInterval;
    public int loopTimes = 3;
    public Paint paint = null;
    public float baselineY = 0.0f;
    public Handler callbackHandler;
    /**
     * Seconds. When above zero, passes repeat without limit until a countdown of this length calls
     * stopScroll.
     */
    public long newsDuration = 0;
    public float screenWidth = 0.0f;
    /**
     * The text is drawn at endX - scrollX, so it moves left as this grows by scrollStep each
     * frame.
     */
    public float scrollX = 0.0f;
    public float endX = 15.0f;
    public String newsId;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the view, and show, resumeScroll and stopScroll touch the view from
     * there.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 202:
                    resumeScroll();
                    return;
                case 200:
                    show();
                    return;
                case 201:
                    stopScroll();
                    return;
                case 1012:
                    stopScroll();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * onDraw only draws and re-invalidates while this is true; it is cleared at the end of each
     * pass and by hide.
     */
    public boolean running = false;

    public int rollSpeed = 3;
    public String sourceText;

    public float scrollStep;
    public float startX = 0.0f;
    public float textWidth = 0.0f;

    public MarqueeTextMessage(Context context) {
        super(context);
        this.init(context);
    }

    public MarqueeTextMessage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public MarqueeTextMessage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init(context);
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void init(Context context) {
        this.setSingleLine(true);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * Places the text one text width beyond the right edge. With screenWidth 1920 and textWidth
     * 300, scrollX starts at 300 and endX is 2520, so the first frame draws at x 2220 and the pass
     * ends once scrollX passes 2520, when x has dropped below 0. Each call restarts the countdown
     * when newsDuration is positive.
     */
    public void setDisplayText(String str) {
        this.paint = this.getPaint();
        this.displayText = str;
        this.scrollStep = this.rollSpeed;
        this.textWidth = this.paint.measureText(this.displayText);
        this.screenWidth = App.getScreenWidth();
        if (this.screenWidth == 0.0f) {
            this.screenWidth = App.getApplicationInstance().getWindowManager().getDefaultDisplay().getWidth();
        }
        this.scrollX = this.textWidth;
        this.startX = this.screenWidth + this.scrollX;
        this.endX = this.screenWidth + (this.scrollX * 2.0f);
        this.baselineY = this.getTextSize() + this.getPaddingTop();
        if (this.newsDuration > 0) {
            this.startCountDown(this.newsDuration);
        }

    }

    /**
     * Only the first map is used, and an empty list throws from get(0). A blank value sends 1011
     * to the handler and shows nothing. loopTimes is not reset here, so it carries over from
     * earlier messages unless setLoopNumber runs again.
     */
    public void loadData(List<Map<String, String>> list, Handler handler) {
        this.callbackHandler = handler;
        this.index = 0;
        Map<String, String> map = list.get(this.index);
        Logger.info("TAG", "n.get(Constant.variable):" + map.get(StoragePaths.tokenState));
        if (StringUtils.isBlankPath(map.get(StoragePaths.tokenState))) {
            handler.sendEmptyMessage(1011);
            return;
        }
        this.sourceText = map.get(StoragePaths.tokenState);
        if (!StringUtils.isBlank(this.sourceText)) {
            this.messageHandler.sendEmptyMessage(200);
        }
    }

    /**
     * duration is in seconds. onTick is empty, and starting again cancels the previous timer, so
     * only the latest countdown can stop the text.
     */
    public final void startCountDown(long duration) {
        Logger.debugTagged("tvpush", duration + "s will over msg_scroll ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.debugTagged("tvpush", "MarqueeView startCountDownTimer complete");
                stopScroll();
            }
        };
        countDownTimer.start();
    }

    public void resumeScroll() {
        this.running = true;
        invalidate();
    }

    public void show() {
        this.running = true;
        this.setVisibility(View.VISIBLE);
        this.setDisplayText(this.sourceText);
        invalidate();
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * Any exception, such as callbackHandler still being null because loadData never ran, is
     * caught and logged after the view has already been cleared and hidden.
     */
    public void stopScroll() {
        try {
            cancelTimer();
            setText("");
            hide();

            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            message.what = 1016;
            bundle.putString("pushMessageId", this.newsId);
            message.setData(bundle);
            this.callbackHandler.sendMessage(message);

        } catch (Exception e) {
            Logger.debugTagged("tvpush", "stopMsg exception " + e.getMessage());
        }
    }

    public void requestHide() {
        if (this.messageHandler != null) {
            this.messageHandler.sendEmptyMessage(1012);
        }
    }

    public void hide() {
        this.running = false;
        this.setVisibility(View.INVISIBLE);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.running) {
            canvas.drawText(this.displayText, this.endX - this.scrollX, this.baselineY, this.paint);
            // With speed 3, the 2220-pixel trip from the setDisplayText example takes about 740
            // frames.
            this.scrollX += this.scrollStep;
            if (this.scrollX > this.endX) {
                // Resetting scrollX puts the next pass back at the right-hand start point; running
                // stays false until a 202 arrives.
                this.scrollX = this.textWidth;
                this.running = false;
                // With a duration, loopTimes is pinned at 1 and passes repeat, leaving the stop to
                // the countdown or requestHide.
                if (this.newsDuration > 0) {
                    Logger.debugTagged("tvpush", "layoutMarqueeTextView play with duration and mNewsDuration=" + this.newsDuration);
                    this.loopTimes = 1;
                    if (this.messageHandler != null) {
                        this.messageHandler.sendEmptyMessageDelayed(202, this.loopInterval);
                    }
                } else {
                    // Without a duration, loopTimes counts passes: starting from 3 the passes
                    // leave 2, 1, then 0, so three passes run before 1012 stops the text.
                    this.loopTimes--;
                    Logger.debugTagged("tvpush", "layoutMarqueeTextView scroll times = " + this.loopTimes);
                    if (this.messageHandler != null) {
                        if (this.loopTimes > 0) {
                            this.messageHandler.sendEmptyMessageDelayed(202, this.loopInterval);
                        } else {
                            Logger.debugTagged("tvpush", "layoutMarqueeTextView mTimes<0 MSG_STOP_SHOW");
                            this.messageHandler.sendEmptyMessage(1012);
                        }
                    }
                }
            }
            // Invalidating again schedules the next frame; once running is false, onDraw just
            // falls through to super.onDraw.
            invalidate();
        }
        super.onDraw(canvas);
    }

    public void setLoopNumber(int loopTimes) {
        this.loopTimes = loopTimes;
    }

    public void setNewsDuration(long duration) {
        this.newsDuration = duration;
        Logger.debugTagged("tvpush", "MarqueeText set duration=" + this.newsDuration);
    }

    public void setNewsId(String id) {
        this.newsId = id;
    }

    /**
     * Read by setDisplayText, so a new speed takes effect at the next show, not in a pass already
     * running.
     */
    public void setTextRollSpeed(int speed) {
        this.rollSpeed = speed;
    }

    /**
     * Milliseconds between passes, read each time a pass ends.
     */
    public void setLoopIntervalTime(int interval) {
        this.loopInterval = interval;
    }
}
