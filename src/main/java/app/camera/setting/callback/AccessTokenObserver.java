/*
 * Handles the access-token reply on the camera registration screen. A non-empty token is handed to
 * the EZOpenSDK singleton and unlocks the next button. An error only shows a toast with the
 * failure message.
 */
package app.camera.setting.callback;

import android.text.TextUtils;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.videogo.openapi.EZOpenSDK;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.http.error.BaseObserver2;

/**
 * 获取accessToken
 */
public class AccessTokenObserver extends BaseObserver2<String> {
    public final CameraRegisterActivity activity;

    public AccessTokenObserver(CameraRegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(String accessToken) {
        // An empty or null token leaves the SDK and the button untouched, so the next button stays
        // unclickable.
        if (!TextUtils.isEmpty(accessToken)) {
            EZOpenSDK.getInstance().setAccessToken(accessToken);
            activity.btnNext.setBackgroundResource(R.drawable.common_btn_bg_selector);
            activity.btnNext.setClickable(true);
        }
    }

    @Override public void onError(Throwable e) {
        ToastUtils.show(activity.getString(R.string.get_token_failure_with_colon, e.getMessage()));
    }
}
