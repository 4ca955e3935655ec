/*
 * Signs JSON requests. It adds the session ID as Authorization when one exists, then joins the
 * method, path, URL-decoded query and body into one string. That string is signed with HMAC-SHA256
 * under the app key, and the Base64 result is set with the client ID and version headers.
 * Multipart and SignedHttpRequest dispatch do nothing.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import android.text.TextUtils;
import android.util.Base64;

import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class RequestSigner implements RequestDispatcher {

    @Override
    public void dispatch(MideaHttpJsonRequest request) {
        signRequest(request);
    }

    @Override
    public void dispatch(MideaHttpMultipleRequest request) {

    }

    @Override
    public void dispatch(SignedHttpRequest request) {

    }

    public void signRequest(MideaHttpJsonRequest request) {
        Logger2.info("opensign", "signV2 " + request);
        String sessionID = MideaSDK.getInstance().getSessionID();
        if (sessionID != null) {
            request.getHeader().setHeader("Authorization", sessionID);
        }

        String appKey = MideaSDK.getInstance().getAppKey();


        String methodName = request.getMethod();
        MideaHttpJsonBody jsonBody = request.getBodyJson();
        JSONObject jsonObject = null;
        if (jsonBody != null) {
            jsonObject = jsonBody.getData();
        }
        String bodyString = (jsonObject == null ? "" : jsonObject.toString());
        String uri = request.getPath();
        // Paths are signed with a leading slash whether or not the request path had one.
        if (!uri.startsWith("/")) {
            uri = "/" + uri;
        }
        String queryString = null;
        // Everything after the first question mark is signed separately as the query, without the
        // mark itself.
        if (uri != null && uri.contains("?")) {
            queryString = uri.substring(uri.indexOf("?") + 1);
            uri = uri.substring(0, uri.indexOf("?"));
        }

        try {
            queryString = TextUtils.isEmpty(queryString) ? ""
                    : URLDecoder.decode(queryString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            queryString = null;
        }

        bodyString = TextUtils.isEmpty(bodyString) ? "" : bodyString;

        StringBuilder builder = new StringBuilder();
        // Parts are joined with no separators, so GET with path v1/x?a=1 and no body signs GETv1
        // as /v1/xa=1, that is the string GET/v1/xa=1.
        builder.append(methodName).append(uri).append(queryString)
                .append(bodyString);
        byte[] keys = null;
        try {
            keys = EncodeAndDecodeUtils.HMACSHA256(builder.toString(), appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If HMAC fails, the request keeps only its Authorization header and gets no signature
        // headers.
        if (keys == null) {
            return;
        }
        // Flag 2 is Base64.NO_WRAP, so the header value has no line breaks.
        String signature = Base64.encodeToString(keys, 2);
        builder.append("->").append("\"" + signature + "\"");
        Logger2.info(builder.toString());

        request.getHeader().setHeader("ClientId", MideaSDK.getInstance().getAppId());
        request.getHeader().setHeader("SignatureVersion", "2.0");
        request.getHeader().setHeader("Signature", signature);

    }
}
