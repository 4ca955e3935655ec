/*
 * Observer for a ticking Long stream that shows the seconds left on the verification code input's
 * right-hand text. When the stream ends or fails, it puts back the get-code label and enables that
 * text again.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;

import app.http.error.BaseObserver2;
import app.resources2.AppResources;

public class RegisterAccountCountdownObserver extends BaseObserver2<Long> {
    public final RegisterAccountActivity activity;

    public RegisterAccountCountdownObserver(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long aLong) {
        // Tick values count up from zero, so 0 shows "59s" and 59 shows "0s".
        activity.mVerifyCodeInput.setRightText(59 - aLong + "s");
    }

    @Override
    public void onComplete() {
        activity.mVerifyCodeInput.setRightText(AppResources.StringRes.account_get_verify_code);
        activity.mVerifyCodeInput.setRightTextEnable(true);
    }

    @Override
    public void onError(Throwable e) {
        // The error path restores the same state as completion, so the get-code text is not left
        // disabled after a failed countdown.
        activity.mVerifyCodeInput.setRightText(AppResources.StringRes.account_get_verify_code);
        activity.mVerifyCodeInput.setRightTextEnable(true);
    }
}
