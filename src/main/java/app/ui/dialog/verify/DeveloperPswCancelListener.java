/*
 * Handles the cancel button of the developer password dialog: it wipes the typed text, then closes
 * the dialog without calling the verify callback.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.DeveloperPswVerifyDialog;

public class DeveloperPswCancelListener implements View.OnClickListener {

    public final DeveloperPswVerifyDialog dialog;

    public DeveloperPswCancelListener(final DeveloperPswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Cleared before dismissing, so the field is empty if this dialog is shown again.
        dialog.mPswEditText.clearInput();
        dialog.dismiss();
    }
}
