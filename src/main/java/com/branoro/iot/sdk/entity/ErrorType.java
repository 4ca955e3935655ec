/*
 * Categories of error codes, each with a fixed int. No constant uses 2, so value differs from
 * ordinal() starting at APP.
 */
package com.branoro.iot.sdk.entity;

/**
 * 错误码类型
 */

public enum ErrorType {
    SDK(0), MODULE(1), APP(3), MODULELAST(4), RESTARAP(5);
    public int value = 0;

    ErrorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
