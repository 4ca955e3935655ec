/*
 * Handles the result of the engineering-mode password dialog on LoginActivity. On success it asks
 * for camera permission and opens ScanQRCodeActivity for a result only once permission is granted;
 * on failure it shows a hint toast.
 */
package app.ui.callback;

import android.content.Intent;

import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;

import app.base.core.common.utils.ToastUtils;
import app.resources2.AppResources;

public class EngModeVerifyCallback implements EngModePswVerifyDialog.VerifyCallback {

    public final LoginActivity activity;

    public EngModeVerifyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void verifySuccess() {
        // The scan screen is started only inside the grant callback, so a refused permission ends
        // the flow here with nothing opened.
        RxPermissionUtils.requestPermission(activity, android.Manifest.permission.CAMERA, granted -> {
            if (granted) {
                Intent intent = new Intent(activity, ScanQRCodeActivity.class);
                // Request code 1000 is the value LoginActivity's result handling has to match to
                // receive the scan outcome.
                activity.startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void verifyFailure() {
        ToastUtils.showToast(AppResources.StringRes.engineering_input_edit_tip);
    }

}
