/*
 * Deletes a camera first from the Danale session and then from the app server, reporting through
 * OnDeleteXiaoOuCallBack. When there is no session, the token has expired, or the login status is
 * bad, it asks DanaleLoginBiz for a token. A successful login then calls deleteXiaoOuDevice again
 * with the saved mDeviceId. DanaleLoginBiz fetches a token only once per instance, so a second
 * login need ends in loginCountOut and deleteFail rather than a loop.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.video.sdk.Danale;
import com.danale.video.sdk.http.exception.HttpClientException;
import com.danale.video.sdk.http.exception.HttpException;
import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.handler.PlatformResultHandler;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * 删除小欧摄像头逻辑类
 */
public class XiaoOuDeleteBiz implements LoginDanaleCallBack {
    public DanaleLoginBiz mDanaleLoginBiz;
    public OnDeleteXiaoOuCallBack mOnDeleteXiaoOuCallBack;
    public Context mContext;
    public String mDeviceId;

    public XiaoOuDeleteBiz(Context context, OnDeleteXiaoOuCallBack mOnDeleteXiaoOuCallBack) {
        mContext = context;
        this.mOnDeleteXiaoOuCallBack = mOnDeleteXiaoOuCallBack;
        mDanaleLoginBiz = new DanaleLoginBiz(this, context);
    }

    public void deleteXiaoOuDevice(final String deviceId) {
        // Saved so that the retry after login deletes the same device.
        this.mDeviceId = deviceId;
        // With no session yet, login comes first, and the delete then runs from
        // loginDanaleSuccess.
        if (Danale.getSession() == null) {
            mDanaleLoginBiz.getDanaleAccessToken();//获取大拿AccessToken

        } else {
            Danale.getSession().deleteDevice(0, deviceId, new PlatformResultHandler() {
                @Override
                public void onSuccess(PlatformResult result) {
                    // The server deletion runs only after Danale accepts the delete, so a Danale
                    // failure leaves the server record in place.
                    DeviceApi.deleteDevice(UserCache.getCurrentUserName(mContext), deviceId, new BaseResultListener() {
                        @Override
                        public void onResultReturn(BaseEvent baseEvent) {
                            if (baseEvent.isSuccess()) {
                                // The uid passed on is the one carried by the server event.
                                mOnDeleteXiaoOuCallBack.deleteSuccess(baseEvent.getUid());
                            } else {

                                mOnDeleteXiaoOuCallBack.deleteFail();
                            }
                        }
                    });
                }

                @Override
                public void onCommandExecFailure(PlatformResult result, int errCode) {
                    if (errCode == DanaleConstant.TOKEN_ORVERDUE_ERROR_CODE) {//TOKEN过期
                        mDanaleLoginBiz.getDanaleAccessToken();//获取大拿AccessToken
                    } else {

                        mOnDeleteXiaoOuCallBack.deleteFail();
                    }
                }

                @Override
                public void onOtherFailure(PlatformResult result, HttpException exception) {
                    // Only a client exception of type LoginStatusError leads to re-login; other
                    // exceptions fail at once.
                    if (exception.getType() == HttpException.ExceptionType.client) {
                        HttpClientException clientException = (HttpClientException) exception;
                        HttpClientException.ClientException exceptionType = clientException.getExceptionType();
                        if (exceptionType == HttpClientException.ClientException.LoginStatusError) { //大拿登录状态异常
                            mDanaleLoginBiz.getDanaleAccessToken();//获取大拿AccessToken
                            return;
                        }
                    }
                    mOnDeleteXiaoOuCallBack.deleteFail();
                }
            });
        }
    }

    @Override
    public void loginDanaleFail() {
        mOnDeleteXiaoOuCallBack.deleteFail();
    }

    @Override
    public void loginDanaleSuccess() {
        // For example, the first delete fails with TOKEN_ORVERDUE_ERROR_CODE, a token is fetched,
        // login succeeds and the delete retries. If it fails with that code again,
        // getDanaleAccessToken sees loginCount 1 and reports loginCountOut, ending in deleteFail.
        deleteXiaoOuDevice(mDeviceId);
    }

    @Override
    public void loginCountOut() {
        mOnDeleteXiaoOuCallBack.deleteFail();
    }

    @Override
    public void getTokenFail() {
        mOnDeleteXiaoOuCallBack.deleteFail();
    }
}
