/*
 * Product name strings; ALL is null rather than a name.
 */
package com.zenlavex.homemate.data;

/**
 * Description:产品名称
 */
public class ZenlavexProduct {
    public static final String Allone = "Allone";
    public static final String S20 = "S20";
    public static final String VIH001 = "VIH001";
    public static final String VIH002 = "VIH002";
    public static final String E10 = "E10";
    public static final String KEPLER = "Kepler";
    public static final String Hub001 = "Hub001";
    /**
     * Because ALL is null, calling a method on it throws NullPointerException, so compare with the
     * literal first, as in "S20".equals(ALL), which returns false.
     */
    public static final String ALL = null;
}
