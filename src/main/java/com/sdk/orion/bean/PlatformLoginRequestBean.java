/*
 * Gathers login request parameters, including a sign and a timestamp, and joins them into a
 * request address. The private constructor is called only from Builder.build(), and the Builder's
 * own constructor is private too, so newBuilder() is the only way to start one.
 */
package com.sdk.orion.bean;

public class PlatformLoginRequestBean {
    public String client_id;
    public String device_id;
    public String skill_id;
    public String platform_id;
    public String access_token;
    public String sign;
    public String timestamp;

    private PlatformLoginRequestBean(Builder builder) {
        this.client_id = builder.client_id;
        this.device_id = builder.device_id;
        this.skill_id = builder.skill_id;
        this.platform_id = builder.platform_id;
        this.access_token = builder.access_token;
        this.sign = builder.sign;
        this.timestamp = builder.timestamp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Appends each value exactly as held, with no encoding, and an unset field appears as the text
     * "null". With baseUrl "B", client "c", device "d", skill "s", platform "p", token "t",
     * timestamp "1" and sign "g", the result is
     * "B?client_id=c&device_id=d&skill_id=s&platform_id=p&access_token=t&timestamp=1&sign=g".
     */
    public String createRequestUrl(String baseUrl) {
        return baseUrl + "?client_id=" + client_id + "&device_id=" + device_id +
                "&skill_id=" + skill_id + "&platform_id=" + platform_id + "&access_token=" + access_token +
                "&timestamp=" + timestamp + "&sign=" + sign;
    }

    /**
     * Each setter stores one value and returns the same Builder so calls chain; build() copies all
     * seven fields into a new request bean.
     */
    public static final class Builder {
        public String client_id;
        public String device_id;
        public String skill_id;
        public String platform_id;
        public String access_token;
        public String sign;
        public String timestamp;

        private Builder() {
        }

        public final Builder clientId(String val) {
            client_id = val;
            return this;
        }

        public final Builder deviceId(String val) {
            device_id = val;
            return this;
        }

        public final Builder skillId(String val) {
            skill_id = val;
            return this;
        }

        public final Builder platformId(String val) {
            platform_id = val;
            return this;
        }

        public final Builder accessToken(String val) {
            access_token = val;
            return this;
        }

        public final Builder sign(String val) {
            sign = val;
            return this;
        }

        public final Builder timestamp(String val) {
            timestamp = val;
            return this;
        }

        public final PlatformLoginRequestBean build() {
            return new PlatformLoginRequestBean(this);
        }
    }
}
