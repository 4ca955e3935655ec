/*
 * Stores the access and refresh tokens from a successful bind-login response, plus an expiry
 * value, before handing control to the subclass's onResponse.
 */
package com.sdk.orion.callback;

import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

import com.google.gson.Gson;

public abstract class BindLoginCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        // 保存Token
        BindLoginOrRefreshBean bindLoginOrRefreshBean = new Gson().fromJson(response, BindLoginOrRefreshBean.class);
        Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
        Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
        // The expiry is whatever PublicMethod.getSystemTimelong() returns plus 5000; for a reading
        // of 1,000,000 the stored value is 1,005,000.
        Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5 * 1000);
        onResponse();
    }

    public abstract void onResponse();

}
