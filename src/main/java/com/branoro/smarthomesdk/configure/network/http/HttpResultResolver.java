/*
 * Subclasses parse the text and fill errorCode and errorMsg along the way; HttpHelper copies both
 * into the response after parsing.
 */
package com.branoro.smarthomesdk.configure.network.http;

/**
 * Turns the text of a cloud response into its result object and keeps the server's error code and
 * message.
 */
public abstract class HttpResultResolver<Result> {

    public final Class<Result> mResultClass;
    /**
     * Starts at 0, so isSuccess is true until a subclass sets another code.
     */
    public int errorCode;
    public String errorMsg;

    public HttpResultResolver(Class<Result> resultClass) {
        mResultClass = resultClass;
    }

    public abstract Result resolverHttpRespData(String httpRespData) throws Exception;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
