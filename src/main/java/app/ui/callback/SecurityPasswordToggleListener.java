/*
 * Toggles password visibility in SecurityPasswordVerifyActivity's mEtPassword on each click, using
 * the activity's showPassword flag as the current state.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity;

public class SecurityPasswordToggleListener implements View.OnClickListener {
    public final SecurityPasswordVerifyActivity activity;

    public SecurityPasswordToggleListener(SecurityPasswordVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showPassword) {
            activity.mEtPassword.hidePassword();
        } else {
            activity.mEtPassword.showPassword();
        }
        // The flag is flipped after the field changes, so showPassword records the state now
        // displayed.
        activity.showPassword = !activity.showPassword;
    }
}
