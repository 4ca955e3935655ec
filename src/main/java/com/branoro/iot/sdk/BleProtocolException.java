/*
 * Reports a Bluetooth protocol failure as an IOException that carries a numeric error code.
 */
package com.branoro.iot.sdk;

import java.io.IOException;

public class BleProtocolException extends IOException {
    public static final long serialVersionUID = 1L;

    public int errorCode;

    public BleProtocolException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
