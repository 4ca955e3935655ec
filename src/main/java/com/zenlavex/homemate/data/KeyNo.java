package com.zenlavex.homemate.data;

/**
 * 按键编号
 */
public class KeyNo {
    /**
     * Allone
     */
    public static final int ALLONE = 1;
}
