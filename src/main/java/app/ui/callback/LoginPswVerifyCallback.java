/*
 * Handles the result of the login password verify dialog on the fingerprint login screen. Success
 * shows a toast and posts message 2 to the activity's handler after 500 ms. Failure lowers the
 * stored remaining-attempt count and, once it hits zero, closes the dialog and logs out.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.device.status.SecurityHelper;
import app.resources2.AppResources;

/**
 * 登录密码校验回调
 */
public class LoginPswVerifyCallback implements LoginPswVerifyDialog.VerifyCallback {
    public final FingerLoginActivity activity;
    public final LoginPswVerifyDialog dialog;

    public LoginPswVerifyCallback(FingerLoginActivity activity, LoginPswVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void verifySuccess() {
        ToastUtils.show(AppResources.StringRes.verification_success);
        activity.mHandler.sendEmptyMessageDelayed(2, 500);
    }

    @Override
    public void verifyFailure() {
        // The count from SecurityHelper is lowered by one and clamped at zero; 1 becomes 0 and
        // triggers logout, and 0 stays 0 and logs out again.
        int num = SecurityHelper.getPswVerifyNum() - 1;
        if (num < 0) {
            num = 0;
        }

        //更新验证剩余次数
        SharedPrefs.putInt(activity, "KEY_NUM_PSW_VERIFY", num);
        if (num <= 0) {
            // The dialog is dismissed before logout is requested.
            dialog.dismiss();
            //退出登陆
            activity.mBasePresenter.loginOut();
        }
    }
}
