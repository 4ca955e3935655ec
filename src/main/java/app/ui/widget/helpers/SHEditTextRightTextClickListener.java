/*
 * Handles taps on the right-hand text of an SHEditText: for password fields it toggles between
 * showing and hiding the password, then it passes the click on to the field's own right-text
 * listener when one is set.
 */
package app.ui.widget.helpers;

import android.text.InputType;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

/**
 * Click on the right text view.
 */
public class SHEditTextRightTextClickListener implements View.OnClickListener {
    /**
     * The edit text.
     */
    public final SHEditText editText;

    /**
     * the constructor.
     *
     * @param editText target edit text
     */
    public SHEditTextRightTextClickListener(SHEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Only an inputType exactly equal to one of these two variation constants triggers the
        // toggle.
        if (editText.inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            if (editText.isHidePassword()) {
                editText.showPassword();
            } else {
                editText.hidePassword();
            }
        }
        // This forwarding runs for every input type, after any toggle, and is skipped when no
        // listener is registered.
        if (editText.mRightTextClickListener != null) {
            editText.mRightTextClickListener.onClick(v);
        }
    }
}
