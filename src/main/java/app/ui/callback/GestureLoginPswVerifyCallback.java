/*
 * Reacts to the login-password dialog opened from GestureLoginActivity. Success shows a toast,
 * restores KEY_NUM_PSW_VERIFY to SecurityHelper.DEFAULT_VERIFY_COUNT and posts message 2 to
 * mHandler after 500 ms. Failure spends one attempt and logs out when none remain.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.resources2.AppResources;
import app.home.presenter.GestureVerifyPresenter;
import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

public class GestureLoginPswVerifyCallback implements LoginPswVerifyDialog.VerifyCallback{
    public final GestureLoginActivity activity;
    public final LoginPswVerifyDialog dialog;

    public GestureLoginPswVerifyCallback(GestureLoginActivity activity, LoginPswVerifyDialog dialog) {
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
        // Reads the current count, subtracts one and clamps at zero. With 2 left, a failure stores
        // 1; with 1 left, it stores 0, dismisses the dialog and calls the presenter's loginOut.
        int num = SecurityHelper.getPswVerifyNum() - 1;
        if (num < 0) {
            num = 0;
        }
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", num);
        if (num <= 0) {
            dialog.dismiss();
            activity.mBasePresenter.loginOut();
        }
    }
}
