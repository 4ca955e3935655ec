package com.zenlavex.homemate.data;

/**
 * 联动因子：联动的测试条件
 */
public class LinkageFactor {

    /** 大于等于联动数值 */
    public static final int GREATER_LINKAGEVALUE = 0;
    /** 等于联动数值 */
    public static final int EQUAL_LINKAGEVALUE = 1;
    /** 小于联动数值 */
    public static final int LESS_LINKAGEVALUE = 2;
    /** 无效联动数值 */
    public static final int INVALID__LINKAGEVALUE = 3;

}
