/*
 * Starts fingerprint authentication each time the fingerprint dialog is shown, storing the new
 * cancellation signal on the dialog for the dismiss listener to cancel.
 */
package app.ui.dialog.verify;

import android.content.DialogInterface;
import android.os.CancellationSignal;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerShowListener implements DialogInterface.OnShowListener {

    public final FingerVerifyDialog dialog;

    public FingerShowListener(final FingerVerifyDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 开启指纹识别
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        // A fresh signal for every show, since a cancelled CancellationSignal stays cancelled and
        // would not restart scanning.
        this.dialog.mCancellationSignal = new CancellationSignal();
        // Passes no crypto object, no flags and a null handler, so results are not tied to a key
        // and arrive on the main thread.
        this.dialog.mFingerManager.authenticate(null, this.dialog.mCancellationSignal, 0, this.dialog.mSelfCancelled, null);
        this.dialog.mHandler.sendEmptyMessage(1);
    }
}
