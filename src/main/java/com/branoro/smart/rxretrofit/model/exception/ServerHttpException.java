/*
 * Unchecked exception that carries the error code, message and an extra string named external, all
 * passed in by the caller; both fields are public, and external also has a setter.
 */
package com.branoro.smart.rxretrofit.model.exception;

public class ServerHttpException extends RuntimeException{
    public int errorCode;
    public String external;

    public ServerHttpException(int errorCode, String errorMessage, String external) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.external = external;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }
}
