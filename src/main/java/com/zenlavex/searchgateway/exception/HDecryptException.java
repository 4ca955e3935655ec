/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.zenlavex.searchgateway.exception;

/**
 * 解密异常.
 */

public class HDecryptException extends Exception {
    public static final long serialVersionUID = -962886729490162797L;
    public HDecryptException(String msg) {
        super(msg);
    }
}
