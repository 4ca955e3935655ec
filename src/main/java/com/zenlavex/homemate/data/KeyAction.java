package com.zenlavex.homemate.data;

/**
 * 按键的动作, 按键动作 0 单击, 1 双击, 2 按下, 3 松开
 */
public class KeyAction {
    /**
     * 单击
     */
    public static final int SINGLE_CLICK = 0;
    /**
     * 双击
     */
    public static final int DOUBLE_SINGLE = 1;
    /**
     * 按下
     */
    public static final int KEEP_TOUCH = 2;
    /**
     * 松开
     */
    public static final int RELEASE_KEY = 3;
}
