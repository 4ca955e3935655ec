/*
 * Receives fingerprint authentication results for the fingerprint dialog and turns each one into a
 * toast and a numbered message for the dialog's handler. The handler decides what each message
 * code does.
 */
package app.ui.dialog.verify;

import android.hardware.fingerprint.FingerprintManager;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

import app.base.core.common.utils.ToastUtils;
import app.resources2.AppResources;

public class FingerAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerVerifyDialog dialog;

    public FingerAuthCallback(final FingerVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString/* 多次指纹密码验证错误后,进入此方法 */) {
        // Only error code 7 is acted on; any other error is ignored, and the dialog stays open.
        if (errorCode == 7) {
            dialog.dismiss();
            // Dismissed before the message is sent, so the handler sees the dialog already closed.
            dialog.mHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onAuthenticationHelp(final int helpCode, final CharSequence helpString/* 指纹操作未正确识别时 */) {
    }

    @Override
    public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result/* 指纹适配后 */) {
        ToastUtils.show(AppResources.string.success_of_fingerprint_identify);
        // Success is posted 500 ms later, while failure and error messages are sent at once.
        dialog.mHandler.sendEmptyMessageDelayed(2, 500L);
    }

    @Override
    public void onAuthenticationFailed() {
        ToastUtils.show(AppResources.string.failure_of_fingerprint_identify);
        // A failed match does not close the dialog, so further attempts are still accepted.
        dialog.mHandler.sendEmptyMessage(3);
    }
}
