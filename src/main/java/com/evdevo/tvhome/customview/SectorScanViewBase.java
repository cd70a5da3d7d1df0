/*
 * Draws a ring with a pie wedge that grows clockwise from 12 o'clock as setProgress rises from 0
 * to 100, with the wedge's radius adjustable through sectorPadding. onSizeChanged computes
 * concentric bounds from the smaller side of the view. onDraw fills the wedge in sectorRect and
 * works out the ring radius itself on each frame. Both setters call onSizeChanged, so new values
 * apply without a size change.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorScanViewBase extends View {
    public Paint paint ;
    public RectF outerRect; // 圆环的外框区域
    public RectF middleRect; // 扇形的外框区域
    public RectF sectorRect; // 扇形的绘制区域
    public float sweepAngle = 0; // 扇形的角度
    public int ringWidth = 20; // 圆环的宽度

    /**
     * Subtracted from the wedge radius, so this negative default pushes the wedge 5 pixels past
     * the ring's inner edge, under its stroke; a positive value leaves a gap instead.
     */
    public int sectorPadding = -5; // 扇形的内边距

    public SectorScanViewBase(Context context) {
        super(context);
        initPaint();
    }

    public SectorScanViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SectorScanViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRect = new RectF();
        middleRect = new RectF();
        sectorRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.WHITE); // 圆环颜色
        // The radius minus half the stroke keeps the stroke inside the view; with the numbers in
        // onSizeChanged, it spans 80 to 100.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2f, paint);

        // 绘制扇形
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE); // 扇形颜色
        // useCenter true fills a wedge from the center; a sweepAngle of 0 draws nothing.
        canvas.drawArc(sectorRect, -90, sweepAngle, true, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float centerX = w / 2f;
        float centerY = h / 2f;
        // Example: a 200 by 200 view with ringWidth 20 gives radius 100, a middle radius of 80 at
        // the ring's inner edge, and a wedge radius of 85 with the default padding.
        float radius = Math.min(w, h) / 2f;

        // 计算圆环的外框区域
        outerRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // 计算扇形的外框区域
        float middleRadius = radius - ringWidth;
        middleRect.set(centerX - middleRadius, centerY - middleRadius, centerX + middleRadius, centerY + middleRadius);

        // 计算扇形的绘制区域
        float sectorRadius = middleRadius - sectorPadding;
        sectorRect.set(centerX - sectorRadius, centerY - sectorRadius, centerX + sectorRadius, centerY + sectorRadius);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100 and scaled by 3.6, so 25 gives a quarter wedge of 90 degrees.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        sweepAngle = progress * 3.6f; // 扇形的角度

        invalidate(); // 重绘View
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        // The bounds are recomputed now, since a layout of the same size calls no onSizeChanged.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout(); // 重新布局View
    }

    public void setSectorPadding(int sectorPadding) {
        this.sectorPadding = sectorPadding;
        // The sector bounds are recomputed now, since a layout of the same size calls no
        // onSizeChanged. The ring reads ringWidth on every draw.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout(); // 重新布局View
    }
}
