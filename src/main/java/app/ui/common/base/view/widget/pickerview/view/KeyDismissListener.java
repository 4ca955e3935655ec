package app.ui.common.base.view.widget.pickerview.view;

import android.view.KeyEvent;
import android.view.View;

import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;

/**
 * The back key closes a shown picker and is consumed; other keys pass on.
 */
public class KeyDismissListener implements View.OnKeyListener {

    public final BasePickerView pickerView;

    public KeyDismissListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && pickerView.isVisible()) {
            pickerView.dismiss();
            return true;
        }
        return false;
    }
}
