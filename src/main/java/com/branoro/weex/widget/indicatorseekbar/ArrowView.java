/*
 * Draws a small filled triangle that points down. Its path and size are fixed when the view is
 * built, and only its color can change later, through setColor, which repaints the view.
 */
package com.branoro.weex.widget.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ArrowView extends View {

  public final Paint mPaint;
  public final Path mPath;
  public final int mWidth;
  public final int mHeight;

  public ArrowView(Context context) {
    this(context, null);
  }

  public ArrowView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mWidth = IndicatorUtils.dp2px(context, 12);
    mHeight = IndicatorUtils.dp2px(context, 7);
    mPath = new Path();
    // The path runs from top-left to top-right to the bottom middle, so the tip points down and
    // sits at half the width.
    mPath.moveTo(0, 0);
    mPath.lineTo(mWidth, 0);
    mPath.lineTo(mWidth / 2f, mHeight);
    mPath.close();
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(1f);
  }

  public void setColor(int color) {
    mPaint.setColor(color);
    invalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's measure specs and always reports the triangle's own size, so layout
    // cannot stretch it.
    setMeasuredDimension(mWidth, mHeight);
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.drawPath(mPath, mPaint);
  }
}
