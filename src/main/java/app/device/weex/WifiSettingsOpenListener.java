/*
 * Dialog click handler that sends the user to the system Wi-Fi settings through the Weex
 * instance's context.
 */
package app.device.weex;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.weex.CommunityModule;

/**
 * "Set Wi-Fi" in the connect-to-gateway dialog: closes it and opens the system Wi-Fi settings, where the user
 * joins the gateway's hotspot.
 */
public class WifiSettingsOpenListener implements RxDialogSimple.OnClickListener {
    public final CommunityModule module;

    public WifiSettingsOpenListener(CommunityModule module) {
        this.module = module;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        // The dialog is dismissed before leaving, so it is gone when the user returns. The intent
        // carries no NEW_TASK flag, so it relies on the instance's context being an activity.
        dialog.dismiss();
        module.mWXSDKInstance.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
