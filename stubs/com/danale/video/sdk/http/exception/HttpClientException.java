/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.http.exception;

public class HttpClientException extends HttpException {

    public enum ClientException {
        LoginStatusError("login status error"),
        ParamError("param error");

        public final String reason;

        ClientException(String reason) {
            this.reason = reason;
        }
    }

    public ClientException exceptionType;

    public HttpClientException(ClientException exceptionType) {
        super(ExceptionType.client, exceptionType.reason);
        this.exceptionType = exceptionType;
    }

    public ClientException getExceptionType() {
        return exceptionType;
    }
}
