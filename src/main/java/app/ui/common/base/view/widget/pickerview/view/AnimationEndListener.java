package app.ui.common.base.view.widget.pickerview.view;

import android.view.animation.Animation;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * Removes the picker once its hide animation has run.
 */
public class AnimationEndListener implements Animation.AnimationListener {

    public final BasePickerView pickerView;

    public AnimationEndListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pickerView.dismissImmediately();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
