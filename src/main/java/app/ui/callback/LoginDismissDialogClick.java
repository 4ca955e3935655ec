/*
 * Button listener for an RxDialogSimple whose only action is asking LoginActivity to dismiss its
 * loading dialog. The Dialog passed to onClick is left as it is.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

public class LoginDismissDialogClick implements RxDialogSimple.OnClickListener {

    public final LoginActivity activity;

    public LoginDismissDialogClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        activity.dismissLoadingDialog();
    }

}
