/*
 * Sends a POST to the order endpoint with item, device uid, user and token parameters, and passes
 * the outcome to an optional callback. The four parameters are fixed in the constructor.
 * setHttpCallBack must be called before request() for any result to reach the caller. Every raw
 * response is also logged at verbose level through onCallbackResponse after the base class handles
 * it. A status of 0 is reported as success, and other statuses go to onFail with the original
 * status and an empty message.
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

/**
 * 生成音乐服务订单
 */
@HttpMethod("POST")
@RestMethodExtUrlParam("order/createTraceOrderWithWX")
@RestMethodUrl("http://api.example/")
public class CreateTraceOrderWithWX extends HMHttpRequest<HttpResult> {
    public HttpCallBack<HttpResult> httpCallBack;

    @OptionalParam("itemId")
    public String itemId;
    @OptionalParam("uid")
    public String uid;
    @OptionalParam("userId")
    public String userId;
    @OptionalParam("token")
    public String token;

    public CreateTraceOrderWithWX(String itemId, String uid, String userId, String token) {
        this.itemId = itemId;
        this.uid = uid;
        this.userId = userId;
        this.token = token;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<HttpResult> response) {
        // The base handling runs first, then the whole response is written to the verbose log.
        super.onCallbackResponse(response);
        MyLogger.hlog().v("the token response is:" + response);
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
                // A null result keeps this default of 1, so it is reported as onFail(1, "").
                int errorCode = 1;
                if (result != null) {
                    errorCode = result.getStatus();
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        // The server's status code is forwarded as it is, paired with an empty
                        // message.
                        httpCallBack.onFail(errorCode, "");
                    }
                }
            }
        });
    }

    /**
     * Returns nothing, so unlike some sibling requests this setter cannot be chained.
     */
    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
