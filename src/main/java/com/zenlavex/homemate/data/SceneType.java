package com.zenlavex.homemate.data;

/**
 * Scene type codes. Values 1 to 9 are contiguous, with OTHER at 9 as the catch-all.
 */
public class SceneType {
    public static final int ALL_ON = 1;// 都打开
    public static final int ALL_OFF = 2;// 都关闭
    public static final int AT_HOME = 3;// 回家
    public static final int LEAVE = 4;// 离家
    public static final int MOVIE = 5;// 电影
    public static final int REST = 6;// 休息
    public static final int DINNER = 7;// 宴请
    public static final int CUSTOMER = 8;// 客户
    public static final int OTHER = 9;//其他

}
