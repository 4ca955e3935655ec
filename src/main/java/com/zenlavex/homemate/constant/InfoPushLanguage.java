/*
 * Push-service language names; CHINESE and ENGLISH equal HMLanguage's full forms, ZH_TW equals
 * HMLanguage.TRADITIONAL_CHINESE.
 */
package com.zenlavex.homemate.constant;

/**此类用于关注PUSH服务支持的语言
 */
public class InfoPushLanguage {

    /**
     * 简体中文/英文
     */
    public static final String CHINESE="chinese";
    public static final String ENGLISH="english";

    /**
     * 繁体中文
     */
    public static final String ZH_TW = "zh_TW";

}
