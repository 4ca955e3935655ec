/*
 * Draws a circular progress ring: a background arc for the unfilled part, a filled centre circle,
 * a progress arc that starts at twelve o'clock and runs clockwise, an optional marker tick, an
 * optional square thumb at the arc's end, and optional value text with a unit. onMeasure makes the
 * view square, derives the ring radius and the canvas translation that puts the ring's centre at
 * the origin, and onDraw draws every shape relative to that origin. Setters store a value and
 * rebuild the affected Paint objects through the update methods, which invalidate. Progress is a
 * fraction of a full turn, and mMaxProgress scales it only for the text. Progress, marker, colours
 * and the thumb and marker flags are kept across state saves in a Bundle.
 */
package com.branoro.weex.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.utils.WXLogUtils;

import shared.ui.res.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HoloCircularProgressBar extends View {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so both methods must
     * use the same set.
     */
    public static final String INSTANCE_STATE_SAVEDSTATE = "saved_state";
    public static final String INSTANCE_STATE_PROGRESS = "progress";
    public static final String INSTANCE_STATE_MARKER_PROGRESS = "marker_progress";
    public static final String INSTANCE_STATE_PROGRESS_COLOR = "progress_color";
    public static final String INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR = "progress_background_color";
    public static final String INSTANCE_STATE_THUMB_VISIBLE = "thumb_visible";
    public static final String INSTANCE_STATE_MARKER_VISIBLE = "marker_visible";
    public float tmp = 0;

    public static final int TEXT_COLOR = 0xFF00B9EF;  // 文字颜色
    public static final int TEXT_SIZE = 50;

    /**
     * Ring bounds centred on (0,0), because onDraw first translates the canvas to the ring centre;
     * onMeasure sets them.
     */
    public final RectF mCircleBounds = new RectF();

    /**
     * Scratch rectangle reused for the thumb square on each draw, so onDraw allocates nothing for
     * it.
     */
    public final RectF mSquareRect = new RectF();

    /**
     * Starting stroke width only; the constructor replaces it through setWheelSize with the
     * stroke_width attribute times density.
     */
    public static final int CIRCLE_STROKE_WIDTH = 600;  // 圆边框宽度
    public static final String TAG = HoloCircularProgressBar.class.getSimpleName();
    /**
     * Both values are fractions of a full turn, where 0.25 is a quarter circle; the constructor
     * replaces the 0.3 start value when styled attributes are available.
     */
    public float mProgress = 0.3f, mMarkerProgress = 0f;
    public int mProgressColor;
    public int mProgressBackgroundColor;
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white, so the centre circle is white until
     * setInnerCircleColor is called.
     */
    public int mInnerCircleColor = -1;
    public int mTextColor;
    public int mTextSize;
    public Paint mBackgroundColorPaint = new Paint();
    public Paint mMarkerColorPaint;
    public Paint mProgressColorPaint;
    public Paint mInnerCircleColorPaint;
    public Paint mThumbColorPaint = new Paint(); //滑块
    public Paint mPercentTextPaint; // %
    public Paint mTextPaint; // text

    /**
     * Radius of the ring's stroke centreline in pixels, computed in onMeasure.
     */
    public float mRadius;
    public int mCircleStrokeWidth = CIRCLE_STROKE_WIDTH;
    public int mGravity = Gravity.CENTER;
    public int mHorizontalInset = 0, mVerticalInset = 0;

    public boolean mIsMarkerEnabled = false;
    // 是否在弧线结尾处有滑块
    public boolean mIsThumbEnabled = true;
    public boolean mIsTextNeedBold = false;
    public boolean isNeedShowDecimal = false;  // 是否显示小数
    public boolean isTextVisible = true; // 是否显示text

    /**
     * Thumb and marker anchor at angle 0 on the ring, (mRadius, 0); onDraw rotates the canvas to
     * move this point to the wanted angle.
     */
    public float mThumbPosX;
    public float mThumbPosY;
    public float mTranslationOffsetX;
    public float mTranslationOffsetY;
    /**
     * Static, so every instance shares the density of the context of the most recently constructed
     * bar.
     */
    public static float mDensity;   //屏幕密度
    /**
     * Set by setProgress when the value exceeds 1; onDraw then draws a full progress ring and
     * skips the background arc.
     */
    public boolean mOverrdraw = false;   // 进度大于100%是为true, 重绘

    /**
     * Used only for the text: progress 0.3 with max 100 shows "30".
     */
    public float mMaxProgress = 100.0f;  // 最大进度,不设置默认为100
    public String mUnit; // text单位
    /**
     * When above 0, this radius replaces half the measured width as the outer radius in onMeasure.
     */
    public int mCircularRealRadius = 0;   //外切圆的半径,如不设置默认为0
    /**
     * The constructor overwrites this with twice the stroke width.
     */
    public int mThumbRadius = 20;
    /**
     * With animation.
     */
    public ObjectAnimator mProgressBarAnimator;
    /**
     * Identifies the current update listener; listeners from earlier animate calls compare
     * themselves to this field and ignore their updates.
     */
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    public boolean isAnimationEnded;

    public void setDecimalStatus(boolean needShowDecimal){
        isNeedShowDecimal = needShowDecimal;
        invalidate();
    }

    /**
     * 开始和结束进度
     * @param progress value between [0...1]
     */
    public void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, int duration) {
        // Cancels any running animation first so that its listener stops driving the progress.
        stopAnimation();
        // ObjectAnimator drives the "progress" property through setProgress; with one value given,
        // the start value is read from getProgress.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        // The new listener is stored in the field before it is added, so a listener from an
        // earlier call sees that it is no longer current and returns early.
        animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Discard all updates if animation was changed in the meantime
                if (this != animatorUpdateListener) {
                    return;
                }

                // setProgress invalidates, so each animation frame triggers a redraw.
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        };
        mProgressBarAnimator.addUpdateListener(animatorUpdateListener);
        // The marker jumps straight to the target, so it shows the destination while the arc
        // animates toward it.
        progressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }

    public void stopAnimation(){
        WXLogUtils.i(TAG,"stopAnimation");
        // Marks the animation as ended and cancels any current animator, setting its duration to
        // 0.
        isAnimationEnded = true;
        if(mProgressBarAnimator != null){
            mProgressBarAnimator.cancel();
            mProgressBarAnimator.setDuration(0);
            WXLogUtils.i(TAG,mProgressBarAnimator.hashCode()+":mProgressBarAnimator.cancel();");
        }
    }

    public HoloCircularProgressBar(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public HoloCircularProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public HoloCircularProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        // Loads the style attributes, applies them through the setters, and then rebuilds the
        // paints with the final stroke width.
        super(context, attrs, defStyle);

        // 获取屏幕密度因子
        mDensity = context.getResources().getDisplayMetrics().density;
        // Load common values
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HoloCircularProgressBar, defStyle, 0);
        if (attributes != null) {
            try {
                setProgressColor(attributes.getColor(R.styleable.HoloCircularProgressBar_progress_color, 0xFF00FFFF));
                setProgressBackgroundColor(attributes
                        .getColor(R.styleable.HoloCircularProgressBar_progress_background_color, 0xFF00FF00));
                setProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_progress, 0f));
                setMarkerProgress(attributes.getFloat(R.styleable.HoloCircularProgressBar_marker_progress, 0f));
                // The attribute dimension, in pixels, goes to setWheelSize, which multiplies it by
                // mDensity again; with the default 10 at density 2 the stroke is 20.
                setWheelSize((int) attributes.getDimension(R.styleable.HoloCircularProgressBar_stroke_width, 10));
                setThumbEnabled(attributes.getBoolean(R.styleable.HoloCircularProgressBar_thumb_visible, true));
                setMarkerEnabled(attributes.getBoolean(R.styleable.HoloCircularProgressBar_marker_visible, true));
                mGravity = attributes.getInt(R.styleable.HoloCircularProgressBar_android_gravity, Gravity.CENTER);
            } finally {
                // Recycled in finally so the TypedArray is released even when a setter throws.
                attributes.recycle();
            }
        }
        // Thumb size follows the stroke set above: a stroke of 20 gives a thumb radius of 40.
        mThumbRadius = mCircleStrokeWidth * 2;
        updateBackgroundColor();
        updateMarkerColor();
        updateProgressColor();
        // The text size and colour are assigned after the paints are built, so the text paints
        // take them only when updateProgressColor next runs (setTextSize, setTextColor,
        // setTextBold, setProgressColor or setInnerCircleColor).
        mTextSize = TEXT_SIZE;
        mTextColor = TEXT_COLOR;
    }

    @Override
    public void onDraw(final Canvas canvas) {

        // Moves the origin to the ring centre computed in onMeasure, so every shape below uses
        // centre-relative coordinates.
        canvas.translate(mTranslationOffsetX, mTranslationOffsetY);

        /*
         * Draw the background
         */
        final float currentRotation = getCurrentRotation();
        if (!mOverrdraw) {
            // Android arc angles start at three o'clock and increase clockwise, so 270 is twelve
            // o'clock; the negative sweep covers the unfilled part counter-clockwise, for example
            // progress 0.25 gives rotation 90 and a sweep of -270.
            canvas.drawArc(mCircleBounds, 270f, -(360f - currentRotation), false, mBackgroundColorPaint);
        }
        /*
         * Draw the center circle
         */
        canvas.drawCircle(0, 0, mRadius - mCircleStrokeWidth / 2, mInnerCircleColorPaint);
        /*
         * Draw the progress or a full circle if overdrawing
         */
        canvas.drawArc(mCircleBounds, 270f, (mOverrdraw ? 360f : currentRotation), false, mProgressColorPaint);
        /*
         * Draw the marker
         */
        if (mIsMarkerEnabled) {
            // The canvas is rotated so the anchor point sits at the marker angle measured from
            // twelve o'clock, and a radial line is drawn across it; mThumbRadius/2 is integer
            // division, so a radius of 40 gives 28 px on each side.
            final float markerRotation = getMarkerRotation();
            // save and restore keep this rotation from affecting the thumb and text drawn later.
            canvas.save();
            canvas.rotate(markerRotation - 90f);
            canvas.drawLine((float) (mThumbPosX + mThumbRadius / 2 * 1.4), mThumbPosY, (float) (mThumbPosX - mThumbRadius / 2 * 1.4), mThumbPosY, mMarkerColorPaint);
            canvas.restore();
        }

        /*
         * Draw the thumb
         */
        if (isThumbEnabled()) {
            canvas.save();
            canvas.rotate(currentRotation - 90f);
            // The square's half-side uses integer division: a thumb radius of 40 gives 13, a 26 px
            // square centred on the arc's end.
            mSquareRect.left = mThumbPosX - mThumbRadius / 3;
            mSquareRect.right = mThumbPosX + mThumbRadius / 3;
            mSquareRect.top = mThumbPosY - mThumbRadius / 3;
            mSquareRect.bottom = mThumbPosY + mThumbRadius / 3;
            canvas.drawRect(mSquareRect, mThumbColorPaint);
            canvas.restore();
        }

        /*
         * Draw the inner text
         */
        if(isTextVisible){
            float textWidth = 0;
            float percentWidth = 0;
            // The unit is measured and drawn only when it is non-empty.
            boolean isNeedVisble = !TextUtils.isEmpty(mUnit);
            if(isNeedShowDecimal){
                // The value text width is used below to place the unit to its right.
                textWidth = mTextPaint.measureText(Float.toString(getProgress()*mMaxProgress));
            }else {
                textWidth = mTextPaint.measureText(Integer.toString((int)(getProgress()*mMaxProgress)));
            }
            if(isNeedVisble){
                // The extra 10 px is the gap between the value and the unit.
                percentWidth = mPercentTextPaint.measureText(mUnit)+10;
            }
            // Moves the baseline down by 9/24 of the text size, which places the glyphs near the
            // ring's vertical centre.
            float textHeight = mCircleBounds.centerY()+ mTextPaint.getTextSize()*9/24;
            if(isNeedShowDecimal){
                // The paints are centre-aligned, so moving the value left by half the unit width
                // centres value and unit together.
                canvas.drawText(Float.toString(getProgress()*mMaxProgress), mCircleBounds.centerX()-percentWidth/2, textHeight, mTextPaint);
            }else {
                canvas.drawText(String.valueOf((int) (getProgress()*mMaxProgress)), mCircleBounds.centerX()-percentWidth/2, textHeight, mTextPaint);
            }
            if (isNeedVisble) {
                // The unit's vertical offset is the difference between the half text sizes of the
                // two paints, which lines up the middles of the two texts.
                canvas.drawText(mUnit, mCircleBounds.centerX() + textWidth / 2, textHeight - mTextPaint.getTextSize()/2+mPercentTextPaint.getTextSize()/2, mPercentTextPaint);
            }
        }
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // getDefaultSize returns the suggested size for an UNSPECIFIED spec and the spec size
        // otherwise.
        final int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop()
            + getPaddingBottom(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft()
            + getPaddingRight(), widthMeasureSpec);

        final int diameter;
        // A spec of 0 is UNSPECIFIED with size 0, so the other dimension alone sets the diameter
        // and no insets apply.
        if (heightMeasureSpec == 0) {
            diameter = width;
            computeInsets(0, 0);
        } else if (widthMeasureSpec == 0) {
            diameter = height;
            computeInsets(0, 0);
        } else {
            // The smaller side becomes the diameter and the leftover goes to the gravity insets:
            // 300x200 gives a diameter of 200, dx 100 and dy 0.
            diameter = Math.min(width, height);
            computeInsets(width - diameter, height - diameter);
        }
        setMeasuredDimension(diameter, diameter);

        final float halfWidth = diameter * 0.5f;
        float drawedWith;
        // Reserves space outside the stroke centreline for the widest shape drawn. For a diameter
        // of 200, a stroke of 20 and a thumb radius of 40: 40*5/6 = 33.3, so the radius is
        // 100-33.3-0.5 = 66.2.
        if (isThumbEnabled()) {
            drawedWith = mThumbRadius * (5 / 6f);
        } else if (isMarkerEnabled()) {
            drawedWith = mCircleStrokeWidth * 1.4f;
        } else {
            drawedWith = mCircleStrokeWidth / 2f;
        }

        if (mCircularRealRadius > 0) {
            // A custom radius takes the place of half the width; the same reserve and 0.5 px
            // margin are subtracted.
            mRadius = (mCircularRealRadius - drawedWith - 0.5f);
        } else {
            mRadius = (halfWidth - drawedWith - 0.5f);
        }
        mCircleBounds.set(-mRadius, -mRadius, mRadius, mRadius);

        // At angle 0 the anchor is (mRadius, 0); onDraw's canvas rotation turns it to the wanted
        // angle.
        mThumbPosX = (float) (mRadius * Math.cos(0));
        mThumbPosY = (float) (mRadius * Math.sin(0));  // 滑块位置坐标

        // The translation puts the ring centre at half the diameter plus the gravity inset on each
        // axis.
        mTranslationOffsetX = (halfWidth + mHorizontalInset);
        mTranslationOffsetY = (halfWidth + mVerticalInset);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Only the Bundle built by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat(INSTANCE_STATE_PROGRESS));
            setMarkerProgress(bundle.getFloat(INSTANCE_STATE_MARKER_PROGRESS));
            final int progressColor = bundle.getInt(INSTANCE_STATE_PROGRESS_COLOR);
            // Paints are rebuilt only when a restored colour differs from the current one.
            if (progressColor != mProgressColor) {
                mProgressColor = progressColor;
                updateProgressColor();
            }
            final int progressBackgroundColor = bundle.getInt(INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR);
            if (progressBackgroundColor != mProgressBackgroundColor) {
                mProgressBackgroundColor = progressBackgroundColor;
                updateBackgroundColor();
            }
            mIsThumbEnabled = bundle.getBoolean(INSTANCE_STATE_THUMB_VISIBLE);
            mIsMarkerEnabled = bundle.getBoolean(INSTANCE_STATE_MARKER_VISIBLE);
            // The superclass gets back the state it saved, nested under its own key.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE_SAVEDSTATE));
            return;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested so that onRestoreInstanceState can pass it back
        // unchanged.
        bundle.putParcelable(INSTANCE_STATE_SAVEDSTATE, super.onSaveInstanceState());
        bundle.putFloat(INSTANCE_STATE_PROGRESS, mProgress);
        bundle.putFloat(INSTANCE_STATE_MARKER_PROGRESS, mMarkerProgress);
        bundle.putInt(INSTANCE_STATE_PROGRESS_COLOR, mProgressColor);
        bundle.putInt(INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR, mProgressBackgroundColor);
        bundle.putBoolean(INSTANCE_STATE_THUMB_VISIBLE, mIsThumbEnabled);
        bundle.putBoolean(INSTANCE_STATE_MARKER_VISIBLE, mIsMarkerEnabled);
        return bundle;
    }

    /**
     * @return 进度宽度.
     */
    public int getCircleStrokeWidth() {
        return mCircleStrokeWidth;
    }

    /**
     * @return 标尺进度 about 0 to 1
     */
    public float getMarkerProgress() {
        return mMarkerProgress;
    }

    /**
     * @return 进度 about 0 to 1
     */
    public float getProgress() {
        return mProgress;
    }

    /**
     * @return 进度颜色.
     */
    public int getProgressColor() {
        return mProgressColor;
    }

    /**
     * Sets the marker enabled state
     *
     * @param enabled True if the marker should be enabled
     */
    public void setMarkerEnabled(final boolean enabled) {
        mIsMarkerEnabled = enabled;
    }

    /**
     * Sets the progress of the marking indicator.
     */
    public void setMarkerProgress(float progress) {
        this.mMarkerProgress = progress;
    }

    /**
     * Sets the progress
     *
     * @param progress between [0...1]
     */
    public void setProgress(float progress) {
        // An equal value returns early without invalidating.
        if(progress == mProgress){
            return;
        }
        // Exactly 1 draws a complete progress arc without overdraw. Values above 1 set overdraw
        // and keep only the fraction: 1.25 leaves mProgress at 0.25 and draws a full ring, while
        // the text shows 25 out of 100.
        if (progress == 1) {
            mOverrdraw = false;
            mProgress = 1;
        } else {
            if (progress >= 1) {
                mOverrdraw = true;
            } else {
                mOverrdraw = false;
            }
            mProgress = (progress % 1);
        }
        invalidate();
    }

    /**
     * Sets the color of the background progress bar
     */
    public void setProgressBackgroundColor(int color) {
        mProgressBackgroundColor = color;
        // The marker paint also takes the background colour, so it is rebuilt too.
        updateMarkerColor();
        updateBackgroundColor();
    }

    /**
     * Sets the color of the progress the bar.
     */
    public void setProgressColor(int color) {
        mProgressColor = color;
        updateProgressColor();
    }

    /**
     * Set as true to show the blob at the end of the progress arc.
     */
    public void setThumbEnabled(boolean enabled) {
        mIsThumbEnabled = enabled;
    }

    /**
     * Sets the width of the wheel.
     */
    public void setWheelSize(int dimension) {
        // Converts the value to pixels with mDensity, for example 10 at density 2 gives 20, then
        // rebuilds every paint that uses the stroke width.
        mCircleStrokeWidth = (int) (dimension * mDensity);
        updateBackgroundColor();
        updateMarkerColor();
        updateProgressColor();
    }

    private float getCurrentRotation() {
        // Converts the fraction to degrees, for example 0.3 to 108.
        return 360 * mProgress;
    }

    private float getMarkerRotation() {
        return 360 * mMarkerProgress;
    }

    public boolean isMarkerEnabled() {
        return mIsMarkerEnabled;
    }

    public boolean isThumbEnabled() {
        return mIsThumbEnabled;
    }

    /**
     * Sets the horizontal/vertical gravity of the circle area within the view<br/>
     * <b>Attribute :</b> android:gravity<br/>
     * <b>Values :</b> left|center_horizontal|right - top|center_vertical|bottom
     */
    @SuppressLint("NewApi")
    private void computeInsets(int dx, int dy) {

        // Resolves relative gravity into left or right using the layout direction, then turns the
        // leftover space into insets: with center gravity and dx 100, mHorizontalInset is 50.
        int layoutDirection = mGravity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutDirection = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
        }

        switch (layoutDirection & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                mHorizontalInset = 0;
                break;

            case Gravity.RIGHT:
                mHorizontalInset = dx;
                break;

            case Gravity.CENTER_HORIZONTAL:
            default:
                mHorizontalInset = dx / 2;
                break;
        }
        switch (layoutDirection & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                mVerticalInset = 0;
                break;

            case Gravity.BOTTOM:
                mVerticalInset = dy;
                break;

            case Gravity.CENTER_VERTICAL:
            default:
                mVerticalInset = dy / 2;
                break;
        }
    }

    /**
     * Init the background color for the progress view.
     */
    private void updateBackgroundColor() {
        // A new Paint is created on each call, and invalidate schedules a redraw with it.
        mBackgroundColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundColorPaint.setColor(mProgressBackgroundColor);
        mBackgroundColorPaint.setStyle(Paint.Style.STROKE);
        mBackgroundColorPaint.setStrokeWidth(mCircleStrokeWidth);
        invalidate();
    }

    /**
     * Init the marker color for the progress view.
     */
    private void updateMarkerColor() {
        mMarkerColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkerColorPaint.setColor(mProgressBackgroundColor);
        mMarkerColorPaint.setStyle(Paint.Style.STROKE);
        // Half the ring stroke, with integer division.
        mMarkerColorPaint.setStrokeWidth(mCircleStrokeWidth / 2);
        invalidate();
    }

    /**
     * Init the progress color for the progress view.
     */
    private void updateProgressColor() {
        // Rebuilds the centre-circle, progress, thumb and both text paints. The value text is
        // mTextSize*density/2 and the unit text is mTextSize*density/3, so 50 at density 3 gives
        // 75 px and 50 px.
        mInnerCircleColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerCircleColorPaint.setColor(mInnerCircleColor);  // 设置中心圆的颜色
        mInnerCircleColorPaint.setAntiAlias(true);
        /**
         * 画弧形
         */
        // Resets progress color
        mProgressColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressColorPaint.setColor(mProgressColor);
        mProgressColorPaint.setStyle(Paint.Style.STROKE);
        mProgressColorPaint.setStrokeWidth(mCircleStrokeWidth);
        // Resets pointer color

        mThumbColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbColorPaint.setColor(mProgressColor);
        mThumbColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mThumbColorPaint.setStrokeWidth(mCircleStrokeWidth);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize * mDensity/2);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(mIsTextNeedBold);
        mPercentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentTextPaint.setTextSize(mTextSize * mDensity/3);
        mPercentTextPaint.setColor(mTextColor);
        mPercentTextPaint.setTextAlign(Paint.Align.CENTER);
        mPercentTextPaint.setFakeBoldText(mIsTextNeedBold);
        invalidate();
    }

    /**
     * The text setters each rebuild all paints through updateProgressColor.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        updateProgressColor();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateProgressColor();
    }

    public void setTextBold(boolean isTextNeedBold) {
        mIsTextNeedBold = isTextNeedBold;
        updateProgressColor();
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
        invalidate();
    }

    /**
     * 设置最大进度
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        // Affects only the displayed number, not the arc.
        this.mMaxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * 设置进度条宽度
     * @param width
     */
    public void setCustomWidth(int width) {
        // The layout params must already be set, because the width is written into them; 300 at
        // density 2 gives 300 px.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) (width *mDensity/2);
        setLayoutParams(layoutParams);
    }

    /**
     * 设置进度条高度
     * @param height
     */
    public void setCustomHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) (height*mDensity/2);
        setLayoutParams(layoutParams);
    }

    /**
     * 设置自定义半径
     * @param circularRadius
     */
    public void setCircularCustomRadius(int circularRadius) {
        // mRadius is replaced directly, but mCircleBounds stays unchanged until the next
        // onMeasure, which also recomputes mRadius.
        mRadius = circularRadius;
        invalidate();
    }

    public void setTextVisible(boolean isVisible) {
        // An unchanged value returns early without invalidating.
        if(isVisible == isTextVisible){
            return;
        }
        isTextVisible = isVisible;
        invalidate();
    }

    /**
     * 设置中心圆的颜色
     * @param bgCircleColor
     */
    public void setInnerCircleColor(int bgCircleColor){
        mInnerCircleColor = bgCircleColor;
        updateProgressColor();
    }
}
