/*
 * Maps integer data-center codes to short region labels through getLogIDC, and to yes/no routing
 * answers through isCNLanServer and isUSAServer. Both methods are pure lookups over the static
 * constants here and keep no state, so they can be called in any order.
 */
package com.zenlavex.homemate.data;

/**
 * IDC机房数据
 */
public class IDC {

    public static final int DEFAULT = 0;

    public static final int CN_GUANGZHOU = 1;

    public static final int USA = 2;

    public static final int GERMANY = 3;

    public static final int KOREA = 4;

    public static final int ENGLAND = 5;

    public static final int SINGAPORE = 6;

    public static final int SERVER_360 = 7;

    public static final int IDC_CN = 500;

    public static final int IDC_DEVELOP = 901;

    public static final int IDC_TEST = 902;

    public static String LOG_IDC_CN = "CN";

    public static String LOG_IDC_US = "US";

    public static String LOG_IDC_DE = "DE";

    public static String LOG_IDC_KR = "KR";

    public static String LOG_IDC_EN = "EN";


    /**
     * Starts from "CN", so any code not listed, such as DEFAULT (0) or 999, also yields "CN".
     * SINGAPORE (6) is grouped with USA and yields "US". ENGLAND (5) yields "EN".
     */
    public static String getLogIDC(int idc) {
        String logIDC = LOG_IDC_CN;
        switch (idc) {
            case IDC_CN:
            case IDC_DEVELOP:
            case IDC_TEST:
            case CN_GUANGZHOU:
            case SERVER_360:
                logIDC = LOG_IDC_CN;
                break;
            case GERMANY:
                logIDC = LOG_IDC_DE;
                break;
            case USA:
            case SINGAPORE:
                logIDC = LOG_IDC_US;
                break;
            case KOREA:
                logIDC = LOG_IDC_KR;
                break;
            case ENGLAND:
                logIDC = LOG_IDC_EN;
            default:
                break;
        }
        return logIDC;
    }

    /**
     * 是否走中国服务器地址
     */
    public static boolean isCNLanServer(int idc) {
        // True for 1, 7, 901 and 902, and for any other value below 500 except 2 to 6. For
        // example, 0 and -3 give true, while 500 and 903 give false.
        if (idc == CN_GUANGZHOU || idc == SERVER_360 || idc == IDC_TEST || idc == IDC_DEVELOP
                || idc != USA && idc != GERMANY && idc != KOREA && idc != ENGLAND && idc != SINGAPORE && idc < IDC_CN) {
            return true;
        }
        return false;
    }

    /**
     * 是否走美国服务器
     */
    public static boolean isUSAServer(int idc) {

        // Only the exact code 2 counts; SINGAPORE (6), which getLogIDC labels "US", still returns
        // false here.
        if (idc == USA) {
            return true;
        }
        return false;
    }
}
