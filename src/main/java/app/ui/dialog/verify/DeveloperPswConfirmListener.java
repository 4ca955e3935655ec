/*
 * Checks the developer password on confirm by comparing the field text with a fixed literal,
 * reports the result through the dialog's verify callback, then clears the field and closes the
 * dialog.
 */
package app.ui.dialog.verify;

import android.text.TextUtils;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.DeveloperPswVerifyDialog;

public class DeveloperPswConfirmListener implements View.OnClickListener {

    public final DeveloperPswVerifyDialog dialog;

    public DeveloperPswConfirmListener(final DeveloperPswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With no callback set, the click does nothing: the input is neither checked nor cleared,
        // and the dialog stays open.
        if (dialog.mVerifyCallback != null) {
            final String inputContent = dialog.mPswEditText.getText();
            if (TextUtils.equals(inputContent, "69608")) {
                dialog.mVerifyCallback.verifySuccess();
            } else {
                dialog.mVerifyCallback.verifyFailure();

            }
            // This runs after both outcomes, so a wrong entry also closes the dialog, and no error
            // label is shown here.
            dialog.mPswEditText.clearInput();
            dialog.dismiss();
        }
    }
}
