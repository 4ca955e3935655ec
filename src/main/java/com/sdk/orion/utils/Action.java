/*
 * Serializable holder of a final domain, action code and integer source.
 */
package com.sdk.orion.utils;

import java.io.Serializable;

/**
 * 行为类
 */
public class Action implements Serializable{

    /**
     * Mutable static default; the constructor ignores it and stores its own source argument.
     */
    public static int SOURCE = 2;
    /**
     * domain
     */
    public final String domain;

    /**
     * action code
     */
    public final String code;

    /**
     * source
     */
    public final int source;

    public Action(String domain, String code, int source) {
        this.domain = domain;
        this.code = code;
        this.source = source;
    }
}
