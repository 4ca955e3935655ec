/*
 * Counts down on the registration screen's resend button, showing the remaining whole seconds.
 * When time runs out, it re-enables the button and shows the retry text.
 */
package app.camera.setting.callback;

import android.os.CountDownTimer;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;

import app.core.module.camera.R;

/**
 * 注册验证码倒计时
 */
public class RegisterCountDownTimer extends CountDownTimer {
    public final CameraRegisterActivity activity;

    public RegisterCountDownTimer(CameraRegisterActivity activity, long millisInFuture, long             countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms left shows as 4s.
        activity.btnCountDown.setText((millisUntilFinished / 1000) + "s");
    }

    @Override public void onFinish() {
        activity.setBtnCountDownDisable(false);
        activity.btnCountDown.setText(activity.getString(R.string.config_device_retry));
    }
}
