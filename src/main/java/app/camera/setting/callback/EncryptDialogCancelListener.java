/*
 * Forwards a click on the encryption dialog's cancel button to the cancel listener registered on
 * that dialog, passing the dialog and its password field. Nothing happens when no listener is
 * registered.
 */
package app.camera.setting.callback;

import android.view.View;
import android.widget.EditText;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

/**
 * 加密对话框取消按钮
 */
public class EncryptDialogCancelListener implements View.OnClickListener {
    public final CameraSettingActivity.CameraEncryptDialog dialog;
    public final EditText passwordInput;

    public EncryptDialogCancelListener(CameraSettingActivity.CameraEncryptDialog dialog, EditText passwordInput) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
    }

    @Override public void onClick(View v) {
        if (CameraSettingActivity.CameraEncryptDialog.getCancelListener(dialog) != null) {
            // The listener is looked up at click time rather than stored, so one registered after
            // this object was built is still used.
            CameraSettingActivity.CameraEncryptDialog.getCancelListener(dialog).onCancelButtonClick(dialog, passwordInput);
        }
    }
}
