/*
 * Fetches the music service state for one uid with a GET request. Success here is decided by the
 * error code inside the returned MusicService body, not by the response status. request() wraps
 * the httpCallBack field in an inner callback that forwards transport failures unchanged. A
 * received response goes to onSuccess only when that body code is 0; otherwise it goes to onFail
 * with code 1 and the body's error message.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.MusicService;

/**
 * 获取音乐服务的状态
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("music/service")
@RestMethodUrl("https://homemate.zenlavex.com/")
public class MusicServiceQueryRequest extends HMHttpRequest<MusicService> {

    /**
     * Sent as the uid query parameter.
     */
    @OptionalParam("uid")
    public String uid;

    public MusicServiceQueryRequest(String uid) {
        this.uid = uid;
    }

    /**
     * 请求结果回调
     */
    public HttpCallBack<MusicService> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<MusicService> responseBean) {
        super.onCallbackResponse(responseBean);
        MyLogger.hlog().v("the token response is:" + responseBean);
    }


    //最终该方法才会调用执行接口请求，实例化对象后，可调用多次，值分别为对应实例化的值
    public void request() {
        request(new HttpCallBack<MusicService>() {
            @Override
            public void onFail(int errorNo, String errorString) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorNo, errorString);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicService> result) {
                // Starts as failure, so a null response, or one without a body, ends in onFail(1,
                // "").
                int errorCode = 1;
                String errorMessage = "";
                if (result != null) {
                    MusicService musicService = result.getData();
                    if (musicService != null) {
                        // The body's own code replaces the default. For example, body code 0 sends
                        // the whole HttpResult to onSuccess, while body code 5 becomes onFail(1,
                        // message), so the caller never sees the 5.
                        errorCode = musicService.getErrorCode();
                        errorMessage = musicService.getErrorMessage();
                    }
                }
                // With no callback set, the response is evaluated and then dropped.
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        httpCallBack.onFail(1, errorMessage);
                    }
                }
            }
        });
    }
}
