/*
 * Handles login-password dialog results for SecurityLockActivity. Success shows a toast, resets
 * KEY_NUM_PSW_VERIFY to the default count and posts message 2 after 500 ms. Failure decrements the
 * stored count and, at zero, closes the dialog and calls the activity's loginOutSuccesss directly
 * rather than a presenter.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.SecurityLockActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.resources2.AppResources;
import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

public class SecurityLockPswVerifyCallback implements LoginPswVerifyDialog.VerifyCallback {
    public final SecurityLockActivity activity;
    public final LoginPswVerifyDialog dialog;

    public SecurityLockPswVerifyCallback(SecurityLockActivity activity, LoginPswVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void verifySuccess() {
        ToastUtils.show(AppResources.StringRes.verification_success);
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", SecurityHelper.DEFAULT_VERIFY_COUNT);
        activity.mHandler.sendEmptyMessageDelayed(2, 500L);
    }

    @Override
    public void verifyFailure() {
        // For example, a stored count of 1 yields 0 and ends the session, while a count already at
        // 0 is clamped back to 0 rather than -1.
        int num = SecurityHelper.getPswVerifyNum() - 1;
        if (num < 0) {
            num = 0;
        }
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", num);
        if (num <= 0) {
            dialog.dismiss();
            activity.loginOutSuccesss();
        }
    }
}
