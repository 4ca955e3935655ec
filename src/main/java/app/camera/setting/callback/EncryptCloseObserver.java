/*
 * Finishes turning off video encryption. On success it records the device as unencrypted, posts a
 * CameraEncryptUpdateEvent with 0, and sets the switch off. It then closes both the password
 * dialog and the loading dialog. On error it puts the switch back to the stored state and shows a
 * message.
 */
package app.camera.setting.callback;

import android.app.Dialog;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.videogo.exception.BaseException;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.core.module.camera.data.bus.event.CameraEncryptUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 关闭视频加密
 */
public class EncryptCloseObserver extends BaseObserver2<Boolean> {
    public final CameraSettingActivity activity;
    public final Dialog dialog;

    public EncryptCloseObserver(CameraSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onNext(Boolean result) {
        // The stored flag is updated first, so any later switch reset that reads getIsEncrypt sees
        // 0.
        activity.deviceInfo.setIsEncrypt(0);
        RxEventBus.getInstance().post(new CameraEncryptUpdateEvent(activity.devCode, 0));
        // After a wrong code the switch was put back on; turning it off here must not ask again.
        activity.videoEncryptSwitch.setOnCheckedChangeListener(null);
        activity.videoEncryptSwitch.setChecked(false);
        activity.videoEncryptSwitch.setOnCheckedChangeListener(activity.videoEncryptCheckedListener);
        dialog.dismiss();
        activity.dismissLoadingDialog();
        ToastUtils.show(R.string.encrypt_password_open_success);
    }

    @Override public void onError(Throwable e) {
        // The listener is detached around setChecked, so restoring the switch does not call the
        // checked handler again. The stored flag decides the position, and 1 means on.
        activity.videoEncryptSwitch.setOnCheckedChangeListener(null);
        activity.videoEncryptSwitch.setChecked(activity.deviceInfo.getIsEncrypt() == 1);
        activity.videoEncryptSwitch.setOnCheckedChangeListener(activity.videoEncryptCheckedListener);

        if (e instanceof BaseException) {
            // Only error code 120010 gets the verify-code text; every other error shows its own
            // message. The password dialog is left open on error.
            if (120010 == ((BaseException) e).getErrorCode()) {
                ToastUtils.show(activity.getString(R.string.verify_code_error));
            } else {
                ToastUtils.show(e.getMessage());
            }
        } else {
            ToastUtils.show(e.getMessage());
        }

        activity.dismissLoadingDialog();
    }
}
