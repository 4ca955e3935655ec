/*
 * Sends the GET that activates the music service for a device, with blueExtAddr, uid, userId and
 * token as parameters, and hands the reply to a callback set through setHttpCallBack. onSuccess
 * performs no status check. Every delivered reply goes to onSuccess, and only the failures the
 * request layer reports reach onFail. Responses are also logged at verbose level.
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
import com.zenlavex.homemate.model.music.bo.MusicServiceActivite;

/**
 * 激活音乐服务
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("music/act")
@RestMethodUrl("http://api.example/")
public class MusicServiceActiviteRequest extends HMHttpRequest<MusicServiceActivite> {
    @OptionalParam("blueExtAddr")
    public String blueExtAddr;
    @OptionalParam("uid")
    public String uid;
    @OptionalParam("userId")
    public String userId;
    @OptionalParam("token")
    public String token;

    public HttpCallBack<MusicServiceActivite> httpCallBack;

    public MusicServiceActiviteRequest(String blueExtAddr, String uid, String userId, String token) {
        this.blueExtAddr = blueExtAddr;
        this.uid = uid;
        this.userId = userId;
        this.token = token;
        // Logs only whether a token was supplied, printing *** in place of its value.
        MyLogger.sLog().d("token:" + (token != null ? "***" : "null"));
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<MusicServiceActivite> response) {
        // The base handling runs before the verbose log.
        super.onCallbackResponse(response);
        MyLogger.hlog().v("the token response is:" + response);
    }

    public void request() {
        request(new HttpCallBack<MusicServiceActivite>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicServiceActivite> result) {
                // Callers must inspect the result themselves to learn whether activation
                // succeeded, since a non-zero status still arrives here.
                if (httpCallBack != null) {
                        httpCallBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * Returns nothing, so it cannot be chained.
     */
    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
