/*
 * Parses the raw body passed through by JsonUCenterCallback as a token response. It saves the
 * access token, the refresh token and an expiry of getSystemTimelong() plus 5000 before calling
 * onResponse.
 */
package com.sdk.orion.callback;

import android.util.Log;

import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

import com.google.gson.Gson;

public abstract class RefreshTokenCallback extends JsonUCenterCallback {

    @Override
    public void onSucceed(String response) {
        // 保存Token
        Log.d("RefreshTokenCallback", " response received");
        BindLoginOrRefreshBean bindLoginOrRefreshBean = new Gson().fromJson(response, BindLoginOrRefreshBean.class);
        Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
        Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
        Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5 * 1000);
        onResponse();
    }

    public abstract void onResponse();

    /**
     * Empty override: failures reach subclasses only if they override onFailed again.
     */
    @Override
    public void onFailed(int responseCode, String errorMsg) {

    }
}
