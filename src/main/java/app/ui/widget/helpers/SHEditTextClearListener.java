package app.ui.widget.helpers;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

/**
 * Clear the edit text's content.
 */
public class SHEditTextClearListener implements View.OnClickListener {
    /**
     * The edit text.
     */
    public final SHEditText editText;

    /**
     * the constructor.
     *
     * @param editText target edit text.
     */
    public SHEditTextClearListener(SHEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Clearing goes through setText, so text watchers run. Focus is requested so typing
        // continues in this field.
        editText.editText.setText("");
        editText.editText.requestFocus();
    }
}
