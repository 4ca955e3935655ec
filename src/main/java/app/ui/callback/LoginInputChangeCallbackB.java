/*
 * Passes every text-change notice from an SHEditText on to LoginActivity.onInputChange. Input
 * changes from any field using it end up in the same activity method.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

public class LoginInputChangeCallbackB implements SHEditText.TextChangeNoticeCallback {

    public final LoginActivity activity;

    public LoginInputChangeCallbackB(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void textChange() {
        activity.onInputChange();
    }
}
