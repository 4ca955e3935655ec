/*
 * Fetches a Danale access token from the app's own server, uses it to log in the Danale session,
 * and reports each outcome through LoginDanaleCallBack. getDanaleAccessToken sends the request
 * with mBaseResultListener as the receiver. That listener checks the reply and, when both token
 * and secret are present, calls loginByAccessToken, whose SDK handler reports success or failure.
 * loginCount is the only shared state: it lets one token request through per instance until
 * setLoginCount resets it, so callers that retry after a login cannot loop forever.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.video.comm.entity.AppType;
import com.danale.video.sdk.http.exception.HttpClientException;
import com.danale.video.sdk.http.exception.HttpException;
import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.entity.Session;
import com.danale.video.sdk.platform.handler.PlatformResultHandler;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.danale.DanaleGetTokenEvent;
import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;
import com.zenlavex.homemate.model.family.FamilyManager;

/**
 * 大拿登录云端服务
 */
public class DanaleLoginBiz {
    public LoginDanaleCallBack mLoginDanaleCallBack;
    public Context mContext;
    public BaseResultListener mBaseResultListener;
    //登录次数
    public int loginCount = 0;


    /**
     * The constructor builds the listener, so mBaseResultListener is ready before any
     * getDanaleAccessToken call.
     */
    public DanaleLoginBiz(LoginDanaleCallBack mLoginDanaleCallBack, Context mContext) {
        this.mLoginDanaleCallBack = mLoginDanaleCallBack;
        this.mContext = mContext;
        initListener();
    }

    private void initListener() {
        mBaseResultListener = new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Events for any other command are ignored, and no callback is made for them.
                if (Cmd.VIHOME_CMD_GET_DANA_TOKEN == event.getCmd()) {//第三方大拿获取AccessToken
                    if (event.isSuccess() && event instanceof DanaleGetTokenEvent) {
                        DanaleGetTokenBean danaleGetTokenBean = ((DanaleGetTokenEvent) event).getDanaleGetTokenBean();
                        // A reply is usable only when the bean, token and secret are all non-null;
                        // a successful event missing any of them still ends in getTokenFail.
                        if (danaleGetTokenBean != null && danaleGetTokenBean.getAccessToken() != null &&
                                danaleGetTokenBean.getTokenSecret() != null) {
                            loginByAccessToken(danaleGetTokenBean.getAccessToken(), danaleGetTokenBean.getTokenSecret());
                        } else {
                            // With no callback registered, the failure is dropped silently.
                            if (mLoginDanaleCallBack == null) {
                                return;
                            }
                            mLoginDanaleCallBack.getTokenFail();
                        }
                    } else {
                        if (mLoginDanaleCallBack == null) {
                            return;
                        }
                        mLoginDanaleCallBack.getTokenFail();
                    }
                }
            }
        };
    }

    private void loginByAccessToken(String accessToken, String tokenSecret) {
        // Both failure paths of the handler map to loginDanaleFail, so the callback learns neither
        // the error code nor the exception.
        Session.loginWithTokenAuth(0, accessToken, tokenSecret,
                AppType.ANDROID, null, null, new PlatformResultHandler() {
                    @Override
                    public void onSuccess(PlatformResult result) {
                        if (mLoginDanaleCallBack != null) {
                            mLoginDanaleCallBack.loginDanaleSuccess();
                        }
                    }

                    @Override
                    public void onCommandExecFailure(PlatformResult result, int errCode) {
                        if (mLoginDanaleCallBack != null) {
                            mLoginDanaleCallBack.loginDanaleFail();
                        }
                    }

                    @Override
                    public void onOtherFailure(PlatformResult result, HttpException e) {
                        if (mLoginDanaleCallBack != null) {
                            mLoginDanaleCallBack.loginDanaleFail();
                        }
                    }
                });
    }

    //获取大拿AccessToken
    public void getDanaleAccessToken() {
        // The first call raises loginCount to 1 and requests a token for the current family. Any
        // later call, unless setLoginCount(0) comes first, skips the request and reports
        // loginCountOut instead.
        if (loginCount == 0) {
            loginCount++;
            DeviceApi.danaleGetAccessToken(FamilyManager.getCurrentFamilyId(), "", mBaseResultListener);
        }else {
            mLoginDanaleCallBack.loginCountOut();
        }
    }

    /**
     * Returns true only for a client-type HttpException whose ClientException reason string equals
     * that of LoginStatusError. Any other exception gives false, and so does a client one with no
     * exception type.
     */
    public boolean isLoginException(HttpException e) {
        if (e.getType() == HttpException.ExceptionType.client) {
            // The cast relies on the client type check above.
            HttpClientException clientException = (HttpClientException) e;
            HttpClientException.ClientException exceptionType = clientException.getExceptionType();
            if (exceptionType != null) {
                MyLogger.wlog().w("DanaleLoginBiz isLoginException ? " +
                        "clientException.reason = " + exceptionType.reason
                        + "; HttpClientException.ClientException.LoginStatusError.reason = " + HttpClientException.ClientException.LoginStatusError.reason);
            }
            if (exceptionType != null && exceptionType.reason.equals(HttpClientException.ClientException.LoginStatusError.reason)) {  //大拿登录状态异常
                MyLogger.wlog().w(" 大拿登陆状态异常 ");
                return true;
            }
        }
        return false;
    }

    /**
     * Resetting to 0 allows another token request; any non-zero value keeps getDanaleAccessToken
     * reporting loginCountOut.
     */
    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

}
