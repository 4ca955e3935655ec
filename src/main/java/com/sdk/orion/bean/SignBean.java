/*
 * Maps the sign answer. getSign sits on the nested DataBean, so callers go through getData, which
 * returns null when no data was set.
 */
package com.sdk.orion.bean;

/**
 * Answer of the sign call: data carries the sign.
 */
public class SignBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String sign;

        public String getSign() {
            return sign;
        }
    }
}
