package app.ui.common.base.view.widget.pickerview.view;

import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * A touch on the area outside the picker's content closes it.
 */
public class TouchDismissListener implements View.OnTouchListener {

    public final BasePickerView pickerView;

    public TouchDismissListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pickerView.dismiss();
        }
        return false;
    }
}
