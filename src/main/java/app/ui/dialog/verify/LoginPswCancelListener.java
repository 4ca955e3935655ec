/*
 * Handles the cancel button of the login password dialog: it only closes the dialog, with no
 * callback and no clearing of the field.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

public class LoginPswCancelListener implements View.OnClickListener {

    public final LoginPswVerifyDialog dialog;

    public LoginPswCancelListener(final LoginPswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
