/*
 * Builds OkHttp responses locally without a network call: a mock response whose body comes from
 * the static MockResponseProvider, and a no-network response whose JSON body holds the no-network
 * code and message. Both paths put the body on a fresh builder, then call fillResponseBuilder
 * before build. Callers assign the provider directly as shared static state; when it is null, the
 * mock body is an empty JSON object.
 */
package com.branoro.smart.rxretrofit.retrofit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.rxretrofit.model.BaseResponse;
import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;
import com.branoro.smart.rxretrofit.model.constants.HttpConstant;

import app.base.common.network.R;
import app.network.api.AppConfig;
import app.network.api.MockResponseProvider;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.Protocol;

public class HttpUtils {

    public static MockResponseProvider responseBodyProvider;

    public static Response buildMockResponse(Request request) {
        Response.Builder builder = new Response.Builder();
        MediaType contentType = MediaType.parse(HttpConstant.CONTENT_TYPE_JSON);

        ResponseBody body;
        // Reads the static field once, so the null check and the getMockBody call use the same
        // provider even if the field is reassigned in between.
        MockResponseProvider mockResponseProvider = responseBodyProvider;
        if (mockResponseProvider == null) {
            body = ResponseBody.create(contentType, "{}");
        } else {
            body = ResponseBody.create(contentType, mockResponseProvider.getMockBody(request));
        }

        builder.body(body);
        fillResponseBuilder(request, builder);
        return builder.build();
    }
    public static Response buildNoNetworkResponse(Request request){
        Response.Builder builder = new Response.Builder();

        MediaType contentType = MediaType.parse(HttpConstant.CONTENT_TYPE_JSON);
        NoNetworkResponse noNetworkResponse =NoNetworkResponse.newInstance();
        JSONObject jsonObject = new JSONObject();
        // The key names depend on the app id. App 1010 or 1140 gets {"errorCode":-1009,"msg":...},
        // and every other id gets {"code":-1009,"message":...}.
        if (TextUtils.equals(AppConfig.getInstance().getAppId(), "1010")||TextUtils.equals(AppConfig.getInstance().getAppId(), "1140")) {
            jsonObject.put("errorCode", noNetworkResponse.getCode());
            jsonObject.put("msg", noNetworkResponse.getMessage());
        }else{
            jsonObject.put("code", noNetworkResponse.getCode());
            jsonObject.put("message", noNetworkResponse.getMessage());
        }

        ResponseBody body = ResponseBody.create(contentType, jsonObject.toString());
        builder.body(body);
        fillResponseBuilder(request, builder);
        return builder.build();

    }
    /**
     * 无网络时返回的模拟响应
     */
    private static class NoNetworkResponse extends BaseResponse{
        public NoNetworkResponse() {
        }

        /**
         * Fills in APP_NO_NETWORK_CODE (-1009) and the no_network_tips string from the application
         * resources, so AppConfig must already hold an application.
         */
        public static NoNetworkResponse newInstance(){
            NoNetworkResponse noNetworkResponse = new NoNetworkResponse();
            noNetworkResponse.setCode(ExceptionCodeConstant.APP_NO_NETWORK_CODE);
            noNetworkResponse.setMessage(AppConfig.getInstance().getApplication().getString(R.string.no_network_tips));
            return noNetworkResponse;
        }
    }

    /**
     * Fills the protocol, status 200 and an empty message; the caller must supply the body before
     * calling builder.build().
     */
    public static Response.Builder fillResponseBuilder(Request request, Response.Builder builder) {
        // Status 200 is set even for the no-network response, so that failure shows only in the
        // code inside the JSON body.
        builder.request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200).
                message("");

        return builder;
    }
}
