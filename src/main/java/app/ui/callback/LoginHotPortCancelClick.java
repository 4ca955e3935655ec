/*
 * Dialog button listener for LoginActivity. It clears the goToConnectValidHotPort flag before
 * dismissing the loading dialog, so the flag is already false by the time the loading state ends.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

public class LoginHotPortCancelClick implements RxDialogSimple.OnClickListener {

    public final LoginActivity activity;

    public LoginHotPortCancelClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        activity.goToConnectValidHotPort = false;
        activity.dismissLoadingDialog();
    }
}
