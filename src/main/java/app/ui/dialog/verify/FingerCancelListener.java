/*
 * Handles the cancel button of the fingerprint dialog: it calls the dialog's cancel callback, then
 * closes the dialog.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerCancelListener implements View.OnClickListener {

    public final FingerVerifyDialog dialog;

    public FingerCancelListener(final FingerVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With no cancel callback set, the button does nothing, not even dismissing.
        if (this.dialog.mCancelVerifyCallback != null) {
            // The callback runs before dismiss, the reverse of the confirm listener's order.
            dialog.mCancelVerifyCallback.clickCallBack();
            dialog.dismiss();
        }
    }
}
