/*
 * Draws the image clipped to a circle or a rounded rectangle with an optional border. It turns the
 * drawable into a bitmap and fills the shape through a BitmapShader scaled to the area inside the
 * border. shapeType picks the shape; with 0, or a drawable that is neither a bitmap nor a plain
 * color, drawing falls back to the normal ImageView path. The shader is kept between frames and
 * rebuilt when the bitmap differs from the cached one.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BitmapShader bitmapShader;
    public Bitmap cachedBitmap;

    public RectF borderRect = new RectF();
    public RectF innerRect = new RectF();

    public Matrix shaderMatrix = new Matrix();
    public int shapeType = 0; // 0: 默认，1: 圆形，2: 圆角矩形
    public int borderColor = 0;
    /**
     * Stroke width in pixels; the image is inset by this much on every side.
     */
    public int borderWidth;
    public int cornerRadius;

    public RoundCornerImageView(@NonNull Context context) {
        super(context);
        // Only this constructor sets a shape and border. The attribute constructor leaves
        // shapeType at 0, so that view draws as a plain ImageView until the fields are assigned.
        shapeType = 2;
        borderColor = Color.TRANSPARENT;
        borderWidth = 10;
        cornerRadius = 20;
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public final Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, or a new bitmap filled with the color and sized to
        // the drawable's bounds, or null for any other drawable type.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // 获取颜色Drawable的宽高
            Rect rect = drawable.getBounds();
            int w = rect.right - rect.left;
            int h = rect.bottom - rect.top;

            // 获取颜色
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            int color = colorDrawable.getColor();

            // 创建与drawable具有相同宽高的Bitmap
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return b;
        } else {
            return null;
        }
    }


    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || shapeType == 0) {
            super.onDraw(canvas);
        } else {
            int mWidth = getWidth();
            int mHeight = getHeight();
            int size = Math.min(mWidth, mHeight);

            // Circle mode uses the square of the smaller side at the top-left; the rounded
            // rectangle fills the whole view.
            float width = shapeType == 1 ? size : mWidth;
            float height = shapeType == 1 ? size : mHeight;

            float halfBorderWidth = (float) borderWidth / 2;
            float borderWidthDouble = (float) borderWidth * 2;

            // Reuses the shader while the same bitmap comes back, so a bitmap drawable does not
            // allocate a shader on every frame.
            if (bitmapShader == null || !bitmap.equals(cachedBitmap)) {
                cachedBitmap = bitmap;
                bitmapShader = new BitmapShader(cachedBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            }

            if (null != bitmapShader) {
                // Stretches the bitmap onto the inner area without keeping its aspect ratio.
                // Example: a 200 by 100 view with border 10 and a 400 by 400 bitmap scales by
                // 180/400 = 0.45 and 80/400 = 0.2.
                shaderMatrix.setScale(
                        (width - borderWidthDouble) / bitmap.getWidth(),
                        (height - borderWidthDouble) / bitmap.getHeight());

                bitmapShader.setLocalMatrix(shaderMatrix);

            }

            bitmapPaint.setShader(bitmapShader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke width of 0 still draws a one-pixel hairline, so the color is made
            // transparent to hide the border completely.
            borderPaint.setColor(borderWidth > 0 ? borderColor : Color.TRANSPARENT);
            if (shapeType == 1) {
                // Example: size 100 and border 10 center the stroke on radius 45, so it spans 40
                // to 50. The image disc then has radius 40 around 50,50 in view coordinates and
                // fills the inside of the ring.
                canvas.drawCircle(size / 2f, size / 2f, size / 2f - halfBorderWidth, borderPaint);
                // The shift puts the inner area's top-left corner at the shader origin, so the
                // scaled bitmap lines up with the shape drawn next.
                canvas.translate(borderWidth, borderWidth);
                canvas.drawCircle(size / 2f - borderWidth, size / 2f - borderWidth, size / 2f - borderWidth, bitmapPaint);
            } else if (shapeType == 2) {
                borderRect.set(halfBorderWidth, halfBorderWidth, width - halfBorderWidth, height - halfBorderWidth);
                innerRect.set(0, 0, width - borderWidthDouble, height - borderWidthDouble);
                // The radii follow the inset so the curves stay concentric: cornerRadius 20 with
                // border 10 gives 15 for the stroke path and 10 for the image. Both stop at 0 when
                // the border is wider.
                float radius = cornerRadius - halfBorderWidth > 0 ? cornerRadius - halfBorderWidth : 0;
                float innerRadius = cornerRadius - borderWidth > 0 ? cornerRadius - borderWidth : 0;

                canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
                canvas.translate(borderWidth, borderWidth);
                canvas.drawRoundRect(innerRect, innerRadius, innerRadius, bitmapPaint);

            }
        }
    }
}
