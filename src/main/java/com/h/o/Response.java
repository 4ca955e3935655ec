/*
 * An immutable record built once by RequestDispatcher.execute and then handed to the listener
 * through Messenger. Either the parsed result or the exception is set, never both, and the code,
 * headers and timing describe how far the exchange got.
 */
package com.h.o;

import com.h.r.Headers;

/**
 * The outcome of one request: the HTTP code, the parsed body or the exception that stopped it.
 */
public class Response<T> {

    /**
     * The request this outcome belongs to, kept so the receiver can reach its URL and parameters.
     */
    private final Request<T> mRequest;
    /**
     * The HTTP status, or 0 when none arrived.
     */
    private final int mResponseCode;
    /**
     * Response headers collected so far; empty when the failure came before the server answered.
     */
    private final Headers mHeaders;
    /**
     * Null whenever an exception is set; also whatever the parser returned, which may itself be
     * empty.
     */
    private final T mResult;
    private final Exception mException;
    /**
     * Milliseconds from the start of execute to the building of this object, parsing included.
     */
    private final long mNetworkMillis;

    /**
     * RequestDispatcher.execute passes either a result with a null exception or a null result with
     * the exception.
     */
    public Response(Request<T> request, int responseCode, Headers headers, T result, Exception exception, long networkMillis) {
        mRequest = request;
        mResponseCode = responseCode;
        mHeaders = headers;
        mResult = result;
        mException = exception;
        mNetworkMillis = networkMillis;
    }

    public Request<T> request() {
        return mRequest;
    }

    public int responseCode() {
        return mResponseCode;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    /**
     * True when the server answered, whatever its code; false when the request failed before that.
     */
    public boolean isSucceed() {
        return mException == null;
    }

    /**
     * Null when isSucceed is false.
     */
    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    public long getNetworkMillis() {
        return mNetworkMillis;
    }
}
