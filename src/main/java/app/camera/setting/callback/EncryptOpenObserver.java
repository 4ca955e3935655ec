/*
 * Finishes turning on video encryption. onNext stores the returned state as 1 or 0, shows a toast
 * and posts a CameraEncryptUpdateEvent. Then onComplete or onError closes the loading dialog and
 * resets the switch from the stored flag without firing its listener.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.core.module.camera.data.bus.event.CameraEncryptUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 打开视频加密
 */
public class EncryptOpenObserver extends BaseObserver2<Boolean> {
    public final CameraSettingActivity activity;

    public EncryptOpenObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Boolean result) {
        // A false result stores 0, which onComplete then uses to set the switch off.
        activity.deviceInfo.setIsEncrypt(result ? 1 : 0);
        ToastUtils.show(R.string.encrypt_password_open_success);
        RxEventBus.getInstance().post(new CameraEncryptUpdateEvent(activity.devCode, result ? 1 : 0));
    }

    /**
     * On completion the switch follows the state that onNext received.
     */
    @Override public void onComplete() {
        activity.dismissLoadingDialog();
        // Detaching the listener keeps setChecked from calling the checked handler again.
        activity.videoEncryptSwitch.setOnCheckedChangeListener(null);
        activity.videoEncryptSwitch.setChecked(activity.deviceInfo.getIsEncrypt() == 1);
        activity.videoEncryptSwitch.setOnCheckedChangeListener(activity.videoEncryptCheckedListener);
    }

    @Override public void onError(Throwable e) {
        activity.dismissLoadingDialog();
        ToastUtils.show(R.string.encrypt_password_open_fail);
        // On error the flag still holds the state from before the request, so the switch returns
        // to that state.
        activity.videoEncryptSwitch.setOnCheckedChangeListener(null);
        activity.videoEncryptSwitch.setChecked(activity.deviceInfo.getIsEncrypt() == 1);
        activity.videoEncryptSwitch.setOnCheckedChangeListener(activity.videoEncryptCheckedListener);
    }
}
