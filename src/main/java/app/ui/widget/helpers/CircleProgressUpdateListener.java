/*
 * Drives a CircleProgressBar from a ValueAnimator: on each frame it stores the animated Float
 * fraction as the bar's percent and redraws the bar.
 */
package app.ui.widget.helpers;

import android.animation.ValueAnimator;

import com.branoro.smart.smarthomelib.view.widget.CircleProgressBar;

/**
 * Update progress bar.
 */
public class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The progress bar.
     */
    public final CircleProgressBar progressBar;

    /**
     * the constructor.
     *
     * @param circleProgressBar target progress bar
     */
    public CircleProgressUpdateListener(CircleProgressBar circleProgressBar) {
        this.progressBar = circleProgressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressBar.mPercent = (Float) animation.getAnimatedValue();
        // Value is derived from percent, e.g. 0.5 with mMaxValue 80 gives 40, so both fields stay
        // consistent before invalidate.
        progressBar.mValue = progressBar.mPercent * progressBar.mMaxValue;
        progressBar.invalidate();
    }
}
