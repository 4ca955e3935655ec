/*
 * Click listener for the LAN-device button of OptionActivity. It opens nothing, and every click
 * only shows a fixed message through the screen's showMsg.
 */
package app.config.option;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;

/**
 * 局域网设备: this build carries no 局域网设备 screen of the EZ SDK, so the button only says so.
 */
public class LanDeviceClickListener implements View.OnClickListener {
    public final OptionActivity activity;

    public LanDeviceClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMsg("局域网设备暂不支持");
    }
}
