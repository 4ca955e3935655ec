/*
 * Click listener for the registration password field. It checks the current hidden state on each
 * click and switches to the other state, so repeated clicks alternate between hidden and shown.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;

public class RegisterPasswordToggleListener implements View.OnClickListener {
    public final RegisterAccountActivity activity;

    public RegisterPasswordToggleListener(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mPasswordInput.isHidePassword()) {
            activity.mPasswordInput.showPassword();
        } else {
            activity.mPasswordInput.hidePassword();
        }
    }
}
