/*
 * HTTP request base that runs on a Volley client, maps HTTP 408 and 400 to the app's TIMEOUT and
 * NET_DISCONNECT codes, and wraps the caller's callback so a subclass hook sees each successful
 * result first.
 */
package com.zenlavex.homemate.model.base;

import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.http.VolleyHttpClient;

public abstract class HMHttpRequest<T> extends BaseHttpRequest<T> {
    @Override
    public int getErrorCode(int errorCode) {
        if (errorCode == 408) {
            errorCode = ErrorCode.TIMEOUT;
        } else if (errorCode == 400) {
            errorCode = ErrorCode.NET_DISCONNECT;
        }
        // The parent receives the mapped code, but its return value is ignored; codes other than
        // 408 and 400 pass through unchanged.
        super.getErrorCode(errorCode);
        return errorCode;
    }

    @Override
    public IHttpClient createInternalClient() {
        return new VolleyHttpClient();
    }

    /**
     * Every successful answer passes through onCallbackResponse before the caller's callback.
     */
    @Override
    public void request(final HttpCallBack<T> callBack) {
        super.request(new HttpCallBack<T>() {
            @Override
            public void onSuccess(HttpResult<T> result) {
                onCallbackResponse(result);
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String errMessage) {
                if (callBack != null) {
                    callBack.onFail(code, errMessage);
                }
            }
        });
    }

    /**
     * 请求成功的回复，在回调调用者之前
     */
    public void onCallbackResponse(HttpResult<T> responseBean) {

    }
}
