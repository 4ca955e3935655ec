/*
 * Applies a device rename only when the server replies with the exact string SUCCESS. In that case
 * it updates the activity's name and extra params before calling its success hook.
 */
package app.camera.setting.callback;

import android.text.TextUtils;

import com.branoro.smart.ezopensdk.uikit.ui.setting.DeviceInfoEditActivity;

import app.http.error.BaseObserver2;

/**
 * 修改设备名称
 */
public class DeviceNameUpdateObserver extends BaseObserver2<String> {
    public final DeviceInfoEditActivity activity;
    public final String devName;

    public DeviceNameUpdateObserver(DeviceInfoEditActivity activity, String devName) {
        this.activity = activity;
        this.devName = devName;
    }

    @Override public void onNext(String dataString) {
        // TextUtils.equals accepts null, so a null reply just skips the update. No loading dialog
        // is closed on this path.
        if (TextUtils.equals("SUCCESS", dataString)) {
            activity.devName = devName;
            activity.mExtraParams.put("devName", activity.devName);
            activity.onModifyDeviceNameSuccess();
        }
    }
}
