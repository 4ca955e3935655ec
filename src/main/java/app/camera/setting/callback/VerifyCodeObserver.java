/*
 * Handles the request for a registration verification code. Success shows a toast and calls
 * showRegisterLayout with true; failure shows a failure toast and calls it with false.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.branoro.smart.rxretrofit.model.DataResponse;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.http.error.BaseObserver2;

/**
 * 获取验证码
 */
public class VerifyCodeObserver extends BaseObserver2<DataResponse> {
    public final CameraRegisterActivity activity;

    public VerifyCodeObserver(CameraRegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(DataResponse dataResponse) {
        ToastUtils.show(activity.getString(R.string.get_verify_code_success));
        // The response body is not read, so reaching onNext alone switches the layout.
        activity.showRegisterLayout(true);
    }

    @Override public void onError(Throwable e) {
        ToastUtils.show(activity.getString(R.string.get_verify_code_failure));
        activity.showRegisterLayout(false);
    }
}
