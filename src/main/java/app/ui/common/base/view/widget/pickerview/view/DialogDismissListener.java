package app.ui.common.base.view.widget.pickerview.view;

import android.content.DialogInterface;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * Tells the picker's dismiss listener when its dialog closes.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BasePickerView pickerView;

    public DialogDismissListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (pickerView.dismissListener != null) {
            pickerView.dismissListener.onDismiss(pickerView);
        }
    }
}
