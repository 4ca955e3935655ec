/*
 * Reports the result of a picture rotation request with a toast chosen by the returned Boolean.
 * The loading dialog is closed in onComplete or onError.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.http.error.BaseObserver2;

/**
 * 画面翻转
 */
public class RotateObserver extends BaseObserver2<Boolean> {
    public final CameraSettingActivity activity;

    public RotateObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Boolean aBoolean) {
        // A false result shows the failure text even though the request finished without an error.
        ToastUtils.show(
            aBoolean ? activity.getString(R.string.rotate_success) : activity.getString(R.string.rotate_failed));
    }

    @Override public void onError(Throwable e) {
        ToastUtils.show(activity.getString(R.string.rotate_failed));
        activity.dismissLoadingDialog();
    }

    @Override public void onComplete() {
        activity.dismissLoadingDialog();
    }
}
