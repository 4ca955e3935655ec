/*
 * Wraps one HttpRequest with a result resolver and a method code, and dispatches it through a
 * single shared HttpHelper. Two constructors sign the request at once. The request path, the
 * parameters sorted by key (optionally merged with JSON fields) and the app key are joined, hashed
 * with SHA-256 and added as the sign parameter. The constructor taking ignoreSign never signs,
 * whatever the flag's value. submitRequest then picks GET or POST over HTTP or HTTPS from the
 * method code.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

import android.text.TextUtils;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.network.http.HttpCallback;
import com.branoro.smarthomesdk.configure.network.http.HttpHelper;
import com.branoro.smarthomesdk.configure.network.http.HttpResultResolver;
import com.branoro.smarthomesdk.configure.network.http.HttpSession;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.smart.core.util.log.Logger2;

public final class RequestContext<T> {
    public static final String TAG = "RequestContext";

    /**
     * One helper instance is shared by every RequestContext.
     */
    public static final HttpHelper HTTP_HELPER = new HttpHelper();

    /**
     * submitRequest accepts only these four codes and throws IllegalArgumentException for any
     * other value.
     */
    public static final byte METHOD_HTTP_GET   = 0;
    public static final byte METHOD_HTTP_POST  = 1;
    public static final byte METHOD_HTTPS_GET  = 2;
    public static final byte METHOD_HTTPS_POST = 3;

    public final HttpRequest       mHttpRequest;
    public final HttpResultResolver<T> mHttpResultResolver;
    public final byte mMethod;

    public RequestContext(HttpRequest httpRequest, HttpResultResolver<T> resultResolver, byte httpMethod) {
        mHttpRequest = httpRequest;
        mHttpResultResolver = resultResolver;
        mMethod = httpMethod;

        generateSign(null);
    }

    public RequestContext(HttpRequest httpRequest, HttpResultResolver<T> resultResolver, byte httpMethod, boolean ignoreSign) {
        mHttpRequest = httpRequest;
        mHttpResultResolver = resultResolver;
        mMethod = httpMethod;
    }

    public RequestContext(HttpRequest httpRequest, HttpResultResolver<T> resultResolver, byte httpMethod, String jsonParams) {
        mHttpRequest = httpRequest;
        mHttpResultResolver = resultResolver;
        mMethod = httpMethod;

        generateSign(jsonParams);
    }

    public HttpSession<T> submitRequest(HttpCallback<T> httpCallback) {
        switch (mMethod) {
            case METHOD_HTTP_GET:
                return doHttpGet(httpCallback);

            case METHOD_HTTP_POST:
                return doHttpPost(httpCallback);

            case METHOD_HTTPS_GET:
                return doHttpsGet(httpCallback);

            case METHOD_HTTPS_POST:
                return doHttpsPost(httpCallback);
            default:
                throw new IllegalArgumentException("Http Method Illegal");
        }
    }
    public HttpSession<T> doHttpPost(HttpCallback<T> httpCallback) {
        return HTTP_HELPER.doHttpPost(mHttpRequest, mHttpResultResolver, httpCallback);
    }

    public HttpSession<T> doHttpGet(HttpCallback<T> httpCallback) {
        return HTTP_HELPER.doHttpGet(mHttpRequest, mHttpResultResolver, httpCallback);
    }

    public HttpSession<T> doHttpsPost(HttpCallback<T> httpCallback) {
        return HTTP_HELPER.doHttpsPost(mHttpRequest, mHttpResultResolver, httpCallback);
    }

    public HttpSession<T> doHttpsGet(HttpCallback<T> httpCallback) {
        return HTTP_HELPER.doHttpsGet(mHttpRequest, mHttpResultResolver, httpCallback);
    }

    /**
     * generate sign for current action
     */
    public void generateSign(String jsonParams) {
        boolean isFirstParam = true;

        Map<String, Object> paramsMap = new HashMap<>();
        StringBuilder stringBuilder;

        // With JSON params, any query string is cut from the path, so "/a?x=1" signs as "/a";
        // without them the full path is kept.
        if (!TextUtils.isEmpty(jsonParams)) {
            int index = mHttpRequest.getRequestPath().indexOf("?");
            stringBuilder = new StringBuilder(index == -1 ? mHttpRequest.getRequestPath() : mHttpRequest.getRequestPath().substring(0, index));
        } else {
            stringBuilder = new StringBuilder(mHttpRequest.getRequestPath());
        }

        try {
            if (!TextUtils.isEmpty(jsonParams)) {
                // A JSON parse error is only logged, and signing goes on with the request
                // parameters alone.
                paramsMap = Util.jsonToMap(jsonParams);
            }
        } catch (JSONException e) {
            Logger2.tag(TAG).e("generateSign failed : " + e.getMessage());
        }
        // 参数排序，格式为：key=value
        paramsMap.putAll(mHttpRequest.getRequestParams());
        Object[] objects = paramsMap.keySet().toArray();
        // Keys are sorted in natural String order, so the same parameters give the same sign
        // regardless of insertion order.
        Arrays.sort(objects);
        // 拼接参数到sign字符串中
        for (Object o : objects) {
            // Example: path "/p", params {b=2, a=1} and app key K give "/pa=1&b=2K" before
            // hashing, with no separator after the path or before the key.
            if (isFirstParam) {
                isFirstParam = false;
            } else {
                stringBuilder.append("&");
            }
            // A null value becomes the text "null" and is included, while an empty value is
            // skipped but its "&" separator has already been appended.
            String value = String.valueOf(paramsMap.get(o.toString()));
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(o).append("=").append(value);
            }
        }

        // 在最后加上appKey，拼接完整的sign
        stringBuilder.append(SDKContext.getInstance().getAppKey());
        String sign = stringBuilder.toString();
        Logger2.tag(TAG).d("begin generateSign");
        sign = Util.encodeSHA256(sign);
        Logger2.tag(TAG).d("end generateSign :: " + sign);
        // The sign is added after hashing, so it is not part of its own input.
        mHttpRequest.addRequestParam("sign", sign);
    }

}
