// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: measures a native
// component's content for the layout engine. measureInternal gets the available size and the two
// measure modes and leaves its result in mMeasureWidth / mMeasureHeight.
package com.taobao.weex.layout;

import com.taobao.weex.ui.component.WXComponent;

public abstract class ContentBoxMeasurement {
    public static final int MEASURE_MODE_UNSPECIFIED = 0;
    public static final int MEASURE_MODE_EXACTLY = 1;

    public WXComponent mComponent;
    public float mMeasureWidth;
    public float mMeasureHeight;

    public ContentBoxMeasurement() {
    }

    public ContentBoxMeasurement(WXComponent component) {
        this.mComponent = component;
    }

    /** Runs one measure pass and returns {width, height}. */
    public final float[] measure(float width, float height, int widthMeasureMode, int heightMeasureMode) {
        measureInternal(width, height, widthMeasureMode, heightMeasureMode);
        return new float[]{mMeasureWidth, mMeasureHeight};
    }

    public abstract void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode);

    public abstract void layoutBefore();

    public abstract void layoutAfter(float computedWidth, float computedHeight);
}
