/*
 * Finishes deleting a device on the settings screen. On success it closes the loading dialog,
 * shows a toast, posts a DeviceListUpdateEvent flagged as deleted and closes the activity. On
 * failure the base error handling runs and then the loading dialog is closed.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 删除设备
 */
public class DeleteDeviceObserver extends BaseObserver2<Boolean> {
    public final CameraSettingActivity activity;

    public DeleteDeviceObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Boolean result) {
        activity.dismissLoadingDialog();
        ToastUtils.show(R.string.del_success);
        // The deleted flag is set before posting, so subscribers see it on the event they receive.
        DeviceListUpdateEvent event = new DeviceListUpdateEvent();
        event.deleted = true;
        RxEventBus.getInstance().post(event);
        activity.finish();
    }

    @Override public void onPostError(Throwable ex) {
        super.onPostError(ex);
        activity.dismissLoadingDialog();
    }
}
