/*
 * Builds the requests for one host. Every URL is the host and the target joined by a slash, and
 * every request gets the shared signer and response parser plus the wrapper's default headers.
 * JSON bodies start from getBaseBody with reqId, stamp and the default params. Form requests carry
 * the default params as form fields instead. JSON requests also send the app version and, when
 * set, the access token, and use a 10 s connect timeout.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Requests to the appliance (MAS) server: JSON and form requests signed with the app key by
 * {@link DefaultSigner} (sign and random headers).
 */
public class MasRequestWrapper extends MideaHttpRequestWrapper {

    /**
     * Built once from the secret given to the constructor and shared by every request this wrapper
     * creates.
     */
    public final DefaultSigner signer;
    public final MideaResponseParser responseParser = new MideaResponseParser();

    public MasRequestWrapper(String host, String secret) {
        super(host);
        signer = new DefaultSigner(secret);
    }

    @Override
    public MideaHttpJsonBody getBaseBody() {
        MideaHttpJsonBody jsonBody = new MideaHttpJsonBody();
        // reqId is sent as a string. The default params, when present, follow reqId and stamp.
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
    public MideaHttpJsonRequest getJsonRequest(String target) {
        return getJsonRequest(target, responseParser);
    }

    @Override
    public MideaHttpJsonRequest getJsonRequest(String target, ResponseBodyParser<?> bodyParser) {
        String targetUrl = String.format("%s/%s", mHost, target);
        MideaHttpJsonRequest request = new MideaHttpJsonRequest(targetUrl, bodyParser, signer);
        request.getHeader().setHeader("Content-Type", "application/json");
        request.getHeader().setHeader("version", getAppMainVersion());
        request.addExtraHeaders(mDefaultHeaderMap);
        // A null or empty token adds no accessToken header.
        String token = mRequestConfig.getAccessToken();
        if (token != null && token.length() > 0) {
            request.getHeader().setHeader("accessToken", token);
        }
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public SignedHttpRequest getFormRequest(String target) {
        String targetUrl = String.format("%s/%s", mHost, target);
        // Form requests get neither the version header nor the accessToken header, and their
        // connect timeout is not set here.
        SignedHttpRequest request = new SignedHttpRequest(targetUrl, responseParser, signer);
        request.getHeader().setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addExtraHeaders(mDefaultHeaderMap);
        if (mDefaultParamMap != null && mDefaultParamMap.size() > 0) {
            for (Map.Entry<String, String> entry : mDefaultParamMap.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    @Override
    public MideaHttpMultipleRequest getMultipleRequest(String target) {
        String targetUrl = String.format("%s/%s", mHost, target);
        // Multipart requests get only the default headers. Neither the default params nor the
        // token are added.
        MideaHttpMultipleRequest request = new MideaHttpMultipleRequest(targetUrl, "--formbound123456789adcb", responseParser, signer);
        request.addExtraHeaders(mDefaultHeaderMap);
        return request;
    }
}
