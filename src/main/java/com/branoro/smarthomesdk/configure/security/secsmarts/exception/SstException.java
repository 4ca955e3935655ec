package com.branoro.smarthomesdk.configure.security.secsmarts.exception;

/**
 * Error of the secure-session layer, carried as a numeric code.
 */
public class SstException extends java.io.IOException {

    private final int errorCode;

    public SstException(int errorCode) {
        super("SstException: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
