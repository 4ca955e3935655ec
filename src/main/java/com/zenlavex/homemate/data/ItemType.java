package com.zenlavex.homemate.data;

/**
 * 常用item类型
 */
public class ItemType {

    //文字
    public static final int ITEM_TEXT = 0;

    //分割线
    public static final int ITEM_LINE = 1;

    //空
    public static final int ITEM_EMPTY = 2;

}
