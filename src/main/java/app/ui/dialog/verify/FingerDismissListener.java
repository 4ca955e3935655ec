/*
 * Stops fingerprint scanning when the fingerprint dialog is dismissed, by cancelling and then
 * dropping the dialog's cancellation signal.
 */
package app.ui.dialog.verify;

import android.content.DialogInterface;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerDismissListener implements DialogInterface.OnDismissListener {

    public final FingerVerifyDialog dialog;

    public FingerDismissListener(final FingerVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (this.dialog.mCancellationSignal != null) {
            this.dialog.mCancellationSignal.cancel();
            // Nulled after cancel, so a second dismiss finds no signal and skips the cancel.
            this.dialog.mCancellationSignal = null;
        }
    }
}
