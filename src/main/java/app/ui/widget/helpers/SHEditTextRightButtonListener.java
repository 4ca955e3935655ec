package app.ui.widget.helpers;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

/**
 * Click on right button.
 */
public class SHEditTextRightButtonListener implements View.OnClickListener {
    /**
     * The edit text.
     */
    public final SHEditText editText;

    /**
     * the constructor.
     *
     * @param editText target edit text
     */
    public SHEditTextRightButtonListener(SHEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Only forwards to mRightBtnClickListener. With none set, a click does nothing.
        if (editText.mRightBtnClickListener != null) {
            editText.mRightBtnClickListener.onClick(v);
        }
    }
}
