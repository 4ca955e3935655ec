/*
 * Parsed response carrying the business code and message alongside read-only JSON data, plus the
 * request time and URL stamped by the JSON POST path.
 */
package com.branoro.iot.sdk.cloud;

import org.json.JSONObject;

/**
 * 响应Body
 */
public class MideaResponseBody extends MideaHttpJsonBody {

    /**
     * Business success code; the POST path also accepts 200.
     */
    public static final int SUCCESS = 0;

    public String message;

    public int code;

    public long mRequestTime;

    public String requestUrl;

    public MideaResponseBody(int code, String message, JSONObject json) {
        super(json);
        this.code = code;
        // A null message becomes "success".
        this.message = (message == null ? "success" : message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestTime(long time) {
            mRequestTime = time;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }

    @Override
    public String toString() {
        String jsonString = super.toString();

        if (jsonString == null) {
            // Code is rendered as a quoted string, e.g. code 0, null message and no data give
            // {"code":"0","msg":"success"}; data is appended raw when present.
            return String.format("{\"code\":\"%s\",\"msg\":\"%s\"}", code, message);
        }

        return String.format("{\"code\":\"%s\",\"msg\":\"%s\",\"data\":%s}", code, message, jsonString);
    }
}
