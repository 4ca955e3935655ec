/*
 * Handles the registration verification reply. Success shows a toast and then calls getAccessToken
 * on the activity. Failure shows a toast with the error message and calls showRegisterLayout with
 * false.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.branoro.smart.rxretrofit.model.DataResponse;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.http.error.BaseObserver2;

/**
 * 注册时验证
 */
public class RegisterVerifyObserver extends BaseObserver2<DataResponse> {
    public final CameraRegisterActivity activity;

    public RegisterVerifyObserver(CameraRegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(DataResponse dataResponse) {
        ToastUtils.show(activity.getString(R.string.verification_success));
        // The response body is not read, so any onNext counts as verified.
        activity.getAccessToken();
    }

    @Override public void onError(Throwable e) {
        ToastUtils.show(activity.getString(R.string.verification_failure_with_colon, e.getMessage()));
        activity.showRegisterLayout(false);
    }
}
