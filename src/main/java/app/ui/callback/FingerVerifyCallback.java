/*
 * Click callback from the fingerprint verification dialog that forwards each click to the login
 * activity's verifyLoginPsw method; it keeps no state beyond the activity.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerVerifyCallback implements FingerVerifyDialog.ClickCallback {
    public final FingerLoginActivity activity;

    public FingerVerifyCallback(FingerLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCallBack() {
        activity.verifyLoginPsw();
    }
}
