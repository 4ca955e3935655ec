/*
 * Switches the engineering mode password field between masked and plain text, keeping the dialog's
 * showPassword flag in step with the field.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;

public class EngModePswToggleListener implements View.OnClickListener {

    public final EngModePswVerifyDialog dialog;

    public EngModePswToggleListener(final EngModePswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.showPassword) {
            dialog.mPswEditText.hidePassword();
        } else {
            dialog.mPswEditText.showPassword();
        }
        // Flipped after the field changes, so the flag always records the state just applied; the
        // flag and field must start out agreeing.
        dialog.showPassword = !dialog.showPassword;
    }
}
