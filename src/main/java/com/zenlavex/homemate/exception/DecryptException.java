/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.zenlavex.homemate.exception;

/**
 * 解密异常的异常类，继承Exception
 */
public class DecryptException extends Exception {
    public static final long serialVersionUID = -962886729490162797L;

    public DecryptException(String message) {
        super(message);
    }
}
