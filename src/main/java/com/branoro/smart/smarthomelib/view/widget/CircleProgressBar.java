/*
 * Ring view that onDraw paints as a faint full circle plus a white arc starting at the top, whose
 * sweep is 360 degrees times mPercent. setRepeat starts an endless one-second animator whose
 * updates go to CircleProgressUpdateListener and whose every repeat calls the listener.
 * stopRepeat, which also runs on detach, cancels the animator and resets the ring to empty.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.widget.helpers.CircleProgressUpdateListener;

/**
 * Ring that fills clockwise while a scene runs; in repeat mode it fills again and again and asks
 * its listener after each round whether to go on.
 */
public class CircleProgressBar extends View {

    /**
     * Called after each full round of the repeating ring.
     */
    public interface OnRepeatListener {
        void onRepeat();
    }

    public float mPercent;
    public float mValue;
    public float mMaxValue = 100f;
    public ValueAnimator mAnimator;
    public OnRepeatListener mRepeatListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRepeat(OnRepeatListener listener) {
        mRepeatListener = listener;
        // Any running animator is cancelled first, so two animators never drive the ring at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new CircleProgressUpdateListener(this));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mRepeatListener != null) {
                    mRepeatListener.onRepeat();
                }
            }
        });
        mAnimator.start();
    }

    public void stopRepeat() {
        mRepeatListener = null;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Progress is reset, and invalidate redraws the ring empty.
        mPercent = 0f;
        mValue = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window, so it does not keep running
        // for a detached view.
        stopRepeat();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side, at least 2 px, and the oval is inset by it
        // on each side. Example: a 120 px square gives a 10 px stroke and an oval from 10 to 110.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // -90 degrees is the top; mPercent 0.25 sweeps 90 degrees, a quarter ring clockwise.
        canvas.drawArc(mOval, -90, 360 * mPercent, false, mPaint);
    }
}
