/*
 * Builds the HTTP requests the SDK sends to its cloud host, extending the parent wrapper with a
 * fixed secret and one SignRequestInterceptor shared by every request. Each builder joins the host
 * and a relative path with a slash, then attaches the parent's default headers. JSON requests also
 * get content type, secret, keep-alive and app version headers, the access token when present, and
 * a 10-second connect timeout. Default parameters go into the JSON base body or into the form
 * request's parameters.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SdkRequestWrapper extends MideaHttpRequestWrapper {

    public String secret;
    public SignRequestInterceptor config;
    public MideaResponseParser requestParams = new MideaResponseParser();

    public SdkRequestWrapper(String host, String secret) {
        super(host);
        this.secret = secret;
        config = new SignRequestInterceptor();
    }

    @Override
    public MideaHttpJsonBody getBaseBody() {
        MideaHttpJsonBody jsonBody = new MideaHttpJsonBody();

        // Every body starts with a request id and a timestamp from the parent, followed by the
        // default parameters. Nothing more is added when the map is null or empty.
        jsonBody.addValue("reqId", "" + getReqID());
        jsonBody.addValue("stamp", getTimestamp());

        if (mDefaultParamMap != null && mDefaultParamMap.size() > 0) {
            for (Map.Entry<String, String> entry : mDefaultParamMap.entrySet()) {
                jsonBody.addValue(entry.getKey(), entry.getValue());
            }
        }
        return jsonBody;
    }

    @Override
    public SignedHttpRequest getFormRequest(String baseUrl) {
        //先确定好url地址
        String targetUrl = String.format("%s/%s", mHost, baseUrl);

        // Form requests carry only the default headers and parameters; the secret and token
        // headers set for JSON requests are not added here.
        SignedHttpRequest httpRequest = new SignedHttpRequest(targetUrl, requestParams, config);

        httpRequest.addExtraHeaders(mDefaultHeaderMap);

        if (mDefaultParamMap != null && mDefaultParamMap.size() > 0) {
            for (Map.Entry<String, String> entry : mDefaultParamMap.entrySet()) {
                httpRequest.addParam(entry.getKey(), entry.getValue());
            }
        }
        return httpRequest;
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String baseUrl) {
        //先确定好url地址
        String targetUrl = String.format("%s/%s", mHost, baseUrl);
        MideaHttpJsonRequest jsonHttpRequest = new MideaHttpJsonRequest(targetUrl, requestParams, config);
        jsonHttpRequest.getHeader().setHeader("Content-Type", "application/json");
        jsonHttpRequest.getHeader().setHeader("secret", secret);
        jsonHttpRequest.getHeader().setHeader("Connection", "keep-alive");
        jsonHttpRequest.getHeader().setHeader("version", getAppMainVersion());

        //将外部自定义环境加入请求头
        jsonHttpRequest.addExtraHeaders(mDefaultHeaderMap);

        String token = mRequestConfig.getAccessToken();
        // The header is skipped when the token is null or empty, so an absent token sends no
        // header rather than an empty one.
        if (token != null && token.length() > 0) {
            jsonHttpRequest.getHeader().setHeader("accessToken", token);
        }

        jsonHttpRequest.setConnectTimeout(10, TimeUnit.SECONDS);
        return jsonHttpRequest;
    }

    @Override
    public MideaHttpMultipleRequest getMultipleRequest(String baseUrl) {
        //先确定好url地址
        String targetUrl = String.format("%s/%s", mHost, baseUrl);

        // Multipart requests use a fixed boundary string and carry only the default headers, not
        // the secret, token or timeout.
        MideaHttpMultipleRequest jsonHttpRequest = new MideaHttpMultipleRequest(targetUrl, "--formbound123456789adcb", requestParams, config);
        jsonHttpRequest.addExtraHeaders(mDefaultHeaderMap);

        return jsonHttpRequest;
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String baseUrl, ResponseBodyParser<?> listFactory) {
        //先确定好url地址
        String targetUrl = String.format("%s/%s", mHost, baseUrl);


        // Same headers and timeout as the single-argument variant, but the response is parsed with
        // the caller's parser instead of the shared requestParams.
        MideaHttpJsonRequest jsonHttpRequest = new MideaHttpJsonRequest(targetUrl, listFactory, config);

        jsonHttpRequest.getHeader().setHeader("Content-Type", "application/json");
        jsonHttpRequest.getHeader().setHeader("secret", secret);
        jsonHttpRequest.getHeader().setHeader("Connection", "keep-alive");
        jsonHttpRequest.getHeader().setHeader("version", getAppMainVersion());

        //将外部自定义环境加入请求头
        jsonHttpRequest.addExtraHeaders(mDefaultHeaderMap);

        String token = mRequestConfig.getAccessToken();
        if (token != null && token.length() > 0) {
            jsonHttpRequest.getHeader().setHeader("accessToken", token);
        }

        jsonHttpRequest.setConnectTimeout(10, TimeUnit.SECONDS);
        return jsonHttpRequest;
    }
}
