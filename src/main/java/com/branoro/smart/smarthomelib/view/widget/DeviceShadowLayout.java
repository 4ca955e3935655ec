/*
 * Suppresses a child's click when the finger has stayed down too long. dispatchTouchEvent stamps
 * each press and flags a long press once a move arrives more than mLongClickTime ms later.
 * onInterceptTouchEvent then reads that flag to take the rest of the gesture, and clears it on
 * release or cancel.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dd.ShadowLayout;

import app.smart.core.util.log.Logger2;

/**
 * 修改长按时仍然触发Click事件的问题
 */
public class DeviceShadowLayout extends ShadowLayout {

    public long mPointDownTime;
    public boolean isLongPressed = false;
    public int mLongClickTime = 200;

    public DeviceShadowLayout(Context context) {
        this(context, null);
    }

    public DeviceShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_DOWN falls through into the move check. Right after the timestamp the elapsed
            // time is about 0, so a fresh press never counts as long.
            case MotionEvent.ACTION_DOWN:
                Logger2.d("Point Down");
                mPointDownTime = System.currentTimeMillis();
            case MotionEvent.ACTION_MOVE:
                Logger2.d("Point Move");
                long currentTime = System.currentTimeMillis();
                if (currentTime - mPointDownTime > mLongClickTime) {
                    isLongPressed = true;
                    // Consumed here without calling super, so moves after the threshold never
                    // reach the children.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Captured before the reset below, so the UP that ends a long press is still intercepted,
        // which cancels the child's pending click.
        boolean wasLongPressed = isLongPressed;
        switch (e.getAction()) { //拦截后交给自己的onTouchEvent
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLongPressed = false;
                break;
        }
        if (wasLongPressed) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }
}
