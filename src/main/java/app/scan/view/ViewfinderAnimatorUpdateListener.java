/*
 * Drives the viewfinder's scan line. Each animation frame copies the animated value into
 * scanLineTop and invalidates the view so it redraws. The int cast requires an animator that
 * produces Integer values.
 */
package app.scan.view;

import android.animation.ValueAnimator;

import com.branoro.smart.community.zxing.view.ViewfinderView;

public class ViewfinderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewfinderView viewfinderView;

    public ViewfinderAnimatorUpdateListener(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        viewfinderView.scanLineTop = (int) animation.getAnimatedValue();
        viewfinderView.invalidate();
    }
}
