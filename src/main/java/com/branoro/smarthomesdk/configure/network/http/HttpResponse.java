/*
 * Immutable value built once by HttpHelper; success needs both the HTTP layer and the server layer
 * to agree.
 */
package com.branoro.smarthomesdk.configure.network.http;

/**
 * Outcome of a cloud request: HTTP status (or a local error code), the server's result code and
 * message, and the resolved result.
 */
public class HttpResponse<Result> {

    /**
     * Negative, so they cannot be mistaken for HTTP statuses; REQUEST_FAILED fills both code
     * fields, while RESOLVE_FAILED fills only the result code.
     */
    public static final int ERROR_CODE_REQUEST_FAILED = -101;
    public static final int ERROR_CODE_RESOLVE_FAILED = -103;

    public final int mCode;
    public final int mResultCode;
    public final String mMessage;
    public final Result mResult;

    public HttpResponse(int code, int resultCode, String message, Result result) {
        mCode = code;
        mResultCode = resultCode;
        mMessage = message;
        mResult = result;
    }

    public int getCode() {
        return mCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Result getResult() {
        return mResult;
    }

    /** HTTP 200 and result code 0. */
    public boolean isSuccess() {
        // For example, code 200 with result code -103 is not a success, and neither is 404 with 0.
        return mCode == 200 && mResultCode == 0;
    }
}
