/*
 * Wraps the Banner carousel so it never reports focus and leaves touch events to its children.
 * Once a DismissListener is set, it turns every key event into a dismiss call instead of normal
 * key handling.
 */
package com.evdevo.tvhome.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.callback.DismissListener;

import com.youth.banner.Banner;

public class NoFocusBanner extends Banner {
    public DismissListener keyListener;

    public NoFocusBanner(Context context) {
        super(context);
    }
    public NoFocusBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFocusBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //通过重写 isFocused() 方法，返回 false，让 Banner 控件始终不处于焦点状态
    @Override
    public boolean isFocused() {
        return false;
    }

    //不拦截触摸事件，交给子控件处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down and up alike, is consumed here and calls onDismiss; without a
        // listener, keys are handled as usual.
        if (keyListener != null) {
            keyListener.onDismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Overloads View.setOnKeyListener rather than replacing it, since it takes a DismissListener.
     */
    public void setOnKeyListener(DismissListener listener) {
        this.keyListener = listener;
    }
}
