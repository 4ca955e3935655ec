/*
 * Applies the language saved in LanguageCache to the app's resources, and reads strings in a
 * chosen locale. getSetLanguageLocale turns the cached code into a Locale, or returns null when
 * nothing is saved; setLocal and setApplicationLanguage then leave everything unchanged.
 * updateResources builds a new Configuration and, on API 17 and up, a new Context that carries it.
 * setApplicationLanguage instead changes the application Resources in place, and both reset the
 * JVM default Locale. getStringByLocale goes through getApplicationResource and updateResource,
 * which point the package's Resources at the requested locale before the lookup.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.LanguageCache;

import java.util.Locale;

public class LanguageSettingUtil {

    public static final String TAG = "LanguageUtil";

    // 相互切换时所需要的语言代码
    public static final String DEFAULT_LANGUAGE = "en";
    public static final String DEFAULT_COUNTRY = "US";

    // 当某个Label不存在时的返回
    public static final String ERROR_LABEL = "";

    // 本APP的包名,用于在上下文获取到本APP的资源对象
    public final static String APPNAME = "com.zenlavex.homemate";

    /**
     * 在切换程序语言之后刷新本APP的语言
     */
    public static void onConfigurationChanged(Context context) {
        // Both calls read the cached language on their own, so with nothing cached neither one
        // changes anything.
        LanguageSettingUtil.setLocal(context);
        LanguageSettingUtil.setApplicationLanguage(context);
    }

    /**
     * 获取APP的资源对象
     *
     * @param pm         packageManager
     * @param appName    包名
     * @param fromLocale "from"的语言地区
     * @return 如果包名能获取到资源对象,则返回资源对象;否则为null
     */
    public static Resources getApplicationResource(PackageManager pm, String appName, Locale fromLocale) {
        // Stays null when the package manager throws NameNotFoundException, so callers such as
        // getStringByLocale must check for null.
        Resources result = null;// 默认没有找到
        try {
            result = pm.getResourcesForApplication(appName);// 有就返回
            // Changes the configuration of the returned Resources object itself, so later
            // getString calls on it resolve against fromLocale.
            updateResource(result, fromLocale); // 立即让系统资源配置生效
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result; // 默认没有找到所要的资源对象
    }

    /**
     * 资源配置生效 主要应用于获取APP资源之后对系统配置做对应的更改
     */

    public static void updateResource(Resources res, Locale locale) {
        Configuration config = res.getConfiguration();// 获取资源对象的配置
        config.locale = locale;// 改变配置中的语言地区
        // Null display metrics keep the current metrics, so only the locale in the configuration
        // differs.
        res.updateConfiguration(config, null);// 让配置生效

    }

    public static Locale getSetLanguageLocale(Context context) {
        String language = LanguageCache.getLanguage(context);
        if (StringUtil.isEmpty(language)) {
            return null;
        }
        Locale locale;
        // Only these exact codes get a country: "zh_TW" gives zh-TW and "pt_BR" gives pt-BR, while
        // plain "zh" gives Simplified Chinese (zh-CN).
        if (language.equals("zh_TW")) {
            locale = Locale.TAIWAN;
        } else if (language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("fr")) {
            locale = Locale.FRENCH;
        } else if (language.equals("de")) {
            locale = Locale.GERMAN;
        } else if (language.equals("ja")) {
            locale = Locale.JAPANESE;
        } else if (language.equals("pt_BR")) {
            locale = new Locale("pt", "BR");
        } else {
            // Any other cached code is used as a bare language, e.g. "es" becomes Locale("es")
            // with no country.
            locale = new Locale(language);
        }
        return locale;
    }

    /**
     * @param context
     * @param labelId
     * @param language 语言
     * @param country  国家
     * @return
     */
    public static String getStringByLocale(Context context, int labelId, String language, String country) {
        // The requested language and country are applied to the fetched Resources before the
        // lookup, so ("en", "US") reads the en-US value of labelId.
        Resources res = getApplicationResource(context.getApplicationContext().getPackageManager(), APPNAME, new Locale(language, country));
        if (res == null) {
            return ERROR_LABEL;
        }
        // A missing id or any other failure in the lookup yields ERROR_LABEL instead of throwing.
        try {
            return res.getString(labelId);
        } catch (Exception e) {
            return ERROR_LABEL;
        }
    }


    public static Context setLocal(Context context) {
        // When the cache is empty the locale is null, and updateResources hands back the same
        // context unchanged.
        return updateResources(context, getSetLanguageLocale(context));
    }

    public static Context updateResources(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        // Changes the process-wide default Locale, so locale-sensitive formatting elsewhere
        // changes too, not just this context.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copying the configuration leaves the original Resources untouched on the newer path;
        // only the returned context sees the new locale.
        Configuration configuration = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            // Before API 17 there is no configuration context, so the existing Resources is
            // updated in place and the same context is returned.
            configuration.locale = locale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return context;
    }


    /**
     * 这里用于设置App的语言信息（不包含App的系统权限提示信息）
     */
    public static void setApplicationLanguage(Context mContext) {
        // A null context only logs a warning, and an empty language cache also returns below
        // without changes.
        if (mContext == null) {
            MyLogger.kLog().w("Context is null.");
            return;
        }
        try {
            Resources resources = mContext.getApplicationContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // This configuration is edited and then passed back through updateConfiguration, so
            // the application-level Resources switches language, not one Activity.
            Configuration config = resources.getConfiguration();
            Locale locale = getSetLanguageLocale(mContext);
            if (locale == null) {
                return;
            }
            config.locale = locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the locale list decides resource selection, so both the default list
                // and the configuration's list are set to the single chosen locale.
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                mContext.getApplicationContext().createConfigurationContext(config);
                Locale.setDefault(locale);
            }
            resources.updateConfiguration(config, dm);
        } catch (Exception e) {
            // Any runtime failure is logged and swallowed; steps already done before it stay
            // applied.
            MyLogger.hlog().e(e);
        }
    }


}
