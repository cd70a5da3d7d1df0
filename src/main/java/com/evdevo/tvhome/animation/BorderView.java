/*
 * Draws one rectangle stroke with an anti-aliased paint of fixed colour. The stroke width comes
 * from the current BorderConfig at every draw, and the view fills whatever bounds its host lays
 * out.
 */
package com.evdevo.tvhome.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a focus border along the inside of its bounds, as set by a BorderConfig.
 */
public class BorderView extends View {
    public Paint paint;
    /**
     * Null until setBorderConfig; onDraw reads it without a check, so it must be set before the
     * first draw.
     */
    public BorderConfig config;

    public BorderView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#0F80FF"));
    }

    public void setBorderConfig(BorderConfig config) {
        this.config = config;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred half its width inside the padding, so the whole border lies
        // between borderPadding and borderPadding + borderWidth from each edge.
        float inset = config.borderPadding + config.borderWidth / 2f;
        paint.setStrokeWidth(config.borderWidth);
        // Example: padding 4 and width 6 on a 100×50 view give inset 7, a rectangle from (7,7) to
        // (93,43), and ink 4 to 10 px in from each edge.
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }

    /**
     * BorderView keeps the instance it is given, so later setter calls show at its next draw but
     * do not request one.
     */
    public static class BorderConfig {
        /** A solid rectangular stroke, the style BorderView draws. */
        public static final int BORDER_STYLE = 1;
        /** One solid colour, the colour mode BorderView draws. */
        public static final int COLOR_MODE = 1;

        public int borderStyle = BORDER_STYLE;
        /**
         * In pixels; left at 0, the paint draws a one-pixel hairline rather than nothing.
         */
        public int borderWidth;
        public int borderPadding;
        public int colorMode = COLOR_MODE;

        public void setBorderStyle(int borderStyle) {
            this.borderStyle = borderStyle;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setBorderPadding(int borderPadding) {
            this.borderPadding = borderPadding;
        }

        public void setColorMode(int colorMode) {
            this.colorMode = colorMode;
        }
    }
}
