package app.ui.common.base.view.widget.pickerview.view;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * Takes the in-window picker off its parent and resets its state, then tells the dismiss listener.
 */
public class DismissRunnable implements Runnable {

    public final BasePickerView pickerView;

    public DismissRunnable(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void run() {
        pickerView.parentContainer.removeView(pickerView.pickerContainer);
        pickerView.showing = false;
        pickerView.dismissing = false;
        if (pickerView.dismissListener != null) {
            pickerView.dismissListener.onDismiss(pickerView);
        }
    }
}
