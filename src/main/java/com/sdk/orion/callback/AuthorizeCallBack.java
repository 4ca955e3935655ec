/*
 * Parses the success response as an AuthorizeBean, caches its code through Constant, and only then
 * calls the subclass's onResponse, after StringCallBack's envelope parsing has run.
 */
package com.sdk.orion.callback;

import com.sdk.orion.bean.AuthorizeBean;
import com.sdk.orion.utils.Constant;

import com.google.gson.Gson;

public abstract class AuthorizeCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        // 缓存授权码(code)
        Constant.saveAuthorizeCode(new Gson().fromJson(response, AuthorizeBean.class).getCode());
        onResponse();
    }
    public abstract void onResponse();

}
