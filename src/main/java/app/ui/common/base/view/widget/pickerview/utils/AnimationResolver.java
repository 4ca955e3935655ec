package app.ui.common.base.view.widget.pickerview.utils;

import android.view.Gravity;

import app.ui.common.base.R;

/**
 * Picks the show/hide animation of a picker from the gravity it sits at.
 */
public class AnimationResolver {

    /**
     * @param gravity the picker's gravity
     * @param isInAnimation true for the show animation, false for the hide one
     */
    public static int resolveAnimation(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
