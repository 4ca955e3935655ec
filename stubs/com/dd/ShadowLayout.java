// Stand-in for ShadowLayout (com.dd:shadow-layout), not served by Maven Central: a frame that draws a soft
// shadow behind its child.
package com.dd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mShadowRadius;
    private float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attrs are ignored, with a fixed 4 dp shadow, 8 dp corners and a fixed colour,
        // whereas the library reads radius, colour and offsets from the XML attributes.
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = 4 * density;
        mCornerRadius = 8 * density;
        mShadowPaint.setColor(Color.argb(40, 0, 0, 0));
        setWillNotDraw(false);
        int pad = (int) mShadowRadius;
        setPadding(pad, pad, pad, pad);
    }

    public void setShadowColor(int color) {
        mShadowPaint.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowRadius / 2, mShadowRadius, getWidth() - mShadowRadius / 2, getHeight());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mShadowPaint);
        super.onDraw(canvas);
    }
}
