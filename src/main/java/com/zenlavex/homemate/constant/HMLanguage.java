/*
 * Language codes as strings. Some are bare language codes and others add a region after an
 * underscore, such as zh_TW and pt_BR.
 */
package com.zenlavex.homemate.constant;

public class HMLanguage {

    /**
     * 简体中文
     */
    public static final String SIMPLIFIED_CHINESE = "zh";
    /**
     * Full-word form beside the short code, with the same text as InfoPushLanguage.CHINESE.
     */
    public static final String SIMPLIFIED_CHINESE_FULL = "chinese";

    public static final String TRADITIONAL_CHINESE = "zh_TW";

    public static final String ENGLISH = "en";

    public static final String ENGLISH_FULL="english";

    /**
     * 德国
     */
    public static final String GERMAN = "de";

    /**
     * 葡萄牙
     */
    public static final String PORTUGAL = "pt";

    /**
     * 葡萄牙和巴西是一样的语言，PUSH服务是区分的
     */
    public static final String PORTUGAL_BRAZIAL = "pt_BR";

    /**
     * 法国
     */
    public static final String FRENCH = "fr";


    /**
     * 西班牙
     */
    public static final String SPANISH = "es";

    /**
     * 日本
     */
    public static final String JAPANESE = "ja";

    /**
     * 朝鲜
     */
    public static final String KOREA = "ko";

    /**
     * An alias, not a separate value: equals ENGLISH, "en".
     */
    public static final String DEFAULT = ENGLISH;
}
