package app.ui.common.base.view.widget.pickerview.view;

import android.view.View;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * A tap on the dim background around the dialog picker closes it.
 */
public class BackgroundClickListener implements View.OnClickListener {

    public final BasePickerView pickerView;

    public BackgroundClickListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        pickerView.dismiss();
    }
}
