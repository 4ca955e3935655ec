/*
 * Handles login-password dialog results on SecuritySetActivity. Success turns security off by
 * storing SECURITY_NONE, restores the attempt count to the default and refreshes the screen,
 * without a toast or handler message. Failure decrements the stored count, clamped at zero, and at
 * zero dismisses the dialog and calls the activity's loginOutSuccess.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;

public class SecuritySetPswVerifyCallback implements LoginPswVerifyDialog.VerifyCallback {
    public final SecuritySetActivity activity;
    public final LoginPswVerifyDialog dialog;

    public SecuritySetPswVerifyCallback(SecuritySetActivity activity, LoginPswVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void verifySuccess() {
        SharedPrefs.put(activity, "KEY_SECURITY_MODE", "SECURITY_NONE");
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", SecurityHelper.DEFAULT_VERIFY_COUNT);
        activity.refreshViews();
    }

    @Override
    public void verifyFailure() {
        int num = SecurityHelper.getPswVerifyNum() - 1;
        if (num < 0) {
            num = 0;
        }
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", num);
        if (num <= 0) {
            dialog.dismiss();
            activity.loginOutSuccess();
        }
    }
}
