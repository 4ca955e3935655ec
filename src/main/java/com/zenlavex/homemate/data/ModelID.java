/*
 * Holds model identifier strings as compile-time constants, grouped loosely by product family.
 * Most values are long lowercase hexadecimal ids, and a few are short codes such as "VIH004",
 * "Hub002", "SC10" or "SC20-PT", so matching a model needs an exact equals on the full string. Six
 * names (ALARM_HOST, S20, CO, CLH002, XiaoE and METHANAAOKL) also exist in Model, each with a
 * different value there, so the class qualifier decides which string a caller gets. Java copies
 * each constant's value into every class that reads it, so changing a value means recompiling
 * those readers.
 */
package com.zenlavex.homemate.data;

/**Description:设备模型ID**/
public class ModelID {

    /**
     * S30C模型
     */
    public final static String MODEL_S30C_CHINATELECOM = "04aa419575be4714a853a82be3f22035";
    /**
     * S30C插座模型
     */
    public final static String MODEL_S30C = "98431e8c9e834776b414a40b2d8ddefb";
    /**
     * S30C模型
     */
    public final static String MODEL_S30C_HUAWEI="6e269db61b8345069a5dc8783c3b7093";
    /**
     * S30插座模型
     */
    public final static String MODEL_S30 = "62f1da0474434509923b2dc947a0f14c";
    /**
     * MODEL_S31 is a hex id, while Model.S31 is the plain string "S31", so the two never compare
     * equal.
     */
    public static final String MODEL_S31 = "e08553a4ac694effbee945307655d9dc";
    public final static String S25 = "f8b11bed724647e98bd07a66dca6d5b6";
    /**
     * The six HEIMAN_ ids are distinct from one another and from every other value in this class,
     * so each can be its own switch label.
     */
    public final static String HEIMAN_HS1EB = "987b1869e4944218aa0034750d4ac585";
    public final static String HEIMAN_HS1CA = "1ccaa94c49a84abaa9e38687913947ba";
    public final static String HEIMAN_HS1CG = "d0e857bfd54f4a12816295db3945a421";
    public final static String HEIMAN_HS1HT = "b467083cfc864f5e826459e5d8ea6079";
    public final static String HEIMAN_HS1SA = "b5db59bfd81e4f1f95dc57fdbba17931";
    public final static String HEIMAN_HS1WL = "2f077707a13f4120846e0775df7e2efe";
    /**
     * MODEL_ZENLAVEX_COCO and COCO_E10 hold different ids, and neither equals Model.COCO ("E10"),
     * so a check for one does not catch the others.
     */
    public final static String MODEL_ZENLAVEX_COCO = "2a9131f335684966a86c54ca784520d7";

    /**
     * 地暖模型
     */
    public final static String FLOOR_HEAT = "2ac836760da10748856a7e4eafb91efa";

    /**
     * RGBW灯模型
     */
    public final static String MODEL_RGBW = "e1b7b3a1a82b4beda41481a3943d941d";

    /**
     * 天空灯模型
     */
    public final static String MODEL_SKY_RGBW = "e1b7b3a1a82b4beda41481a3943d941d";

    /**
     * The four MODEL_SKY_SINGLE_LIGHT constants hold four different ids, so code that treats them
     * as one light type must test each of them.
     */
    public final static String MODEL_SKY_SINGLE_LIGHT = "cdf36cb86b964b47855f0c188d79dbdf";

    public final static String MODEL_SKY_SINGLE_LIGHT1 = "1f7c51362dee4578bca9bd53d64a06fd";

    public final static String MODEL_SKY_SINGLE_LIGHT2 = "a9259fc37aad447ea6633a23f07bec7b";

    public final static String MODEL_SKY_SINGLE_LIGHT3 = "68c8441256624539bb71c10e0b8a0402";
    /**
     * 智能锁模型
     */
    public final static String MODEL_SMART_LOCK_BALING = "9f1b8a92e78d49b4ab8742a30b04e2c3";
    /**
     * MODEL_SMART_LOCK_BALING and BALING1 to BALING5 are six distinct ids, and each needs its own
     * comparison.
     */
    public final static String MODEL_SMART_LOCK_BALING1 = "87f2c4c4623149b6a96cdbed54445596";
    public final static String MODEL_SMART_LOCK_BALING2 = "447f09f2bcf04b5d8d5696c56ae5dc95";
    public final static String MODEL_SMART_LOCK_BALING3 = "cf31218e11c547179c9c9ade6a492799";
    public final static String MODEL_SMART_LOCK_BALING4 = "6e2f218bd0684a75886b2f9b543186b0";
    public final static String MODEL_SMART_LOCK_BALING5 = "444d25f1e5824f0e949339e2bb8b9da0";
    /**
     * MODEL_SMART_LOCK_BALING_OEM holds the same id as MODEL_SMART_LOCK_BALING4, so an equals test
     * on either name matches the same string, and a switch cannot list both as case labels because
     * duplicate constant labels do not compile.
     */
    public final static String MODEL_SMART_LOCK_BALING_OEM = "6e2f218bd0684a75886b2f9b543186b0";
    /**
     * The three HUITAILONG lock ids are distinct from one another.
     */
    public final static String MODEL_SMART_LOCK_HUITAILONG = "9fbf0f1fc370403aae30886c2fcc6cf1";
    public final static String MODEL_SMART_LOCK_HUITAILONG1 = "569a0cf195154c4f8282ef931265d33c";
    public final static String MODEL_SMART_LOCK_HUITAILONG2 = "120cbaca18a54675ab501a696d469805";
	/**
     * 智能锁模型
     */
    public final static String MODEL_SMART_LOCK_EFUD = "2d560e57434b4e1390b705f72a239b55";
    /**
     * 智能锁模型
     */
    public final static String MODEL_SMART_LOCK_YOUDI = "0fe4432faf864c32b2e371badf038805";


    /**
     * P2P摄像头模型
     */
    public final static String P2P_CAMERA = "bcec7653260b4e98b0e653e0a79d83db";

    /**
     * VC300模型
     */
    public final static String VICENTER300 = "e507adfd602d403cb42a916ac079e33c";
    /**
     * VC300模型
     */
    public final static String VICENTER300_ICENTER = "4cc2098e7c2a471eb47daa191c973fa1";
    /**
     * Hub模型
     */
    public final static String HUB_COMMON = "VIH004";
    /**
     * LE_CHAO holds the same id as ZIGBEE_CURTAIN_LECHAO_MP43L further down, so the same
     * switch-label limit applies to that pair.
     */
    public final static String LE_CHAO = "a9241f3104c1422b82c7ad2cbd5d6fe0";
    public final static String LIANRONG = "91523b91a32a4a8b902bb1bf2ee7d821";
    public final static String YUSHUN = "94895bb583964b2780460a35d18a8768";


    /**
     * MiniHub模型
     */
    public final static String MINIHUB_COMMON = "Hub002";
    /**
     * 安防主机
     */
    public final static String ALARM_HOST = "AlarmHost001";

    /**
     * MIXPAD_HOST starts with Model.MIXPAD_HUB_HEADER ("MixpadHost"), and ALARM_HOST above
     * likewise extends Model.ALARM_HOST ("AlarmHost") with "001", so prefix tests on the Model
     * values match these ids but equals tests do not.
     */
    public static final String MIXPAD_HOST = "MixpadHost001";
    /**
     * Allone2模型
     */
    public final static String Allone2 = "ffd65d82eae248a8a8bc08a2cb688a2b";

    /**
     * Allone2模型
     */
    public final static String ALLONE2_CHINATELECOM = "6aed061587f04620a17e057eeeb3c695";
    /**
     * 温湿度传感器模型
     */
    public final static String CLH01 = "5e9ccae98b1b47f6935072d8c6e36be3";
    /**
     * 温湿度传感器模型
     */
    public final static String CLH001 = "68bb3f1a74284e2189227bc0259d3363";
    /**
     * 温湿度传感器模型
     */
    public final static String CLH002 = "5e9ccae98b1b47f6935072d8c6e36be3";

    /**
     * 温湿度传感器模型
     */
    public final static String CLH003 = "6c1f4ae70bfa495c902204ab7b6dab0d";

    /**
     * Some ids here are duplicated under other names: CLH01 equals CLH002, CO equals ZENLAVEX_CO,
     * METHANAAOKL equals ZENLAVEX_FORMALIN, and MODEL_RGBW equals MODEL_SKY_RGBW.
     */
    public final static String CLH_BANGHE="de55d589998440e98e86088b10a7f282";
    /**
     * CO传感器模型
     */
    public final static String ZENLAVEX_CO = "33abb25852a6470d81143696b4ed9294";
    /**
     * 甲醛传感器模型
     */
    public final static String ZENLAVEX_FORMALIN = "740ea51b9b014df68850f61843f8818b";

    /**
     * Model.METHANAAOKL is the short code "SH10W", so which class is named decides whether the hex
     * id or the code is used.
     */
    public static final String METHANAAOKL = "740ea51b9b014df68850f61843f8818b";
    /**
     * CO传感器模型
     */
    public final static String CO = "33abb25852a6470d81143696b4ed9294";

    //门锁C1
    public final static String LOCK_C1 = "de1c7081b7e146418e37f24edefe3ae1";

    /**
     * LOCK_C1_PRO holds a different id from LOCK_C1, so the two C1 locks need separate checks.
     */
    public final static String LOCK_C1_PRO = "e1b3342131214d4d89005dfd12706cd0";

    // 智能门锁
    public final static String MOEDL_SMART_LOCK_L11HT = "5834462077cb41fdbea80c8b071e1e24";

    /**
     * Distinct from Model.S20 and ZenlavexProduct.S20, which are other strings.
     */
    public static final String S20 = "56d124ba95474fc98aafdb830e933789";

    /**
     * The _YIDONG ids differ from S20 and MODEL_S31, and WFG_YIDONG differs from Model.YD_S20
     * ("WFG-1"), so each variant must be matched on its own.
     */
    public final static String SOCKET_US_MEASURE = "b0032863607d4dac80809d39ce36261e";
    public final static String S20_YIDONG = "9cddfe4851ee47348e6e2df06fb9e945";
    public final static String S31_YIDONG = "46e8c4e5595546268d2d7fed853bf085";
    public final static String WFG_YIDONG = "c33a2a0f781d4822ac1ccd7e7ca12ae7";
    /**
     * MiniHub模型
     */
    public final static String MINI_HUB = "430da7aaf95b496c934d8721d8cea8c9";
    /**
     * COCO E10模型
     */
    public final static String COCO_E10 = "7f831d28984a456698dce9372964caf3";

    /**
     * The three BLE_LOCK ids are distinct from one another and from the other lock ids in this
     * class.
     */
    public final static String BLE_LOCK = "b2f6fbb9a8b44d1c98f2b8f385bb848b";
    public final static String BLE_LOCK_T1C1 = "c5a37087a84c4110a998bff61a4a3527";
    public final static String BLE_LOCK_T1C2 = "77d7db0814894e96b14062f71c508c3a";

    //新风智能空调
    public final static String AC_XINFENG = "43bebe0163dc4b90b1c1ee791e01a545";

    /**
     * XiaoE here is a hex id, while Model.XiaoE is the short code "FD-12GKW".
     */
    public final static String XiaoE = "8ba8a22d4abd48c69fb4266ae1dcf146";

    public static final String ZENLAVEX_CLOTHE = "8eb0af1a277d4134a465662984fd35f6";

    public static final String SH40 = "d4c7d528472e46edb694289300fa6fbb";

    /**
     * 智能WIFI空调
     */
    public final static String MODEL_WIFI_AC = "81dc0561b6dc496781b6cf69971a96c8";

    /**
     * AC_VRV and AC_VRV_PRO hold distinct ids, and neither equals MODEL_WIFI_AC or AC_XINFENG.
     */
    public final static String AC_VRV = "bf571aa9578d4e2d8519096ecd24085e";
    public final static String AC_VRV_PRO = "b74dc613d57047ddad609b7b3d36e01c";

    /**
     * Sc11遥控器模型
     */
    public final static String SC11 = "bd8e0c174f614d15bcfa73535d3cd41a";

    /**
     * 水净化Q7
     */
    public final static String WATER_PURIFICATION_Q7 = "fd3da8115bc3465aa6282e1f3f220b1c";
    /**
     * 水净化P3
     */
    public final static String WATER_PURIFICATION_P3 = "847d7a23c3234e978e57e446d7bf917d";

    /**
     * WIFI窗帘
     */
    public final static String WIFI_CURTAIN = "7bf71c67d8494a78977d659043284a52";
    /**
     * 空气质量传感器
     */
    public final static String XIAOOU = "SC10";
    /**
     * 中性的空气质量传感器
     */
    public final static String XIAOOU_NEUTRAL = "SN10";
    /**
     * WIFI窗帘（卷帘款）
     */
    public final static String WIFI_CURTAIN_ROLL = "5f92953cb8414fc59de51d269443d0a9";

    /**
     * The five WIFI_CURTAIN_ ids below are distinct from one another and from WIFI_CURTAIN and
     * WIFI_CURTAIN_ROLL, so a Wi-Fi curtain check must list all seven.
     */
    public final static String WIFI_CURTAIN_AOKE = "cbf2ad4b5fd24f568ecabec7f07b0531";

    public final static String WIFI_CURTAIN_CHEESE = "079d0aef983d4ee796769c8ed663a651";
    public final static String WIFI_CURTAIN_CHEESE_NEW = "47f265ad94444080b63d6f13c17db1c3";
    public final static String WIFI_CURTAIN_RUIXIANG = "41654594ee0a44838e94c1818d3f564b";

    public final static String WIFI_CURTAIN_RUIXIANG_ROLL = "5ada958e51094db480eb2fa52964cdd0";

    /**
     * The CRACLE_CAMERA constants mix short codes ("SC20-PT", "SC20Test", "SC30PT", "SC-308BA")
     * with a hex id in CRACLE_CAMERA_SC31PT. A prefix test such as startsWith("SC") therefore
     * matches the four codes and also XIAOOU ("SC10"), but not SC31PT.
     */
    public static final String CRACLE_CAMERA = "SC20-PT";

    public static final String CRACLE_CAMERA_TEST = "SC20Test";

    public static final String CRACLE_CAMERA_SC30PT = "SC30PT";
    public static final String CRACLE_CAMERA_SC31PT = "62886a601bbd4dc6a613d1e2eef0f044";
    public static final String CRACLE_CAMERA_SC30PT_TEST = "SC-308BA";

    /**
     * The three SUIYITIE ids are distinct from one another.
     */
    public final static String ZHONGXING_SUIYITIE = "51725b7bcba945c8a595b325127461e9";
    public final static String JIYUE_SUIYITIE = "3c4e4fc81ed442efaf69353effcdfc5f";

    public final static String LEISHI_SUIYITIE = "ff79f9de706240269103bb6314eb2e7e";

    /**
     * Zigbee智能窗帘
     */
    public final static String ZIGBEE_CURTAIN_LEISHI = "e04b8c08ed8942ec9949a2b67a0da1ef";

    /**
     * The four ZIGBEE_CURTAIN_RUIXIANG variants hold distinct ids, and all differ from
     * ZIGBEE_CURTAIN_LEISHI.
     */
    public final static String ZIGBEE_CURTAIN_RUIXIANG_TD400 = "d87f64b6918e40b79055e9d0fce26005";

    public final static String ZIGBEE_CURTAIN_RUIXIANG_MP43 = "4b8344b2291d4fb8a335c80887a31974";

    public final static String ZIGBEE_CURTAIN_AOKE = "093199ff04984948b4c78167c8e7f47e";

    public final static String ZIGBEE_CURTAIN_RUIXIANG_B40E = "c3671040423c4cc18b9360b5ee50e633";

    public final static String ZIGBEE_CURTAIN_RUIXIANG_MP43L = "ab14dd765de54f199d40221d3d4a1dcd";

    /**
     * 窗帘电机
     */
    public final static String ZIGBEE_CURTAIN_MOTOR_BATTERY = "c8daea86aa9c415aa524365775b1218c";
    /**
     * The battery and power curtain-motor constants hold different ids.
     */
    public final static String ZIGBEE_CURTAIN_MOTOR_POWOR = "8dc51527d99547a1a0fb5fed993ca01d";

    /**
     * The AM65, AM25 and AM24 ids are distinct from one another and from ZIGBEE_CURTAIN_AOKE.
     */
    public final static String ZIGBEE_CURTAIN_AOKE_AM65 = "e168652579dd4a5786dad1ce3928ccdf";
    public final static String ZIGBEE_CURTAIN_AOKE_AM25 = "2a103244da0b406fa51410c692f79ead";
    public final static String ZIGBEE_CURTAIN_AOKE_AM24 = "6d9f186f274f4c6194c1d9a325c8b1e4";

    /**
     * Holds the same string as LE_CHAO, so equals on either name matches it.
     */
    public final static String ZIGBEE_CURTAIN_LECHAO_MP43L = "a9241f3104c1422b82c7ad2cbd5d6fe0";

    /**
     * 背景音乐
     */
    public final static String HOPE_BACKGROUND_MUSIC = "6103cb9215e34ed5a19d224ec13ab9cb";
}
