/*
 * Derives a short language code from the device locale. getLocale reads the first configured
 * locale on API 24 and later, and otherwise, or if that read fails, the deprecated
 * Configuration.locale. getLocalLanguage reduces that locale to one of the constants here or to
 * the raw language code.
 */
package com.seldeno.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 获取本地语言
 */
public class LocaleUtil {

    public final static String SIMPLIFIED_CHINESE = "zh";//简体中文
    public final static String TRADITIONAL_CHINESE = "zh_TW";//繁体中文
    public final static String ENGLISH = "en";//英文
    public final static String GERMAN = "de";/*German:de_DE*/
    public final static String FRENCH = "fr";/*French:fr_FR*/
    public final static String JAPANESE = "ja";/*Japanese:ja*/
    public final static String PORTUGAL = "pt";/*Portuguese:pt_PT*///葡萄牙语
    public final static String SPANISH = "es";/*Spanish:es_ES*/
    public final static String  DEFAULT= ENGLISH;
    public final static String SIMPLIFIED_CHINESE_FULL = "chinese";//简体中文 中文全写
    public final static String ENGLISH_FULL = "english";//英文 英文全写

    /*
     * 获取本地默认语言
     */
    public static String getLocalLanguage(Context context) {
        // Falls back to "en" when no locale can be read.
        String currentLanguage = "en";
        Locale locale = getLocale(context);
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();

            // Chinese outside country CN returns "zh_TW" at once, so zh_TW and zh_HK give
            // TRADITIONAL_CHINESE, while zh_CN goes on to give "zh".
            if (country.equalsIgnoreCase("CN")) {
                currentLanguage = language;
            } else {
                if (language.toLowerCase().contains("zh") || language.toLowerCase().contains("cn")) {
                    return TRADITIONAL_CHINESE;
                } else {
                    currentLanguage = language;
                }
            }
            // Suffix checks fold the code onto the constants; for example en_US gives "en". A
            // language with no match, such as ko, is returned unchanged.
            if(language.endsWith(SIMPLIFIED_CHINESE)) {/*中文*/
                currentLanguage = SIMPLIFIED_CHINESE;
            }else if(language.endsWith(ENGLISH)) {/*English*/
                currentLanguage = ENGLISH;
            }else if(language.endsWith(GERMAN)) {/*German*/
                currentLanguage = GERMAN;
            }else if(language.endsWith(FRENCH)) {/*French*/
                currentLanguage = FRENCH;
            }else if(language.endsWith(JAPANESE)) {/*Japanese*/
                currentLanguage = JAPANESE;
            }else if(language.endsWith(PORTUGAL)) {/*Portuguese*/
                currentLanguage = PORTUGAL;
            }else if(language.endsWith(SPANISH)) {/*Spanish*/
                currentLanguage = SPANISH;
            }
        }

        return currentLanguage;
    }


     /**
     * 获取本地默认语言
     * */
    // 获取系统语言
    @SuppressWarnings("deprecation")
    public static Locale getLocale(Context context) {
        Locale mCurrentLocale = null;
        // getLocales exists only from API 24 (N); failures there fall through to the older field
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                mCurrentLocale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mCurrentLocale != null) {
            return mCurrentLocale;
        }

        mCurrentLocale = context.getResources().getConfiguration().locale;
        return mCurrentLocale;
    }


}
