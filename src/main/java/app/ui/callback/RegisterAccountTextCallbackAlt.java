/*
 * Text-change callback that calls the registration activity's onInputChange whenever the field it
 * is attached to reports a change, so the screen's input state is checked again.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class RegisterAccountTextCallbackAlt implements SHEditText.TextChangeNoticeCallback {
    public final RegisterAccountActivity activity;

    public RegisterAccountTextCallbackAlt(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
