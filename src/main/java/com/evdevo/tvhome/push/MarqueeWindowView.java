/*
 * Shows pushed marquee text in an overlay surface: the text is rendered once per pass into a
 * bitmap and slid across rect, either right to left or bottom to top. setData queues SHOW. While
 * the view is invisible, showWindow only makes it visible; once the surface exists, surfaceCreated
 * queues SHOW again, which sets running and starts a ShowThread that calls startScroll and then
 * scrollText. A finished pass posts SCROLL for another pass after five seconds, or HIDE.
 * hideWindow, also reached from the duration countdown, clears running, drops queued messages and
 * tells finishListener whether a duration was still set. running, loopNumber, duration, rect and
 * holder are shared between the handler's thread and the ShowThread, so style setters and rect
 * should be set before setData.
 */
package com.evdevo.tvhome.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import app.util.Logger;

import com.evdevo.tvhome.bean.MessageBean;
import com.evdevo.tvhome.config.App;


/**
 * Overlay surface that scrolls a pre-rendered text bitmap through rect. Each frame is one
 * lockCanvas/unlockCanvasAndPost; each pass runs on its own ShowThread, and the other steps are
 * driven by messages on handler.
 */
public class MarqueeWindowView extends SurfaceView implements SurfaceHolder.Callback {

    public MarqueeWindowView.ShowThread showThread;
    public SurfaceHolder holder;
    //显示的设置
    public int textSize = 36;//字体大小
    public int textColor = Color.WHITE;// 白色默认
    public int bgColor = Color.TRANSPARENT; //背景颜色
    public int speed = 2; // 滚动速度
    //文字滚动的方向，0：从右到左；1：从下到上
    public int direction = 0;//0,1两个值可选
    //文字对齐的方式，1：左，2：右，3：上，4：下，其他值居中
    public int align = 0;
    //是否正在滚动中
    // Written on the handler's thread and read by the ShowThread of a running pass.
    public volatile boolean running = false;
    //用于显示文字滚动的区域
    public Rect rect;//
    public Rect currentRect;//当前绘制的区域
    public Paint bitmapPaint;
    public Paint bgPaint;
    public Paint maskPaint;
    public Bitmap bitmap;
    public Canvas canvas;
    public int textHeight;
    public int textWidth;
    public int canvasWidth;
    public int canvasHeight;
    public int loopNumber = 3; //滚动循环次数
    /**
     * Its text is read again at the start of every pass, so a setData between passes changes what
     * the next pass shows.
     */
    public MessageBean.DataBean.ListBean data;
    public long duration; //显示时长（秒）
    private final static int SHOW = 0;
    private final static int HIDE = 1;
    private final static int SCROLL = 20200902;
    public FinishListener finishListener;
    public ShowListener showListener;
    public String newsId;
    public CountDownTimer countDownTimer;

    /**
     * The view starts invisible, so no surface exists until showWindow makes it visible. The
     * transparent format and top z-order leave only the drawn text and rect background covering
     * what lies beneath.
     */
    public MarqueeWindowView(Context context) {
        super(context);
        this.setVisibility(INVISIBLE);
        setZOrderOnTop(true);
        holder = getHolder();
        holder.addCallback(this);
        this.setFocusable(false);
        this.setSelected(false);
        holder.setFormat(PixelFormat.TRANSPARENT);
        rect = new Rect();
    }

    /**
     * Runs one pass (startScroll) off the handler's thread, so the frame loop never blocks it.
     */
    public class ShowThread extends Thread {
        @Override
        public void run() {
            startScroll();
        }
    }

    /**
     * True only while a pass's thread is alive, so it reads false in the five-second gap between
     * repeat passes.
     */
    public boolean isShowing() {
        return showThread != null && showThread.isAlive();
    }

    public String getNewsId() {
        return newsId;
    }

    public Rect getRect() {
        return rect;
    }

    /**
     * textWidth gets a 20-pixel margin beyond the measured bounds and textHeight is 1.25 times
     * their height: bounds of 400 by 30 give 420 by 37.
     */
    public final void measureHorizontal(String str) {
        Paint bitMapPaint = new Paint();
        bitMapPaint.setTextSize(textSize);

        Rect bitMapRect = new Rect();
        bitMapPaint.getTextBounds(str, 0, str.length(), bitMapRect);
        int margin = 20;
        textWidth = bitMapRect.width() + margin;
        textHeight = (int) (1.25 * bitMapRect.height());
    }

    /**
     * Sizes a single column: the width of the glyph 我, and 1.25 of its height for each character
     * of str.
     */
    public final void measureVertical(String str) {
        Paint bitMapPaint = new Paint();
        bitMapPaint.setTextSize(textSize);

        Rect bitMapRect = new Rect();
        bitMapPaint.getTextBounds("我", 0, "我".length(), bitMapRect);
        textWidth = bitMapRect.width();
        textHeight = (int) (1.25 * bitMapRect.height() * str.length());
    }

    /**
     * Rebuilt on every pass, so textSize and textColor changes apply from the next pass.
     */
    public final void createHorizontalBitmap(String str) {
        measureHorizontal(str);
        bitmap = Bitmap.createBitmap(textWidth, textHeight+4, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true); //消除文字边缘锯齿，但是我会先绘制文字到位图中，背景不能背蒙住了
        p.setColor(textColor);
        p.setTextSize(textSize);
        tempCanvas.drawText(str, 0, textSize, p);

    }

    public final void createVerticalBitmap(String str) {
        measureVertical(str);
        bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true); //消除文字边缘锯齿，但是我会先绘制文字到位图中，背景不能背蒙住了
        p.setColor(textColor);
        p.setTextSize(textSize);
        // Baselines step by 1.1 times textSize: with size 36 they fall at 39, 79 and 118 for three
        // characters.
        for (int i = 0; i < str.length(); i++) {
            canvas.drawText(String.valueOf(str.charAt(i)), 0, (int) (textSize * (i + 1) * 1.1), p);
        }
    }

    //准备画笔和画布，清空画布后开始滚动
    public final void startScroll() {
        // An empty text ends the thread at once with nothing posted, so no repeat or HIDE follows.
        if (data.getText().isEmpty()) {
            Logger.debugTagged("tvpush", "marquee content is null");
            return;
        }
        try {
            // This first lock only reads the surface size so the paints can be built; a null
            // canvas means the surface is not ready, and the pass ends with nothing posted.
            canvas = holder.lockCanvas();
            if (canvas == null) {
                Logger.debugTagged("tvpush", "ShowThread canvas=null");
                return;
            }
            bitmapPaint = new Paint();
            bgPaint = new Paint();
            bgPaint.setColor(bgColor);
            maskPaint = new Paint();
            // Alpha 0 under SRC_IN leaves zero alpha wherever the mask is drawn, so the strips
            // beside rect are erased rather than painted over.
            maskPaint.setAlpha(0);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // A copy, so scrollText can detect a later change to rect by comparing the two.
            currentRect = new Rect(rect);
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            holder.unlockCanvasAndPost(canvas);
            // Two posted transparent frames clear both buffers of a double-buffered surface, so no
            // frame from an earlier pass shows through.
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            holder.unlockCanvasAndPost(canvas);
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            holder.unlockCanvasAndPost(canvas);
            scrollText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the whole pass as a loop on the calling thread (a ShowThread) and blocks it until the
     * text has crossed rect or running turns false. A pass stopped that way posts nothing more.
     */
    public final void scrollText() {
        String showText = data.getText();
        Logger.debugTagged("tvpush", "push showText " + showText);
        if (showText == null) {
            return;
        }
        if (direction == 0) {
            //show text in bitmap
            createHorizontalBitmap(showText);
        } else {
            createVerticalBitmap(showText);
        }

        if (direction == 0) { //从右到左
            int fixedY;
            // Example: rect top 50, bottom 150 and textHeight 37 centre the bitmap at y 81.
            if (align == 3) {//顶部对齐
                fixedY = rect.top;
            } else if (align == 4) {
                fixedY = rect.bottom - textHeight;
            } else {
                fixedY = (rect.bottom + rect.top - textHeight) / 2;
            }

            // The masks are fixed from currentRect before the loop, so a rect change mid-pass
            // moves the background but not these strips.
            Rect blockRect1 = new Rect(0, currentRect.top, currentRect.left, currentRect.bottom);
            Rect blockRect2 = new Rect(currentRect.right, currentRect.top, canvasWidth, currentRect.bottom);

            int i;
            // x runs from rect.right until the bitmap's right edge clears rect.left: rect 100 to
            // 900, textWidth 420 and speed 2 give x 900, 898 down to -318, which is 610 frames.
            // speed must be positive, or the loop only ends when running is cleared.
            for (i = currentRect.right; i > currentRect.left - textWidth; i -= speed) {
                if (running == false) {
                    Logger.debugTagged("tvpush", "mRunningFlag == false-----" + running);
                    return;
                }
                // Rect.equals compares coordinates, so an in-place edit through setLayoutParams,
                // or a new rect from setRect, is picked up on the next frame.
                if (!currentRect.equals(rect)) {
                    currentRect = new Rect(rect);
                }
                canvas = holder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC); //清空画布
                canvas.drawRect(currentRect, bgPaint); //先给画布设置背景
                canvas.drawBitmap(bitmap, i, fixedY, bitmapPaint);//再把文字位图绘制到画布上
                canvas.drawRect(blockRect1, maskPaint);//2边设置mask遮住文字，实现逐显逐隐效果
                canvas.drawRect(blockRect2, maskPaint);
                holder.unlockCanvasAndPost(canvas);
            }

            // A set duration pins loopNumber to 1 and repeats every 5000 ms until hideWindow drops
            // the queued SCROLL.
            if (duration > 0) {
                Logger.debugTagged("tvpush", "play with duration and mNewsDuration=" + duration);
                loopNumber = 1;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(SCROLL, 5000);
                }
            } else {
                // Without a duration, loopNumber counts passes: from 3 the passes leave 2, 1 and
                // 0, so the third pass posts HIDE. It is not restored afterwards, so a later
                // message runs one pass unless setLoopNumber is called again.
                loopNumber--;
                Logger.debugTagged("tvpush", "scroll times = " + loopNumber);
                if (handler != null) {
                    if (loopNumber > 0) {
                        handler.sendEmptyMessageDelayed(SCROLL, 5000);
                    } else {
                        handler.sendEmptyMessage(HIDE);
                    }
                }
            }

        } else if (direction == 1) {//从下到上

            int fixedX;
            if (align == 1) {//左对齐
                fixedX = rect.left;
            } else if (align == 2) {
                fixedX = rect.right - textWidth;
            } else {
                fixedX = (rect.right + rect.left - textWidth) / 2;
            }

            // Mirrors the horizontal case: the masks lie above and below rect, and y runs from
            // rect.bottom until the bitmap's bottom clears rect.top.
            Rect blockRect1 = new Rect(currentRect.left, 0, currentRect.right, currentRect.top);
            Rect blockRect2 = new Rect(currentRect.left, currentRect.bottom, currentRect.right, canvasHeight);

            int i;
            for (i = currentRect.bottom; i > currentRect.top - textHeight; i -= speed) {
                if (running == false) {
                    return;
                }
                if (!currentRect.equals(rect)) {
                    currentRect = new Rect(rect);
                }
                canvas = holder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
                canvas.drawRect(currentRect, bgPaint);
                canvas.drawBitmap(bitmap, fixedX, i, bitmapPaint); //i在逐渐减小
                canvas.drawRect(blockRect1, maskPaint);//2边设置mask
                canvas.drawRect(blockRect2, maskPaint);
                holder.unlockCanvasAndPost(canvas);

            }
            if (duration > 0) {
                Logger.debugTagged("tvpush", "play with duration and mNewsDuration=" + duration);
                loopNumber = 1;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(SCROLL, 5000);
                }
            } else {
                loopNumber--;
                Logger.debugTagged("tvpush", "scroll times = " + loopNumber);
                if (handler != null) {
                    if (loopNumber > 0) {
                        handler.sendEmptyMessageDelayed(SCROLL, 5000);
                    } else {
                        handler.sendEmptyMessage(HIDE);
                    }
                }
            }

        } else {
            android.util.Log.e("MarqueeView", "run(): wrong params: roll direction=" + direction);
        }
    }

    /**
     * duration is in seconds, and only onFinish acts. Starting again cancels the earlier timer,
     * which matters because both showWindow and surfaceCreated call this.
     */
    public final void startCountDown(long duration) {
        Logger.debugTagged("tvpush", duration + "s will over msg_scroll ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1000L * duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.debugTagged("tvpush", "MarqueeWindowView startCountDownTimer complete");
                MarqueeWindowView.this.duration = 0;
                hideWindow();
            }
        };
        countDownTimer.start();

    }

    /**
     * 显示窗口（ 显示滚动文字）
     */
    public void showWindow() {
        // Starts a new ShowThread without checking for a live one, so two passes can draw at once
        // unless running was cleared first.
        if (this.getVisibility() == VISIBLE) {
            running = true;
            showThread = new ShowThread();
            showThread.start();
            setZOrderOnTop(true);
            if (showListener != null) {
                showListener.onShow();
            }
            if (duration > 0) {
                startCountDown(duration);
            }
        } else {
            this.setVisibility(VISIBLE);
        }

    }

    /**
     * 隐藏窗口
     */
    public void hideWindow() {
        // Clearing running makes a live pass return at its next frame. Removing all messages drops
        // any queued SHOW, HIDE or SCROLL, including a SHOW queued by setData.
        running = false;
        this.setVisibility(INVISIBLE);
        cancelTimer();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // needReload is true only if duration is still positive here; the countdown and
        // surfaceDestroyed both zero it before this can run from them.
        if (finishListener != null) {
            if (duration > 0) {
                finishListener.onFinish(true, newsId);
            } else {
                finishListener.onFinish(false, newsId);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        WindowManager windowManager = App.getApplicationInstance().getWindowManager();
        windowManager.removeView(this);
        super.onDetachedFromWindow();
    }

    public void setAlign(int align) {
        this.align = align;
    }

    /**
     * Only stores the colour used to fill rect each frame; super is not called, and bgPaint is
     * rebuilt in startScroll, so the change shows from the next pass.
     */
    @Override
    public void setBackgroundColor(int color) {
        // 设置背景颜色
        this.bgColor = color;
    }

    /**
     * Assigns data even when it is null, but a null value posts nothing. A non-null value is shown
     * at once whenever no pass thread is alive, including during the gap between repeats.
     */
    public void setData(MessageBean.DataBean.ListBean data) {
        Logger.debugTagged("tvpush", "setData");
        this.data = data;
        if (data != null) {
            // A repeat pass of the old data is not run alongside the new one.
            handler.removeMessages(SCROLL);
            if (isShowing()) { //正在显示中，再发消息
                // Clearing running makes the live pass return at its next frame; the 1000 ms delay
                // gives it time to do so before showWindow starts the next thread.
                this.setVisibility(INVISIBLE);
                running = false;
                handler.sendEmptyMessageDelayed(SHOW, 1000);
            } else {
                handler.sendEmptyMessage(SHOW);
            }
        } else {
            Logger.debugTagged("tvpush", "marqueeView recice data is null");
        }

    }

    /**
     * Other values are logged and ignored, keeping the previous direction.
     */
    public void setDirection(int direction) {
        if (direction == 0 || direction == 1) {
            this.direction = direction;
        } else {
            android.util.Log.e("MarqueeView", "setDirection(): wrong params: roll direction=" + direction);
        }
    }


    /**
     * These overload View.setLayoutParams rather than override it: they only write rect in place
     * and leave the view's own layout alone. width and height must be pixel sizes; MATCH_PARENT or
     * WRAP_CONTENT would give a negative span.
     */
    public void setLayoutParams(AbsoluteLayout.LayoutParams params) {
        rect.left = params.x;
        rect.top = params.y;
        rect.right = params.x + params.width;
        rect.bottom = params.y + params.height;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        rect.left = params.leftMargin;
        rect.top = params.topMargin;
        rect.right = params.leftMargin + params.width;
        rect.bottom = params.topMargin + params.height;
    }

    public void setLoopNumber(int loopNumber) {
        this.loopNumber = loopNumber;
    }

    public void setNewsDuration(long duration) {
        this.duration = duration;
        Logger.debugTagged("tvpush", "MarqueeWindowView set duration=" + this.duration);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Replaces the reference, so later setLayoutParams calls write into the caller's Rect, and a
     * running pass adopts it at its next frame.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTextColor(int color) {
        // 设置文字颜色
        textColor = color;
    }

    public void setTextSize(int size) {
        // 设置文字大小
        textSize = size;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("MarqueeView", "surfaceChanged()");
        this.holder = holder;
    }

    /**
     * Posts SHOW so the pass starts once the surface can be locked. The countdown started here is
     * replaced by the one showWindow starts, if any.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debugTagged("tvpush", "surfaceCreated()");
        this.holder = holder;
        handler.sendEmptyMessage(SHOW);
        if (duration > 0) {
            startCountDown(duration);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debugTagged("tvpush", "surfaceDestroyed()");
        running = false; //停止正在进行的while循环的重要依据
        // With holder null, a pass that still reaches lockCanvas throws, and the catch in
        // startScroll ends it.
        this.holder = null;
        // Zeroing these stops any repeat pass and makes a later hideWindow report needReload as
        // false. A SHOW that setData posted stays queued, so its new data is shown.
        loopNumber = 0;
        duration = 0;
        if (handler != null) {
            this.handler.removeMessages(SCROLL);
        }
        cancelTimer();
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface FinishListener {
        void onFinish(boolean needReload, String pushMessageId);
    }

    public interface ShowListener {
        void onShow();
    }

    /**
     * Bound to the looper of the constructing thread, so showWindow and hideWindow run on that
     * thread; SHOW and SCROLL start each pass on a ShowThread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW:
                    showWindow();
                    break;
                case HIDE:
                    hideWindow();
                    break;
                // running is not set here. A repeat pass draws only while running is still true
                // from showWindow; once hideWindow or surfaceDestroyed has cleared it, the new
                // thread ends at its first frame, after startScroll's clearing frames.
                case SCROLL:
                    showThread = new ShowThread();
                    showThread.start();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
}
