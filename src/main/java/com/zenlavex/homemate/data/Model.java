/*
 * Short model-code strings, several of which are prefixes of codes defined elsewhere, so a
 * startsWith test and an equals test can disagree. For example, S20 ("SOC001") starts with SOC
 * ("SOC") but equals only S20. Java's String comparisons are case-sensitive, so HUB_EMBER ("HUB1")
 * does not start with HUB ("Hub").
 */
package com.zenlavex.homemate.data;

/**
 * Description:设备模型
 */
public class Model {

    /**
     * 安防主机
     */
    public final static String ALARM_HOST = "AlarmHost";

    /**
     * 主机
     */
    public final static String HUB = "Hub";
    
    public final static String IRD = "IRD";
    /**
     * RF模型
     */
    public final static String RF = "RFG";

    /**
     * Wi-Fi插座模型
     */
    public final static String SOC = "SOC";

    public final static String HUB_EMBER = "HUB1";

    public final static String VICENTER300_EMBER = "VIH1";

    /**
     * YD插座模型
     */
    public final static String YD_SOCKET = "SOC002";

    /**
     * YD S20
     */
    public final static String YD_S20 = "WFG-1";
    //YD S31
    public final static String YD_S31 = "WFU-3";


    /**
     * QYY插座模型
     */
    public final static String QYY_SOCKET = "SOC004";

    /**
     * HD插座模型
     */
    public final static String HD_SOCKET = "SOC003";
    /**
     * S20模型
     */
    public final static String S20 = "SOC001";

    /**
     * RF的另一种型号
     */
    public final static String ACG = "ACG";

    /**
     * "SC10W" begins with ModelID.XIAOOU ("SC10"), so a prefix test on "SC10" matches both.
     */
    public final static String CO = "SC10W";

    /**
     * COCO holds the same string as ZenlavexProduct.E10, so the two compare equal.
     */
    public final static String COCO = "E10";

    public final static String CMR = "CMR";

    public final static String CLH = "CLH";

    public final static String CLH002 = "CLH002";

    /**
     * "VIH" is a prefix of VICENTER300_EMBER ("VIH1"), ModelID.HUB_COMMON ("VIH004") and
     * ZenlavexProduct.VIH001 and VIH002, so a startsWith("VIH") test matches all of them.
     */
    public final static String VIHOME = "VIH";

    public final static String CUE = "CUE";

    public final static String ALLONE2 = "CT10";

    public final static String KEPLER = "KEP";

    public final static String INDREN = "IND";
    public final static String LIANGBA = "SW50";
    public final static String MAIRUN = "MR150";
    
    public static final String XiaoE = "FD-12GKW";
    
    //甲醛
    public static final String METHANAAOKL = "SH10W";
    
    /**
     * "MixpadHost" is a prefix of ModelID.MIXPAD_HOST ("MixpadHost001"), so startsWith with this
     * value matches that id.
     */
    public static final String MIXPAD_HUB_HEADER = "MixpadHost";

    public static final String S31 = "S31";
    
    
}
