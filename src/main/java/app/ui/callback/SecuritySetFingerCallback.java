/*
 * Supplies a FingerVerifyDialog ClickCallback for SecuritySetActivity whose clickCallBack is
 * empty, so the dialog's click has no effect on the activity.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;

public class SecuritySetFingerCallback implements FingerVerifyDialog.ClickCallback {
    public final SecuritySetActivity activity;

    public SecuritySetFingerCallback(SecuritySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCallBack() {
    }
}
