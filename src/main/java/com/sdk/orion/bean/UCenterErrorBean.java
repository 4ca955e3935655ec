/*
 * Holds the user centre's numeric error code and its message, through the public fields or the
 * getters and setters. error_code is 0 until it is set.
 */
package com.sdk.orion.bean;

/**
 * Error answer of the user centre.
 */
public class UCenterErrorBean {

    public int error_code;
    public String error;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


}
