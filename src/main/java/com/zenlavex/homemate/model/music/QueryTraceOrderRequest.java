/*
 * Asks the server for the status of an order identified by a trace number, sending traceNo, userId
 * and token in a POST request. request() wraps the httpCallBack field and forwards transport
 * failures unchanged. A received response reaches onSuccess only when its status is 0; otherwise
 * it becomes onFail(1, "") without the server's message. The response data type is itself
 * HttpResult, so callers unwrap a nested result.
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
 * 获取订单的状态
 */
@HttpMethod("POST")
@RestMethodExtUrlParam("order/queryOrderStatus")
@RestMethodUrl("https://homemate.zenlavex.com/")
public class QueryTraceOrderRequest extends HMHttpRequest<HttpResult> {

    @OptionalParam("traceNo")
    public String traceNo;

    @OptionalParam("userId")
    public String userId;

    @OptionalParam("token")
    public String token;

    /**
     * All three values are stored as given; none is checked for null or empty here.
     */
    public QueryTraceOrderRequest(String traceNo, String userId, String token) {
        this.traceNo = traceNo;
        this.userId = userId;
        this.token = token;
    }

    /**
     * 请求结果回调
     */
    public HttpCallBack<HttpResult> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<HttpResult> responseBean) {
        super.onCallbackResponse(responseBean);
        MyLogger.hlog().v("the token response is:" + responseBean);
    }


    //最终该方法才会调用执行接口请求，实例化对象后，可调用多次，值分别为对应实例化的值
    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorNo, String errorString) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorNo, errorString);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> result) {
                // Defaults to failure, so a null response becomes onFail(1, ""). For example,
                // status 0 calls onSuccess, while status 2 becomes onFail(1, "").
                int status = 1;
                if (result != null) {
                    status = result.getStatus();
                }
                // Without a callback set, the result is discarded after the status check.
                if (httpCallBack != null) {
                    if (status == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        httpCallBack.onFail(1, "");
                    }
                }
            }
        });
    }
}
