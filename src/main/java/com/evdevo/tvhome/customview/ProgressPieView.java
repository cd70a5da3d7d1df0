/*
 * Draws a circular progress indicator: a filled disc, a clockwise arc from 12 o'clock whose length
 * follows setProgress, and a ring outline, in that order. onSizeChanged fixes the square size and
 * arc bounds that onDraw relies on. The three paints are built once at construction from the color
 * and width fields.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressPieView extends View {
    public Paint progressPaint; // 进度环的画笔
    public Paint fillPaint; // 填充圆的画笔
    public Paint strokePaint; // 外圆环的画笔
    public float sweepAngle = 0; // 进度环的角度
    public RectF arcRect; // 进度环的绘制区域
    public int progressColor = Color.WHITE; // 进度环的颜色
    public int ringColor = Color.BLACK; // 外圆环的颜色
    public int fillColor = Color.RED; // 填充圆的颜色
    /**
     * The paints copy this width at construction, while the arc bounds and the radius read it
     * again on each size change and draw.
     */
    public float strokeWidth = 10; // 外圆环和进度环的宽度
    /**
     * Smaller side of the view; all drawing stays within the top-left square of this size.
     */
    public int viewSize; // 视图的大小（正方形）

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // 初始化外圆环的画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(ringColor);
        strokePaint.setStrokeWidth(strokeWidth);

        // 初始化填充圆的画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        // 初始化进度环的画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: viewSize 100 and strokeWidth 10 give radius 45, so the stroke spans 40 to 50
        // from the center and stays inside the view.
        float radius = (viewSize - strokeWidth) / 2; // 半径等于（视图大小 - 外圆环宽度）/ 2

        // 绘制填充圆
        canvas.drawCircle(viewSize / 2f, viewSize / 2f, radius, fillPaint);

        // 绘制进度环
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);

        // 绘制外圆环
        canvas.drawCircle(viewSize / 2f, viewSize / 2f, radius, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = Math.min(w, h);
        // Inset by half the stroke, so the arc lies on the same radius as the circles drawn in
        // onDraw and its stroke stays inside the square.
        arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewSize - strokeWidth / 2, viewSize - strokeWidth / 2);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100 and then scaled by 3.6, so 25 gives a 90 degree sweep and 150 a full
        // circle.
        sweepAngle = Math.max(0, Math.min(progress, 100)) * 3.6f; // 将进度值转换为角度值
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        // The setters update the paint as well, since the color fields are copied into the paints
        // only at construction.
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillPaint.setColor(fillColor);
        invalidate();
    }
}
