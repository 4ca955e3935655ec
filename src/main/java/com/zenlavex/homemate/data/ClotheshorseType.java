/*
 * Integer codes for the clothes rack types, numbered 0 to 2.
 */
package com.zenlavex.homemate.data;

// 晾衣架类型
public class ClotheshorseType {

    public static int AO_KE = 0;

    public static int OU_JIA = 1;

    public static int LIANG_BA = 2;

}
