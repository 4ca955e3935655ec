/*
 * Forwards a click on the encryption dialog's confirm button to the dialog's registered confirm
 * listener, passing the dialog and password field. It does nothing if no listener is set.
 */
package app.camera.setting.callback;

import android.view.View;
import android.widget.EditText;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

/**
 * 加密对话框确认按钮
 */
public class EncryptDialogConfirmListener implements View.OnClickListener {
    public final CameraSettingActivity.CameraEncryptDialog dialog;
    public final EditText passwordInput;

    public EncryptDialogConfirmListener(CameraSettingActivity.CameraEncryptDialog dialog, EditText passwordInput) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
    }

    @Override public void onClick(View v) {
        if (CameraSettingActivity.CameraEncryptDialog.getConfirmListener(dialog) != null) {
            // The password field is passed as it is; reading and checking its text is left to the
            // listener.
            CameraSettingActivity.CameraEncryptDialog.getConfirmListener(dialog).onConfirmButtonClick(dialog, passwordInput);
        }
    }
}
