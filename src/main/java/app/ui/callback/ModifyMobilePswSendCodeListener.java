/*
 * Click listener that asks the mobile password screen's presenter for a verification code for the
 * phone number held in the activity's mPhoneNum field.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

import app.home.presenter.ModifyMobilePswPresenter;

public class ModifyMobilePswSendCodeListener implements View.OnClickListener {
    public final ModifyMobilePswActivity activity;

    public ModifyMobilePswSendCodeListener(ModifyMobilePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mBasePresenter.getVerifyCode(
                activity.mPhoneNum);
    }
}
