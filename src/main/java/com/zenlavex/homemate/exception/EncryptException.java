/*
 * Checked exception holding only a message, so each method that throws it must declare it.
 */
package com.zenlavex.homemate.exception;

/**
 * 加密异常的异常类，继承Exception
 */
public class EncryptException extends Exception {
    public static final long serialVersionUID = 304404285086189335L;

    public EncryptException(String message) {
        super(message);
    }
}
