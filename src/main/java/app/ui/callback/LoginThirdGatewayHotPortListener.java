/*
 * Dialog click handler that sets the login screen's third-gateway hotspot flag and then opens the
 * system Wi-Fi settings so the user can join that hotspot.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

/**
 * 连接第三方网关热点
 */
public class LoginThirdGatewayHotPortListener implements RxDialogSimple.OnClickListener {
    public final LoginActivity activity;

    public LoginThirdGatewayHotPortListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        // The flag is raised before settings opens; LoginCancelHotPortListener lowers it again if
        // the user declines.
        activity.goToConnectThirdGatewayHotPort = true;
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK launches the system settings screen in its own task.
        wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(wifiSettingsIntent);
    }
}
