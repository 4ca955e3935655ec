/*
 * onDraw paints everything from the framing rectangle the CameraManager gives, so nothing is drawn
 * until setCameraManager has been called. The scan line is drawn at scanLineTop. On the first draw
 * a repeating animator starts, with an update listener that is handed this view. Possible result
 * points are added under the view's lock through addPossibleResultPoint and cleared after each
 * draw, so each one shows for a single frame.
 */
package com.branoro.smart.community.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import app.scan.camera.CameraManager;
import app.scan.view.ViewfinderAnimatorUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan screen's overlay: the dimmed surroundings, the viewfinder square, the moving scan line
 * and the points the decoder thinks may belong to a code.
 */
public final class ViewfinderView extends View {

    public CameraManager cameraManager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int maskColor = 0x60000000;
    public final int frameColor = Color.parseColor("#FF1E90FF");
    public int scanLineTop;
    public ValueAnimator valueAnimator;
    public List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        // The four rectangles cover the area above, left of, right of and below the frame with the
        // translucent mask, leaving the frame itself clear.
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);

        // Created lazily on the first draw, once the frame bounds are known. The animated value
        // runs from the frame's top to its bottom over 3000 ms and repeats until
        // onDetachedFromWindow cancels it.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(frame.top, frame.bottom);
            valueAnimator.setDuration(3000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ViewfinderAnimatorUpdateListener(this));
            valueAnimator.start();
        }
        paint.setStyle(Paint.Style.FILL);
        // The line reuses the frame colour from the stroke step and is 4 px tall.
        canvas.drawRect(frame.left, scanLineTop, frame.right, scanLineTop + 4, paint);

        // Points are offset by the frame's top-left corner, so they are treated as relative to the
        // frame. Clearing under the same lock means a point added during a draw waits and is then
        // kept for the next one.
        synchronized (this) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 4, paint);
            }
            possibleResultPoints.clear();
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animation is stopped so it no longer calls back into a detached view.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
