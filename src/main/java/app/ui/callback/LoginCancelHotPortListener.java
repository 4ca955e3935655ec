/*
 * Dialog click handler for declining the device hotspot connection. It clears the stored setup QR
 * code info, lowers the activity's third-gateway hotspot flag and dismisses the loading dialog.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.device.status.SetupQrCodeManager;

/**
 * 取消连接设备热点
 */
public class LoginCancelHotPortListener implements RxDialogSimple.OnClickListener {
    public final LoginActivity activity;

    public LoginCancelHotPortListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        SetupQrCodeManager.getInstance().setQrCodeInfo("");
        activity.goToConnectThirdGatewayHotPort = false;
        activity.dismissLoadingDialog();
    }
}
