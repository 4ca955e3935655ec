/*
 * Signs JSON requests that carry a "secret" header. It adds an MD5 "sign" over the secret, the
 * body and a millisecond nonce, sends the nonce as "random", and then blanks the secret header.
 * Multipart and signed requests pass through untouched.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.security.SecurityUtils;

public class SignRequestInterceptor implements RequestDispatcher {
    /**
     * With secret "s", body "{}" and nonce "123", the sign is the MD5 of "s{}123". The secret
     * header is cleared whenever it was set, even when an empty body means nothing is signed.
     */
    @Override
    public void dispatch(MideaHttpJsonRequest request) {
        // 根据secret是否存在来决定是否进行签名
        String secret = getSecretHeader(request);
        if (secret != null && secret.length() > 0) {
            String random = generateNonce();
            MideaHttpJsonBody jsonBody = request.getBodyJson();
            if (jsonBody != null) {
                String body = jsonBody.toString();
                if (body != null && body.length() > 0) {
                    String sign = SecurityUtils.encodeMD5(secret + body + random);
                    request.getHeader().setHeader("sign", sign);
                    request.getHeader().setHeader("random", random);
                }
            }
            // 清除header中secret，不进行传输
            request.getHeader().setHeader("secret", null);
        }
    }

    @Override
    public void dispatch(MideaHttpMultipleRequest request) {
        // 文件上传不进行sign签名处理
    }

    @Override
    public void dispatch(SignedHttpRequest request) {
    }

    public final String getSecretHeader(HttpRequest request) {
        return request.getHeader().getHeader("secret", null);
    }

    /**
     * The current millisecond clock value as text, so two requests in the same millisecond share a
     * nonce.
     */
    public final String generateNonce() {
        return System.currentTimeMillis() + "";
    }
}
