/*
 * Click listener that finishes the registration activity on any click it receives, closing that
 * screen.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;

public class RegisterCloseClickListener implements View.OnClickListener {
    public final RegisterAccountActivity activity;

    public RegisterCloseClickListener(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
