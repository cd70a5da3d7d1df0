/*
 * A ViewPager whose finger paging can be switched off with noScroll, which starts true. While it
 * is set, the pager neither intercepts nor handles touches, so swipes do not change pages and the
 * page content gets the touches instead. Pages still change through setCurrentItem and through key
 * events, which pass straight to ViewPager.
 */
package com.evdevo.tvhome.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.Logger;

/**
 * ============================================================
 * <p>
 * 描 述 ：不滑动的ViewPager
 * <p>
 * ============================================================
 **/

public class NoScrollViewPager extends ViewPager {

    public boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    //是否允许拦截动作
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep the touch stream instead of the pager taking it
        // for a drag.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    //处理拦截事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    //设置当前项(item,是否平滑过渡)
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    //设置当前项item。
    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form logs. The two-argument override calls ViewPager directly.
        Logger.info("TAG", "setCurrentItem:" + item);
        super.setCurrentItem(item);
    }

    //分发按键事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
