/*
 * Holds the fingerprint login activity as the fingerprint verify dialog's click callback;
 * clickCallBack has an empty body, so a click the dialog reports has no effect here.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

/**
 * 指纹登录校验回调
 */
public class FingerLoginVerifyCallback implements FingerVerifyDialog.ClickCallback {
    public final FingerLoginActivity activity;

    public FingerLoginVerifyCallback(FingerLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCallBack() {
    }
}
