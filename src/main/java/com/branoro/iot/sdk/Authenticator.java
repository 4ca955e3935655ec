/*
 * Declares how the SDK obtains request credentials: an implementation takes the app, user, device,
 * request id and timestamp and returns a token, secret and signature bundle.
 */
package com.branoro.iot.sdk;

public interface Authenticator {

    class Credentials{
        public String token;

        public String secret;

        public String sign;

        public Credentials(String appSecret, String sign, String token, String secret) {

            this.token = token;
            this.secret = secret;
            this.sign = sign;
        }
    }
    Credentials authenticate(String appId,
                             String appUid, String deviceId, String reqId, String timestamp);
}
