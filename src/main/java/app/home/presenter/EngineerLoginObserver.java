/*
 * Completes an engineer-mode login by parsing the response's data text as JSON. Only when the
 * account has no lastMigrateTime does it store the user id and token in the SDK context and the
 * app config and tell the view that login succeeded. The loading dialog is closed before any
 * result is reported.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import app.network.api.AppConfig;
import app.http.error.BaseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineerLoginObserver extends BaseObserver2<DataResponse> {

    public final LoginPresenter presenter;
    public final String loginAccount;

    public EngineerLoginObserver(LoginPresenter presenter, String loginAccount) {
        this.presenter = presenter;
        this.loginAccount = loginAccount;
    }

    @Override
    public void onNext(DataResponse response) {
        presenter.view.dismissLoadingDialog();
        try {
            JSONObject dataJson = new JSONObject(response.getData());
            String lastMigrateTime = dataJson.optString("lastMigrateTime");
            String token = dataJson.optString("token");
            String userId = dataJson.optString("userId");
            String userName = dataJson.optString("userName");
            // The account counts as not migrated when lastMigrateTime is empty or the text "null",
            // which optString returns for a JSON null. Any other value fails the login with a
            // fixed message.
            if (TextUtils.isEmpty(lastMigrateTime) || TextUtils.equals("null", lastMigrateTime)) {
                SDKContext.getInstance().setUserID(userId);
                SDKContext.getInstance().setAuthToken(token);
                AppConfig.getInstance().setAuthorization(token);
                presenter.view.onLoginSuccessInEngineerMode(loginAccount);
                SDKContext.getInstance().setUserInfo(userId, userName, "");
            } else {
                presenter.view.onLoginFailedInEngineerMode(new Throwable("账号已转移!"));
            }
        } catch (JSONException e) {
            // If the data text is not valid JSON, the view's failure callback receives the
            // JSONException itself.
            presenter.view.onLoginFailedInEngineerMode(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onLoginFailedInEngineerMode(e);
    }
}
