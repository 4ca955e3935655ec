package com.branoro.smart.smarthomelib.view.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off; its children still receive touches.
 */
public class ScrollableViewPager extends ViewPager {
    public boolean mIsDisableScroll;

    public ScrollableViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ScrollableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsDisableScroll(boolean isDisableScroll) {
        mIsDisableScroll = isDisableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Declining to intercept stops the pager from taking over drags. onTouchEvent also
        // declines while scrolling is disabled, so a touch that reaches the pager cannot scroll it.
        if (mIsDisableScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsDisableScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
