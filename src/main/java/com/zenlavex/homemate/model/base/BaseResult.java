/*
 * Serializable holder for one reply's outcome: the uid it concerns, its result code, its serial
 * and its command code; toString prints all four for logs.
 */
package com.zenlavex.homemate.model.base;

import java.io.Serializable;

public class BaseResult implements Serializable {

    public BaseResult() {
    }

    public BaseResult(String uid, int result) {
        this.uid = uid;
        this.result = result;
    }

    public String uid;
    public int result;
    public long serial;
    public int cmd;

    @Override
    public String toString() {
        return "BaseResult{" +
                "uid='" + uid + '\'' +
                ", result=" + result +
                ", serial=" + serial +
                ", cmd=" + cmd +
                '}';
    }
}
