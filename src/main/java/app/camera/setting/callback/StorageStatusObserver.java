/*
 * Loads the memory card status into the settings activity and updates its view. It also sets
 * getStorageStatus, so the shared check can send message 1010 once the firmware and shield loads
 * are done too.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.videogo.openapi.bean.EZStorageStatus;

import app.core.module.camera.R;
import app.http.error.BaseObserver2;

/**
 * 获取存储卡状态
 */
public class StorageStatusObserver extends BaseObserver2<EZStorageStatus> {
    public final CameraSettingActivity activity;

    public StorageStatusObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(EZStorageStatus ezStorageStatus) {
        activity.storageStatus = ezStorageStatus;
        activity.setStorageViewByStatus();
    }

    @Override public void onComplete() {
        activity.getStorageStatus = true;
        // 存储、固件、遮蔽状态都获取完成后关闭加载框
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }

    @Override public void onError(Throwable e) {
        // On error, a fresh status set to 4 replaces any earlier value, and the card text shows
        // the exception string. Code that reads storageStatus after an error therefore does not
        // find null.
        activity.storageStatus = new EZStorageStatus();
        activity.storageStatus.setStatus(4);
        activity.sdcardStatusView.setText(R.string.sd_card_status_exception);
        activity.getStorageStatus = true;
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }
}
