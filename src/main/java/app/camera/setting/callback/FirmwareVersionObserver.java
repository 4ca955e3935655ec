/*
 * Fetches the firmware version for the settings screen and shows whether an upgrade is available.
 * It is one of three status loads, together with the storage and shield observers. Each load sets
 * its own flag and sends message 1010 to mHandler once all three flags are true.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceVersion;

import app.core.module.camera.R;
import app.http.error.BaseObserver2;
import app.smart.core.util.log.Logger2;

/**
 * 获取固件版本
 */
public class FirmwareVersionObserver extends BaseObserver2<EZDeviceVersion> {
    public final CameraSettingActivity activity;

    public FirmwareVersionObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(EZDeviceVersion ezDeviceVersion) {
        // A null version leaves deviceVersion and the status text untouched, but onComplete still
        // marks the load as done.
        if (ezDeviceVersion != null) {
            activity.deviceVersion = ezDeviceVersion;
            // Only 0 shows the no-upgrade text; any other value shows the new-version text.
            if (ezDeviceVersion.getIsNeedUpgrade() == 0) {
                activity.updateStatusView.setText(R.string.no_new_camera_firmware_version);
            } else {
                activity.updateStatusView.setText(R.string.has_new_camera_firmware_version);
            }
        }
    }

    @Override public void onComplete() {
        activity.getFirmwareVersion = true;
        // 存储、固件、遮蔽状态都获取完成后关闭加载框
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }

    @Override public void onError(Throwable e) {
        if (e instanceof BaseException) {
            BaseException baseException = (BaseException) e;
            Logger2.e(baseException.getErrorCode() + baseException.getMessage());
        }
        // Errors also set the flag, so a failed firmware fetch does not stop the loading dialog
        // from closing. BaseException details are only logged.
        activity.getFirmwareVersion = true;
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }
}
