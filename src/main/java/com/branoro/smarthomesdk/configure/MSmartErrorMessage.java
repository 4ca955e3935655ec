/*
 * Serializable holder for an error code, a sub-code, a message and an arbitrary extras object.
 * DeviceApConfigHelper fills it from SDK errors.
 */
package com.branoro.smarthomesdk.configure;

import java.io.Serializable;

/**
 * Error of the gateway configure SDK: code, sub-code, message and extra data.
 */
public class MSmartErrorMessage implements Serializable {

    private int errorCode;
    private int subErrorCode;
    private String errorMessage;
    /**
     * The field is not transient, so serializing this object only succeeds when extras is itself
     * serializable or null.
     */
    private Object extras;

    /**
     * Leaves both codes at 0 and the message and extras null, to be filled by the setters.
     */
    public MSmartErrorMessage() {
    }

    public MSmartErrorMessage(int errorCode, String errorMessage, Object extras) {
        // Repeats errorCode as the sub-code: (5, msg, null) gives code 5 and sub-code 5.
        this(errorCode, errorCode, errorMessage, extras);
    }

    public MSmartErrorMessage(int errorCode, int subErrorCode, String errorMessage, Object extras) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // extras is left out of the text.
        return "MSmartErrorMessage{errorCode=" + errorCode + ", subErrorCode=" + subErrorCode
                + ", errorMessage='" + errorMessage + "'}";
    }
}
