/*
 * Forwards each text-change notice from an SHEditText to LoginActivity.onInputChange. Every field
 * registered with this callback therefore reports to one handler in the activity.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class LoginInputChangeCallbackA implements SHEditText.TextChangeNoticeCallback {

    public final LoginActivity activity;

    public LoginInputChangeCallbackA(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
