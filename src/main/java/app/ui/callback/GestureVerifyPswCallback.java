/*
 * Handles the outcome of the login-password dialog on the gesture verification screen and keeps
 * the remaining password-attempt count in shared preferences under KEY_NUM_PSW_VERIFY. Success
 * restores that count to SecurityHelper.DEFAULT_VERIFY_COUNT and posts message 2 to the activity
 * handler after 500 ms. Each failure stores one less than SecurityHelper.getPswVerifyNum.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.device.status.SecurityHelper;
import app.home.presenter.GestureVerifyPresenter;
import app.resources2.AppResources;

public class GestureVerifyPswCallback implements LoginPswVerifyDialog.VerifyCallback {

    public final GestureVerifyActivity activity;
    public final LoginPswVerifyDialog dialog;

    public GestureVerifyPswCallback(GestureVerifyActivity activity, LoginPswVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void verifySuccess() {
        ToastUtils.showToast(AppResources.StringRes.verification_success);
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", SecurityHelper.DEFAULT_VERIFY_COUNT);
        activity.mHandler.sendEmptyMessageDelayed(2, 500L);
    }

    @Override
    public void verifyFailure() {
        int pswVerifyNum = SecurityHelper.getPswVerifyNum() - 1;
        // Clamped at zero so the stored count is never negative. For example, if getPswVerifyNum
        // returns 1, then 0 is stored, the dialog is dismissed and loginOut is called.
        pswVerifyNum = pswVerifyNum < 0 ? 0 : pswVerifyNum;
        SharedPrefs.put(activity, "KEY_NUM_PSW_VERIFY", pswVerifyNum);
        if (pswVerifyNum <= 0) {
            dialog.dismiss();
            activity.mBasePresenter.loginOut();
        }
    }
}
