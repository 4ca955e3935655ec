/*
 * Click listener for SettingActivity that opens a Weex plugin page through WeexRouter. It uses a
 * fixed title and the transfer page script inside plugin_m1140_01, and passes null as the last
 * argument.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.device.weex.WeexRouter;

public class SettingAccountTransferClick implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingAccountTransferClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeexRouter.openPluginPage(activity,
                "账号家庭移交",
                "plugin_m1140_01/pages/smart/transfer/index.js",
                null);
    }

}
