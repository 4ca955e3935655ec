/*
 * Posts a JSON request that removes favorite music for a session and maps the reply onto a
 * caller-set callback. The constructor stores the session id and the id string as given. request()
 * delivers results only after setHttpCallBack has supplied a callback; otherwise they are dropped.
 * Network failures pass their own code through, while a reply with a non-zero status is always
 * reported with code 1 and the server's message.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.model.base.HMHttpRequest;

/**
 * 删除歌曲喜欢接口
 */

@ContentType("application/json")
@HttpMethod("POST")
@RestMethodExtUrlParam("music/deleteFavorites")
@RestMethodUrl("http://api.example/")
public class DeleteFavoriteRequest extends HMHttpRequest<HttpResult> {

    /*参数*/
    @OptionalParam("sessionId")
    public String sessionId;
    /**
     * The name is plural, but the constructor stores the string it receives as it is, with no
     * wrapping or encoding.
     */
    @OptionalParam("favoriteMusicIds")
    public String favoriteMusicIds;

    /*回调*/
    public HttpCallBack<HttpResult> httpCallBack;

    public DeleteFavoriteRequest(String sessionId, String favoriteMusicId) {
        this.sessionId = sessionId;
        this.favoriteMusicIds = favoriteMusicId;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> result) {
                // With a null result these defaults stay, and the caller gets onFail(1, "").
                int errorCode = 1;
                String errorMsg = "";
                if (result != null) {
                    errorCode = result.getStatus();
                    errorMsg = result.getMessage();
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        //status非0时统一以错误码1回调
                        httpCallBack.onFail(1, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Chainable setter that returns this.
     */
    public DeleteFavoriteRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }
}
