/*
 * Ends the change-password chain by reading the login response. It saves the refresh token, and
 * when an access token is present it fills the SDKContext session and stores the MD5 of the new
 * password. It then closes the dialog and tells the view the reset succeeded. It also turns one
 * server error code into an old-password-wrong toast.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.core.common.utils.ToastUtils;
import app.device.status.SecurityHelper;
import app.event.PreferenceUtils;
import app.resources2.AppResources;
import app.http.error.BaseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPswVerifyObserver extends BaseObserver2<DataResponse> {
    /**
     * Plain new password, kept so its MD5 can be stored after a successful login.
     */
    public final String newPassword;
    public final ModifyPswVerifyPresenter presenter;

    public ModifyPswVerifyObserver(ModifyPswVerifyPresenter presenter, String newPassword) {
        this.presenter = presenter;
        this.newPassword = newPassword;
    }

    @Override
    public boolean handleServerHttpException(ServerHttpException e) {
        // Only 3153 is handled here: it shows the old-password-wrong toast and returns true. Every
        // other code returns false.
        switch (e.getErrorCode()) {
            case 3153:
                ToastUtils.showToast(AppResources.StringRes.old_password_wrong);
                return true;
        }
        return false;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        try {
            // optString and optInt give "" and 0 for missing keys, so a partial payload sets empty
            // fields instead of throwing. Only a data string that is not valid JSON reaches the
            // catch.
            JSONObject data = new JSONObject(dataResponse.getData());
            String accessToken = data.optString("accessToken");
            String refreshToken = data.optString("refreshToken");
            String phone = data.optString("mobile");
            int uid = data.optInt("userId");
            String nickName = data.optString("nickname");
            String salt = data.optString("salt");

            SecurityHelper.resetVerifyNums();

            // A refresh token is stored only when one is present, so an empty value does not
            // overwrite the saved one.
            if (!TextUtils.isEmpty(refreshToken)) {
                PreferenceUtils.put(SDKContext.getInstance().getContext(), "refreshToken", refreshToken);
            }

            // The session is filled in only when an access token came back. Without one, no login
            // state, password hash or user info is written.
            if (!TextUtils.isEmpty(accessToken)) {
                SDKContext.getInstance().setLogined(true);
                SDKContext.getInstance().setAccount(phone);
                // The numeric user id becomes a string. A missing userId gives "0".
                SDKContext.getInstance().setUserID(uid + "");
                SDKContext.getInstance().setNickName(nickName);
                SDKContext.getInstance().setAuthToken(accessToken);
                SDKContext.getInstance().setSalt(salt);

                String encryptPassword = EncodeAndDecodeUtils.getInstance().encodeMD5(newPassword);
                PreferenceUtils.put(SDKContext.getInstance().getContext(), "login_acount_password", encryptPassword);

                SecurityHelper.resetVerifyNums();
                SDKContext.getInstance().setUserInfo(uid + "", nickName, phone);
                PreferenceUtils.put(SDKContext.getInstance().getContext(), "sp_key_steup_mode", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls come after the try block, so they run after a parsed response and after a
        // JSONException alike.
        presenter.view.dismissLoadingDialog();
        presenter.view.onResetPasswordSuccess();
    }

    @Override
    public void onPostError(Throwable e) {
        presenter.view.dismissLoadingDialog();
    }
}
