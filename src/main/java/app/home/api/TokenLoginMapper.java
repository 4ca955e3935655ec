/*
 * Turns a token-login response into a one-item stream of the access token. When the token is
 * present, it sets AppConfig's authorization and the SDKContext login state, and persists mobile,
 * access token and refresh token. It also starts push registration and caches the user JSON. An
 * empty or missing token yields an error and changes nothing, and data that is not JSON throws
 * from apply, which also ends the stream with an error.
 */
package app.home.api;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.observer.CloudSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public final class TokenLoginMapper implements Function<DataResponse, ObservableSource<String>>
{
    @Override
    public ObservableSource<String> apply(DataResponse dataResponse) throws Exception {
        JSONObject userJsonObject = new JSONObject(dataResponse.getData());
        String accessToken    = userJsonObject.optString("accessToken");
        String refreshToken = userJsonObject.optString("refreshToken");
        String mobile = userJsonObject.optString("mobile");
        int userId = userJsonObject.optInt("userId");
        String nickname = userJsonObject.optString("nickname");
        String salt = userJsonObject.optString("salt");


        Observable<String> observable;
        if (!TextUtils.isEmpty(accessToken)) {

            AppConfig.getInstance().setAuthorization(accessToken);

            //设置登录成功
            SDKContext.getInstance().setLogined(true);
            // Here the account is the mobile number from the response, not a name the user typed.
            SDKContext.getInstance().setAccount(mobile);
            SDKContext.getInstance().setAccount(mobile);
            SDKContext.getInstance().setUserID("" + userId);
            SDKContext.getInstance().setNickName(nickname);
            SDKContext.getInstance().setAuthToken(accessToken);
            SDKContext.getInstance().setSalt(salt);
            SDKContext.getInstance().setUserInfo("" + userId, nickname, mobile);

            //保存持久化数据
            SharedPrefs.put(SDKContext.getInstance().getContext(), "mobile", mobile);
            SharedPrefs.put(SDKContext.getInstance().getContext(), "access_token", accessToken);
            SharedPrefs.put(SDKContext.getInstance().getContext(), "refreshToken", refreshToken);

            //注册push服务
            String pushDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            // Registration only runs when the push service already has a device ID; it is
            // subscribed on the io scheduler and not waited for, so its outcome never affects the
            // returned stream.
            if(!TextUtils.isEmpty(pushDeviceId)){
                HomeApi.registerPushUser()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CloudSubscriber());
            }

            //存储用户信息
            HomeCaches.UserCache2.getInstance().setUserJsonString(userJsonObject.toString());

            // Downstream receives the token itself as the login result.
            observable = Observable.just(accessToken);
        } else {
            observable = Observable.error(new Throwable("token is null"));
        }
        return observable;
    }

}
