/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.http.exception;

public class HttpException extends Exception {

    public enum ExceptionType {
        client, server
    }

    public ExceptionType type;

    public HttpException(ExceptionType type, String message) {
        super(message);
        this.type = type;
    }

    public ExceptionType getType() {
        return type;
    }
}
