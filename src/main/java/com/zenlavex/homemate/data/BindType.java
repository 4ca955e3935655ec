/*
 * Integer flags telling whether a binding needs toggling.
 */
package com.zenlavex.homemate.data;

public class BindType {
    /**
     * 不需要切换
     */
    public static final int NOT_NEED_TOGGLE = 0;
    /**
     * 需要切换
     */
    public static final int NEED_TOGGLE = 1;
}
