/*
 * Draws a ring with a pie wedge inside it that grows clockwise from 12 o'clock as setProgress goes
 * from 0 to 100. onDraw works out the ring radius on each frame, while the wedge bounds come from
 * onSizeChanged, which setRingWidth also calls directly.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorScanView extends View {
    public Paint paint;
    public float sweepAngle = 0; // 扇形的角度
    public RectF arcRect; // 扇形的绘制区域
    /**
     * Ring stroke in pixels; it also sets how far the wedge is pulled in from the edge.
     */
    public int ringWidth = 10; // 圆环的宽度

    public SectorScanView(Context context) {
        super(context);
        initPaint();
    }

    public SectorScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SectorScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置圆环的中心点和半径
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half the stroke is subtracted so the stroke stays inside the view: a 200 by 200 view
        // with width 10 puts it from radius 90 to 100.
        float ringRadius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2f;

        // 绘制圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.WHITE);  //白色
        paint.setColor(Color.GREEN);  //绿色
        canvas.drawCircle(centerX, centerY, ringRadius, paint);

        // 绘制扇形
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE); // 扇形颜色
        // useCenter true joins the arc's ends to the center, which makes a filled wedge rather
        // than an arc.
        canvas.drawArc(arcRect, -90, sweepAngle, true, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float centerX = w / 2f;
        float centerY = h / 2f;
        // Subtracting the full ring width makes the wedge end at the ring's inner edge; with the
        // numbers above, its radius is 90.
        float radius = Math.min(w, h) / 2f - ringWidth;

        // 计算扇形的绘制区域
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public void setProgress(float progress) {
        // Values out of range are clamped, so -5 draws no wedge and 120 draws a full disc; 50 maps
        // to 180 degrees.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        // 计算扇形的角度
        sweepAngle = progress * 3.6f;

        invalidate(); // 重绘View
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        // The sector bounds are recomputed now, since a layout of the same size calls no
        // onSizeChanged. The ring reads ringWidth again on every draw.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout(); // 重新布局View
    }
}
