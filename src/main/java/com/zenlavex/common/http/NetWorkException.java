/*
 * Checked exception carrying a message or a cause; BaseHttpRequest.request catches it and reports
 * a network error.
 */
package com.zenlavex.common.http;

/**
 * 网络请求无法发出时抛出
 */
public class NetWorkException extends Exception {

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(Throwable cause) {
        super(cause);
    }
}
