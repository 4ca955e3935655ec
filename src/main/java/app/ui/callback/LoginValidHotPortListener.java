/*
 * Dialog click handler that sets the login screen's flag for the verification hotspot and then
 * opens the system Wi-Fi settings so the user can join it.
 */
package app.ui.callback;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

/**
 * 打开 WiFi 设置去连接校验热点
 */
public class LoginValidHotPortListener implements RxDialogSimple.OnClickListener {
    public final LoginActivity activity;

    public LoginValidHotPortListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        // The flag is set before settings launches, so it is already true whenever the activity
        // becomes visible again.
        activity.goToConnectValidHotPort = true;
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The NEW_TASK flag makes the settings screen start in its own task.
        activity.startActivity(wifiSettingsIntent);
    }
}
