package com.branoro.iot.sdk.common.http;

/**
 * Result of a request: HTTP status (or an SDK error code when the request failed), message, the
 * parsed body (the raw body stream when the request has no parser) and the time it took in ms.
 */
public class HttpResponse {

    private final int mCode;
    private final String mMessage;
    private final Object mBody;
    private final long mRequestTime;

    public HttpResponse(int code, String message, Object body, long requestTime) {
        mCode = code;
        mMessage = message;
        mBody = body;
        mRequestTime = requestTime;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getBody() {
        return mBody;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", message='" + mMessage + "', body=" + mBody
                + ", requestTime=" + mRequestTime + "}";
    }
}
