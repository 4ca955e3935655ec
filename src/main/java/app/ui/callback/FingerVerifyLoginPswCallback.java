/*
 * Connects a FingerVerifyDialog button to the owning FingerVerifyActivity: the dialog only reports
 * the click, and the callback hands it on by calling the activity's verifyLoginPsw.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerVerifyLoginPswCallback implements FingerVerifyDialog.ClickCallback {
    public final FingerVerifyActivity activity;

    public FingerVerifyLoginPswCallback(FingerVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCallBack() {
        activity.verifyLoginPsw();
    }
}
