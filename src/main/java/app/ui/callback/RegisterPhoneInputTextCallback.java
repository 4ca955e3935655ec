/*
 * Text-change callback for the phone number input screen that calls the activity's onInputChange
 * on each reported change so the screen can re-evaluate its input.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class RegisterPhoneInputTextCallback implements SHEditText.TextChangeNoticeCallback {
    public final RegisterPhoneInputActivity activity;

    public RegisterPhoneInputTextCallback(RegisterPhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
