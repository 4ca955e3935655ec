/*
 * Second step of mobile registration: MobileRegisterCallBack starts this request with itself as
 * the wrapped callback. The four log hooks are forwarded to it. On success the user id and open id
 * are cached before the wrapped callback's onResponse runs, so the caller hears back only after
 * both requests succeed.
 */
package com.sdk.orion.callback;

import com.h.o.LogData;
import com.sdk.orion.bean.UserIDBean;
import com.sdk.orion.utils.Constant;

import com.google.gson.Gson;

public class GetUserIDCallback extends StringCallBack {

    public MobileRegisterCallBack mobileRegisterCallBack;

    public GetUserIDCallback(MobileRegisterCallBack mobileRegisterCallBack) {
        this.mobileRegisterCallBack = mobileRegisterCallBack;
    }

    /**
     * The log hooks check for null before forwarding; onSucceed and onFailed below do not, so they
     * need a non-null wrapped callback.
     */
    @Override
    public void onStartForLog(int what, LogData logData) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onStartForLog(what, logData);
        }
    }

    @Override
    public void onSucceedForLog(String response, LogData logData) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onSucceedForLog(response, logData);
        }
    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onFailedForLog(what, response, logData);
        }
    }

    @Override
    public void onFinishForLog(int what, LogData logData) {
        if (mobileRegisterCallBack != null) {
            mobileRegisterCallBack.onFinishForLog(what, logData);
        }
    }

    @Override
    public void onSucceed(String response) {
        // 缓存user_id open_id
        UserIDBean userIDBean = new Gson().fromJson(response, UserIDBean.class);
        Constant.saveUserID(userIDBean.getData().getUser_id());
        Constant.saveOpenID(userIDBean.getData().getOpen_id());
        mobileRegisterCallBack.onResponse();
    }

    /**
     * Failures are passed to the wrapped callback unchanged.
     */
    @Override
    public void onFailed(int what, String response) {
        mobileRegisterCallBack.onFailed(what, response);
    }

}
