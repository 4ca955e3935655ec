/*
 * Singleton factory of Weex content measurements. Each createMeasurement call gives a measurement
 * bound to one component and one layout id; it inflates that layout on first measure and reuses
 * the same view after that.
 */
package app.msmart.weex.layout;

import android.view.LayoutInflater;
import android.view.View;

import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.component.WXComponent;

/**
 * Content measurement of native Weex components from the layout they inflate: the layout is
 * inflated once per component and measured against the size the layout engine offers (exactly
 * when the mode is exact, otherwise as large as it wants).
 */
public class LayoutMeasurer {

    private static final LayoutMeasurer INSTANCE = new LayoutMeasurer();

    public static LayoutMeasurer getInstance() {
        return INSTANCE;
    }

    public ContentBoxMeasurement createMeasurement(final WXComponent component, final int layoutId) {
        return new ContentBoxMeasurement(component) {
            private View measureView;

            @Override
            public void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode) {
                // The layout is inflated with a null parent, so the root's own layout attributes
                // are not applied; the view is only measured and never attached.
                if (measureView == null) {
                    measureView = LayoutInflater.from(component.getContext()).inflate(layoutId, null);
                }
                measureView.measure(spec(width, widthMeasureMode), spec(height, heightMeasureMode));
                // For example, width 300 in exact mode yields 300 whatever the view measures. In
                // any other mode, a view measuring 180 yields 180 even if 300 was offered.
                mMeasureWidth = widthMeasureMode == MEASURE_MODE_EXACTLY ? width : measureView.getMeasuredWidth();
                mMeasureHeight = heightMeasureMode == MEASURE_MODE_EXACTLY ? height : measureView.getMeasuredHeight();
            }

            @Override
            public void layoutBefore() {
            }

            @Override
            public void layoutAfter(float computedWidth, float computedHeight) {
            }
        };
    }

    private static int spec(float size, int mode) {
        if (mode == ContentBoxMeasurement.MEASURE_MODE_EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec((int) size, View.MeasureSpec.EXACTLY);
        }
        // UNSPECIFIED with size 0 ignores the offered value, so an at-most limit from the engine
        // never caps the view.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
