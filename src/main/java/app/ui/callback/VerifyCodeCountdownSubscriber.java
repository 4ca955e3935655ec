/*
 * Observer for the code countdown on the mobile password screen. Each tick shows the remaining
 * seconds on the code field's right text. On completion or error, the label goes back to the
 * get-code string and the button is enabled again.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

import app.resources2.AppResources;
import app.http.error.BaseObserver2;

public class VerifyCodeCountdownSubscriber extends BaseObserver2<Long> {
    public final ModifyMobilePswActivity activity;

    public VerifyCodeCountdownSubscriber(ModifyMobilePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long aLong) {
        // Tick 0 shows 59s, and tick 10 shows 49s.
        activity.mEtVerifyCode.setRightText(
                59 - aLong + "s");
    }

    @Override
    public void onComplete() {
        activity.mEtVerifyCode.setRightText(
                AppResources.StringRes.account_get_verify_code);
        activity.mEtVerifyCode.setRightTextEnable(
                true);
    }

    @Override
    public void onPostError(Throwable e) {
        // An error resets the label the same way completion does, so the user can request a new
        // code.
        activity.mEtVerifyCode.setRightText(
                AppResources.StringRes.account_get_verify_code);
        activity.mEtVerifyCode.setRightTextEnable(
                true);
    }
}
