/*
 * Animator listener for the main screen's Lottie splash on the home tab. When the animation ends
 * or is cancelled, it hides the animation view and shows the home tab icon in its place. Start and
 * repeat events are ignored.
 */
package app.ui.callback;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.resources2.AppResources;

public class MainSplashAnimatorListener implements Animator.AnimatorListener{
    public final MainActivity activity;
    public final LottieAnimationView animationView;
    public final View tabView;

    public MainSplashAnimatorListener(MainActivity activity, LottieAnimationView animationView, View tabView) {
        this.activity = activity;
        this.animationView = animationView;
        this.tabView = tabView;
    }

    @Override
    public void onAnimationStart(Animator animator) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        animationView.setVisibility(View.GONE);
        tabView.findViewById(AppResources.IdRes.iv_home_tab).setVisibility(View.VISIBLE);
    }

    /**
     * Cancel repeats the end handling, so a cancelled splash does not leave the tab without its
     * icon.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        animationView.setVisibility(View.GONE);
        tabView.findViewById(AppResources.IdRes.iv_home_tab).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) { }
}
