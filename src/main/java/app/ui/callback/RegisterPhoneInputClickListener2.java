/*
 * Click listener that closes the phone number input screen by finishing its activity, whichever
 * view it is attached to.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity;

public class RegisterPhoneInputClickListener2 implements View.OnClickListener {
    public final RegisterPhoneInputActivity activity;

    public RegisterPhoneInputClickListener2(RegisterPhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
