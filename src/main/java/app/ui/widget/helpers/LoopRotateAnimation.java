/*
 * Builds a rotation that swings between -0.5 and 0.5 degrees about the view's centre, repeating
 * forever and reversing direction after each 150 ms pass.
 */
package app.ui.widget.helpers;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Looping back-and-forth rotate animation.
 */
public class LoopRotateAnimation extends RotateAnimation {
    /**
     * The PIVOT_FRACTION.
     */
    public static final float PIVOT_FRACTION = 0.5f;

    /**
     * the constructor.
     */
    public LoopRotateAnimation() {
        // The same 0.5 constant serves as both angle bounds in degrees and as the pivot fractions.
        super(-PIVOT_FRACTION, PIVOT_FRACTION, Animation.RELATIVE_TO_SELF, PIVOT_FRACTION,
              Animation.RELATIVE_TO_SELF, PIVOT_FRACTION);

        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.REVERSE);
        setDuration(150L);
    }
}
