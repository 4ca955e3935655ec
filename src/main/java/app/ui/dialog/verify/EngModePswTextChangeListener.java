/*
 * Hides the engineering mode dialog's error label whenever the field text changes, so an old error
 * goes away as soon as the user edits.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;
import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;

public class EngModePswTextChangeListener implements SHEditText.TextChangeNoticeCallback {

    public final EngModePswVerifyDialog dialog;

    public EngModePswTextChangeListener(final EngModePswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void textChange() {
        // The label may be null, in which case the change is ignored.
        if (dialog.mErrorLabel != null) {
            dialog.mErrorLabel.setVisibility(View.GONE);
        }
    }
}
