/*
 * Tells ForgetPswActivity through onInputChange whenever an SHEditText reports a text change. The
 * callback carries no text, so the activity must read its fields itself.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class ForgetPswTextChangeCallback implements SHEditText.TextChangeNoticeCallback {
    public final ForgetPswActivity activity;

    public ForgetPswTextChangeCallback(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
