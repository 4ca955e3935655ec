/*
 * Drives a CircleProgressBar from a ValueAnimator: on each animation frame it copies the animated
 * fraction into the bar's percent, logs it, rescales it into the bar's value and requests a
 * redraw.
 */
package app.ui.widget.helpers;

import android.animation.ValueAnimator;
import android.util.Log;

import com.branoro.smart.smarthomelib.view.widget.CircleProgressBar;

/**
 * Update progress bar.
 */
public class CircleProgressLoggingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The progress bar.
     */
    public final CircleProgressBar progressBar;

    /**
     * the constructor.
     *
     * @param circleProgressBar target progress bar
     */
    public CircleProgressLoggingUpdateListener(CircleProgressBar circleProgressBar) {
        this.progressBar = circleProgressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values, as ofFloat does; any other value
        // type throws ClassCastException.
        progressBar.mPercent = (Float) animation.getAnimatedValue();
        Log.d("CircleProgress", "mPercent = " + progressBar.mPercent);
        // Value is percent times the maximum, e.g. 0.25 with mMaxValue 200 gives 50.
        progressBar.mValue = progressBar.mPercent * progressBar.mMaxValue;
        progressBar.invalidate();
    }
}
