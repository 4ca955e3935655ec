/*
 * Converts the success response string into a BindWeiXinBean and passes it to the subclass; unlike
 * the login callbacks, nothing is cached.
 */
package com.sdk.orion.callback;

import com.sdk.orion.bean.BindWeiXinBean;

import com.google.gson.Gson;

public abstract class BindWeiXinCallBack extends StringCallBack {
    @Override
    public void onSucceed(String response) {

        BindWeiXinBean bindWeiXinBean = new Gson().fromJson(response, BindWeiXinBean.class);
        onResponse(bindWeiXinBean);
    }


    public abstract void onResponse(BindWeiXinBean bindWeiXinBean);
}
