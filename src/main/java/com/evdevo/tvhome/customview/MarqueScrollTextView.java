/*
 * Scrolls one line of text from right to left by drawing it at a shifting x position on each
 * onDraw, then repeats the pass a set number of times or until a countdown ends. setData posts
 * message 200 to the view's handler, which calls startMarquee; startMarquee calls prepareText to
 * measure the text and set the scroll bounds. onDraw moves the text and keeps invalidating until a
 * pass finishes. It then posts 202 after loopIntervalTime to resume, or 1012 to stop, and
 * stopScroll cancels the timer and hides the view. prepareText reads the speed and duration when
 * the marquee starts, so set them before setData.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.util.Logger;
import app.util.StringUtils;

import com.evdevo.tvhome.config.App;

public class MarqueScrollTextView extends TextView {


    public float textWidth = 0;
    public float scrollStep;
    public float viewWidth = 0;
    /**
     * Grows from textWidth to resetX during a pass; the x at which the text is drawn is endX minus
     * this value.
     */
    public float currentX = 0;
    public float textBaseline = 0;
    public float endX = 0;
    /**
     * prepareText overwrites this, so the 15 holds only until the first start.
     */
    public float resetX = 15;
    public boolean isScrolling = false;


    public Paint textPaint = null;

    public String newsId;
    public String text = "";
    /**
     * Passes left when newsDuration is 0; onDraw counts it down and stops the marquee at zero.
     */
    public int loopTimes = 3;
    /**
     * Pause in milliseconds between passes, used as the delay of message 202.
     */
    public long loopIntervalTime;
    public int textRollSpeed = 3;
    public String data;
    /**
     * Total display time in seconds; above zero it replaces loop counting with a countdown that
     * ends the marquee.
     */
    public long newsDuration = 0;
    public CountDownTimer countDownTimer;

    public MarqueScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }


    /**
     * 准备文本内容
     */
    public void prepareText(String data) {
        textPaint = getPaint();

        text = data;
        scrollStep = textRollSpeed;
        textWidth = textPaint.measureText(text);
        // 控件宽度
        viewWidth = getWidth();
        // getWidth is 0 before the first layout, so the display width is used as the scroll span
        // instead.
        if (viewWidth == 0) {
            viewWidth = App.getApplicationInstance().getWindowManager().getDefaultDisplay().getWidth();
        }
        // Example: with viewWidth 1920 and textWidth 400, endX is 2320 and resetX is 2720. The
        // text starts at x = 1920, just past the right edge, and the pass ends once x drops below
        // -400, fully off the left edge. At a step of 3 that takes about 774 frames.
        currentX = textWidth;
        endX = viewWidth + textWidth;
        resetX = viewWidth + textWidth * 2;
        // 文本绘制和控件对齐，只需要x值得计算，y值可以听过控件的底部进行计算，也可以微环境一个比较合理的高度值。
        textBaseline = getTextSize() + getPaddingTop();
        // Each start restarts the countdown, while resumeScroll between passes leaves it running.
        if (newsDuration > 0) { //根据消息的持续时间启动倒计时
            startCountDown(newsDuration);
        }
    }

    /**
     * 根据持续时间的需要活动倒计时
     */
    public final void startCountDown(long durationSeconds) { //持续时间单位是秒
        Logger.debugTagged("evdevo", durationSeconds + "s will over msg_scroll " );
        if (this.countDownTimer != null) { //如果存在取消之前的
            this.countDownTimer.cancel();
        }
        // CountDownTimer counts in milliseconds, hence the factor 1000; the ticks do nothing, and
        // only onFinish acts.
        this.countDownTimer = new CountDownTimer(durationSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.debugTagged("evdevo", "MarqueeView startCountDownTimer complete");
                stopScroll();

            }
        };
        this.countDownTimer.start();
    }


    public void resumeScroll() {
        isScrolling = true;
        invalidate();
    }

    public void startMarquee() {
        // 开始滚动
        isScrolling = true;
        this.setVisibility(VISIBLE);
        this.prepareText(data);
        invalidate();
    }

    public void stopScroll() {
        try {
            cancelCountDown();
            // This clears the TextView's own text, which super.onDraw draws. The scrolled string
            // lives in the text field and stops drawing once hideView clears isScrolling.
            this.setText("");
            hideView();
        } catch (Exception e) {
            Logger.debugTagged("zzkj", "stopMsg exception " + e.getMessage());
        }

    }

    public String getNewsId() {
        return newsId;
    }

    public MarqueScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void hideView() {
        isScrolling = false;
        this.setVisibility(INVISIBLE);
        invalidate();
    }


    /**
     * Built without a Looper argument, so messages run on the thread that constructed the view,
     * where startMarquee and stopScroll can touch it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200: // 开始显示
                    startMarquee();
                    break;
                // 201 and 1012 both stop the marquee.
                case 201:
                case 1012: // 停止显示
                    stopScroll();
                    break;
                case 202: // 恢复滚动
                    resumeScroll();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDraw(Canvas canvas) {
        if (isScrolling) {
            // Drawn before super.onDraw, so any text the TextView itself holds lands on top.
            canvas.drawText(text, endX - currentX, textBaseline, textPaint); // 绘制文本
            currentX += scrollStep; //绘制区域增加
            // 如果绘制区域大于当前的空间坐标
            if (currentX > resetX) {
                currentX = textWidth; // 行1绘制完成，紧接着从起点接着滚动
                isScrolling = false;
                if (newsDuration > 0) { //消息有持续时间，启动定时器来处理滚动
                    Logger.debugTagged("zzkj", "layoutMarqueeTextView play with duration and mNewsDuration=" + newsDuration);
                    // With a duration set, the count is pinned at 1, and passes repeat until the
                    // countdown calls stopScroll.
                    loopTimes=1;
                    if(handler!=null){
                        handler.sendEmptyMessageDelayed(202, loopIntervalTime);//重启动MSG_RESUME_SHOW的消息
                    }
                } else { //消息持续次数
                    loopTimes--;
                    Logger.debugTagged("zzkj", "layoutMarqueeTextView scroll times = " + loopTimes);
                    if (handler != null) {
                        // Example: loopTimes 3 gives three passes, since 2 and 1 resume and 0
                        // stops. A start value of 0 or less still plays one pass.
                        if (loopTimes > 0) {
                            handler.sendEmptyMessageDelayed(202, loopIntervalTime);//重启动MSG_RESUME_SHOW的消息
                        } else {
                            //通知上层不需要显示文本内容
                            Logger.debugTagged("zzkj", "layoutMarqueeTextView mTimes<0 MSG_STOP_SHOW");
                            handler.sendEmptyMessage(1012);
                        }
                    }
                }
            }
            // This keeps frames coming; after a pass ends, isScrolling is false, so the next frame
            // does not invalidate again until 202 resumes.
            invalidate(); // 继续绘制
        }

        super.onDraw(canvas);
    }

    public void setData(String data) {
        this.data = data;
        // Blank data is stored but starts nothing.
        if (!StringUtils.isBlank(data)) handler.sendEmptyMessage(200);
    }

    public void setLoopNumber(int loopTimes) {
        this.loopTimes = loopTimes;
    }

    public void setNewsDuration(long duration) {
        this.newsDuration = duration;
        Logger.debugTagged("zzkj", "MarqueeText set duration=" + this.newsDuration);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTextRollSpeed(int textRollSpeed) {
        this.textRollSpeed = textRollSpeed;
    }

    public void setLoopIntervalTime(int loopIntervalTime) {
        this.loopIntervalTime = loopIntervalTime;
    }
}
