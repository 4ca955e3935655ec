/*
 * Asks the server, with a GET carrying blueExtAddr and uid, whether the music service is
 * activated, and passes the answer to a callback set through setHttpCallBack. Every response is
 * also logged at verbose level in onCallbackResponse. Success is decided from the errorCode inside
 * the returned MusicServiceActiviteResult data, not from the response status used by several other
 * requests here.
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
import com.zenlavex.homemate.model.music.bo.MusicServiceActiviteResult;

/**
 * 检查音乐服务激活状态
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("music/actQuery")
@RestMethodUrl("http://api.example/")
public class MusicServiceActiviteQueryRequest extends HMHttpRequest<MusicServiceActiviteResult> {
    @OptionalParam("blueExtAddr")
    public String blueExtAddr;
    @OptionalParam("uid")
    public String uid;

    public HttpCallBack<MusicServiceActiviteResult> httpCallBack;

    public MusicServiceActiviteQueryRequest(String blueExtAddr, String uid) {
        this.blueExtAddr = blueExtAddr;
        this.uid = uid;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<MusicServiceActiviteResult> response) {
        // Runs the base handling before logging the whole response.
        super.onCallbackResponse(response);
        MyLogger.hlog().v("the token response is:" + response);
    }

    public void request() {
        request(new HttpCallBack<MusicServiceActiviteResult>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicServiceActiviteResult> result) {
                // If the result or its data is null, these defaults stay and the caller receives
                // onFail(1, "").
                int errorCode = 1;
                String errorMsg ="";
                if (result != null) {
                    MusicServiceActiviteResult musicServiceActiviteResult = result.getData();
                    if (musicServiceActiviteResult != null){
                        // The outer response status is not consulted; only the errorCode in the
                        // payload counts.
                        errorCode = musicServiceActiviteResult.getErrorCode();
                        errorMsg = musicServiceActiviteResult.getErrorMessage();
                    }
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        // Any non-zero payload error code is reported as 1, together with the
                        // payload's message.
                        httpCallBack.onFail(1, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Returns nothing, so this setter cannot be chained.
     */
    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
