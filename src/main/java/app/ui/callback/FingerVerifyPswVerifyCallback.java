/*
 * Handles the result of the login-password dialog opened from FingerVerifyActivity. Success shows
 * a toast and posts message 2 to the activity's mHandler after 500 ms. Failure lowers the attempt
 * count stored under KEY_NUM_PSW_VERIFY and logs out through the presenter once that count reaches
 * zero.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.resources2.AppResources;
import app.home.presenter.FingerVerifyPresenter;
import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

public class FingerVerifyPswVerifyCallback implements LoginPswVerifyDialog.VerifyCallback {
    public final FingerVerifyActivity activity;
    public final LoginPswVerifyDialog dialog;

    public FingerVerifyPswVerifyCallback(FingerVerifyActivity activity, LoginPswVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void verifySuccess() {
        ToastUtils.show(AppResources.StringRes.verification_success);
        activity.mHandler.sendEmptyMessageDelayed(2, 500L);
    }

    @Override
    public void verifyFailure() {
        // Takes one attempt from the stored count and clamps it at zero, so a count of 1 becomes 0
        // and a count already at 0 stays 0 instead of -1.
        int num = SecurityHelper.getPswVerifyNum() - 1;
        if (num < 0) {
            num = 0;
        }
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", num);
        // The dialog is dismissed before logout so it is not left open over the activity.
        if (num <= 0) {
            dialog.dismiss();
            activity.mBasePresenter.loginOut();
        }
    }
}
