/*
 * Supplies a FingerVerifyDialog ClickCallback for a FingerVerifyActivity whose clickCallBack does
 * nothing, so a click routed here leaves the activity untouched.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class FingerVerifyEmptyCallback implements FingerVerifyDialog.ClickCallback {
    public final FingerVerifyActivity activity;

    public FingerVerifyEmptyCallback(FingerVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCallBack() {
    }
}
