/*
 * Text-change callback for the account registration inputs that makes the activity recheck its
 * input state through onInputChange each time the watched field changes.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class RegisterAccountTextCallback implements SHEditText.TextChangeNoticeCallback {
    public final RegisterAccountActivity activity;

    public RegisterAccountTextCallback(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
