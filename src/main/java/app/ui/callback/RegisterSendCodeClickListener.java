/*
 * Click listener that requests a verification code for the registration phone number, labels the
 * code field's button 60s, then starts the activity's countdown through scheduleVerifyCode.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;

import app.home.presenter.RegisterAccountPresenter;

public class RegisterSendCodeClickListener implements View.OnClickListener {
    public final RegisterAccountActivity activity;

    public RegisterSendCodeClickListener(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mBasePresenter.getVerifyCode(
                activity.phoneNumber);
        // The label is set at once, before the countdown's first tick arrives.
        activity.mVerifyCodeInput.setRightText(
                "60s");
        activity.scheduleVerifyCode();
    }
}
