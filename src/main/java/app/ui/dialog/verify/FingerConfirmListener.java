/*
 * Handles the confirm button of the fingerprint dialog: it closes the dialog, then calls the
 * dialog's confirm callback.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerConfirmListener implements View.OnClickListener {

    public final FingerVerifyDialog dialog;

    public FingerConfirmListener(final FingerVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With no confirm callback set, the button does nothing, not even dismissing.
        if (dialog.mConfirmVerifyCallback != null) {
            dialog.dismiss();
            dialog.mConfirmVerifyCallback.clickCallBack();
        }
    }
}
