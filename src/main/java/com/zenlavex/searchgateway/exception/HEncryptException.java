/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.zenlavex.searchgateway.exception;

/**
 * 加密异常.
 */

public class HEncryptException extends Exception {
    public static final long serialVersionUID = 304404285086189335L;
    public HEncryptException(String msg) {
        super(msg);
    }

}
