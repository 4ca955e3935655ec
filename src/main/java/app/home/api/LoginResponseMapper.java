/*
 * Runs after a password login. It stores an MD5 hash of the password in shared preferences, parses
 * the user fields from the response data and marks SDKContext as logged in with them. It then
 * persists mobile, userId and refreshToken, caches the whole user JSON and hands the access token
 * to AppConfig. The response itself is passed on unchanged.
 */
package app.home.api;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseMapper implements Function<DataResponse, DataResponse>
{
    public final String password;
    public final String account;

    public LoginResponseMapper(String password, String account) {
        this.password = password;
        this.account = account;
    }

    @Override
    public DataResponse apply(DataResponse dataResponse) throws Exception {
        try {
            //登录密码
            String encodePassword = EncodeAndDecodeUtils.getInstance().encodeMD5(this.password);
            // The hash is written before the response is parsed, so it is kept even when parsing
            // fails.
            SharedPrefs.put(SDKContext.getInstance()
                    .getContext(), "login_acount_password", encodePassword);

            //登录返回值
            JSONObject userJsonObject = new JSONObject(dataResponse.getData());
            // Missing fields become empty strings or 0, so a response lacking them still marks the
            // user logged in with blank values.
            String accessToken = userJsonObject.optString("accessToken");
            String refreshToken = userJsonObject.optString("refreshToken");
            String mobile = userJsonObject.optString("mobile");
            int userId = userJsonObject.optInt("userId");
            String nickname = userJsonObject.optString("nickname");
            String salt = userJsonObject.optString("salt");

            //设置登录成功
            SDKContext.getInstance().setLogined(true);
            SDKContext.getInstance().setAccount(this.account);
            // The numeric user ID is stored in SDKContext as a string but in preferences as an
            // int.
            SDKContext.getInstance().setUserID("" + userId);
            SDKContext.getInstance().setNickName(nickname);
            SDKContext.getInstance().setAuthToken(accessToken);
            SDKContext.getInstance().setSalt(salt);
            SDKContext.getInstance().setUserInfo("" + userId, nickname, mobile);

            //保存持久化数据
            SharedPrefs.put(SDKContext.getInstance()
                    .getContext(), "mobile", mobile);
            SharedPrefs.put(SDKContext.getInstance()
                    .getContext(), "userId", userId);
            SharedPrefs.put(SDKContext.getInstance()
                    .getContext(), "refreshToken", refreshToken);


            HomeCaches.UserCache2.getInstance().setUserJsonString(userJsonObject.toString());

            //保存Token
            AppConfig.getInstance().setAuthorization(accessToken);

        } catch (JSONException e) {
        }
        // A JSONException only stops the remaining steps and is swallowed, so the original
        // response is still returned; any other exception ends the stream with an error.
        return dataResponse;
    }



}
