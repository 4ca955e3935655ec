/*
 * Closes the settings activity's loading dialog when it receives message 1010. The status
 * observers send that message once the storage, firmware and shield loads are all marked done.
 * Other messages are ignored.
 */
package app.camera.setting.callback;

import android.os.Handler;
import android.os.Message;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

/**
 * 设置页状态都获取完成后关闭加载框
 */
public class LoadingDismissHandler extends Handler {
    public final CameraSettingActivity activity;

    public LoadingDismissHandler(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1010) {
            activity.dismissLoadingDialog();
        }
    }
}
