/*
 * Applies a confirmed device rename on the edit screen. The new name goes into the activity field
 * and its extra params map, and the activity's success hook runs. The loading dialog is then
 * closed, and a DeviceDetailUpdateEvent with the device code and new name is posted.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.DeviceInfoEditActivity;

import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 修改设备名称
 */
public class DeviceNameObserver extends BaseObserver2<Boolean> {
    public final DeviceInfoEditActivity activity;
    public final String devName;

    public DeviceNameObserver(DeviceInfoEditActivity activity, String devName) {
        this.activity = activity;
        this.devName = devName;
    }

    @Override public void onNext(Boolean result) {
        // The Boolean result is not read, so any onNext counts as success.
        activity.devName = devName;
        activity.mExtraParams.put("devName", activity.devName);
        activity.onModifyDeviceNameSuccess();
        activity.dismissLoadingDialog();
        RxEventBus.getInstance().post(new DeviceDetailUpdateEvent(activity.devCode, devName));
    }

    @Override public void onPostError(Throwable ex) {
        super.onPostError(ex);
        activity.dismissLoadingDialog();
    }
}
