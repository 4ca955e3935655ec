/*
 * Collects device helpers used across the app: opening the dialer, contact lookup, dp/px
 * conversion, status bar height, push token selection, device naming and version strings, screen
 * state, and mapping the locale to language codes for the server and for hubs. Language predicates
 * such as isCN all go through getLocalLanguage, which prefers the language stored in LanguageCache
 * and otherwise translates the system Locale returned by getLocale. getToken picks a push token
 * through PhoneBrandUtils and falls back to the app UUID from AppDataCache. The static context is
 * taken from the application once, when the class is initialized, and sBarHeigth caches the status
 * bar height across calls.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.sharedPreferences.AppDataCache;
import com.zenlavex.homemate.sharedPreferences.LanguageCache;
import com.zenlavex.homemate.sharedPreferences.PushTokenCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 手机工具类
 */
public class PhoneUtil {

    /**
     * Cached status bar height in pixels. It stays 0 until getBarHeight finds the system
     * dimension.
     */
    public static int sBarHeigth;
    /**
     * Captured when the class is initialized and used by the parameterless language checks.
     */
    public static Context context = ViHomeApplication.getContext();

    /**
     * 呼叫（拨打）电话号码码拨打电话
     *
     * @param activity    使用此工具的Activity
     * @param phoneNumber 电话号码
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        try {
            // A null number becomes an empty one, so the dialer opens with a bare "tel:" and no
            // digits.
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            // 打开拨号界面
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ACTION_DIAL only fills in the dialer and does not place the call. A failure to start
            // it, such as no app handling the intent, is logged rather than thrown.
            activity.startActivity(phoneIntent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
    }


    /**
     * 根据电话号码获得联系人姓名
     *
     * @return 联系人姓名
     */
    public static String getContactName(String phone) {
        // Returns null for an empty number but "" when no contact matches, so callers must handle
        // both.
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        String name = "";
        Cursor cursor = null;
        // 查找的字段
        String[] projection = {ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};
        ContentResolver resolver = ViHomeApplication.context.getContentResolver();
        try {
            // Queries the PhoneLookup filter URI with the number URL-encoded. If that throws, the
            // older Contacts.Phones filter URI is tried with the same projection.
            cursor = resolver.query(Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
                    projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                //old
                cursor = resolver.query(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL,
                        Uri.encode(phone)), projection, null, null, null);
            } catch (Exception e1) {
                e1.printStackTrace();
                MyLogger.commLog().e(e1);
            }
        }
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Index 1 is DISPLAY_NAME because the projection lists _ID first.
                name = cursor.getString(1); // 第二列为显示名称
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * 是否简体中文
     *
     * @return true为是，false为不是
     */
    public static boolean isCN() {
        // True only for the exact code "zh". Traditional Chinese yields "zh_TW" and is reported by
        // isTraditionalChinese instead.
        String language = getLocalLanguage(context);
        if ("zh".equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否繁体中文
     *
     * @return true为是，false为不是
     */
    public static boolean isTraditionalChinese() {
        String language = getLocalLanguage(context);
        if ("zh_TW".equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否中文或繁体中文
     *
     * @return true为是，false为不是
     */
    public static boolean isCN_ZH() {
        return isCN() || isTraditionalChinese();
    }

    /**
     * 是否英文
     *
     * @return true为是，false为不是
     */
    public static boolean isEn() {
        // Also true when the stored app language ends with "en", because getLocalLanguage turns
        // such a value into "en".
        String language = getLocalLanguage(context);
        if ("en".equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是德文
     *
     * @return true为是，false为不是
     */
    public static boolean isGerman() {
        // A stored app language passes through unchanged unless it ends in "zh" or "en". So this
        // matches a stored value of exactly "de" or a system locale whose language ends in "de".
        String language = getLocalLanguage(context);
        if ("de".equals(language)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isJapan() {
        String language = getLocalLanguage(context);
        if ("ja".equals(language)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isKorean() {
        String language = getLocalLanguage(context);
        if ("ko".equals(language)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isSpanish() {
        String language = getLocalLanguage(context);
        if ("es".equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPortugal() {
        String language = getLocalLanguage(context);
        // Brazilian Portuguese maps to "pt_BR", so this is false for a pt-BR system locale.
        if ("pt".equals(language)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取sdk版本
     *
     * @return Android SDK版本
     */
    public static int getAndroidSdk(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * dp转成px
     */
    public static int dip2px(Context mContext, float dip) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 获取屏幕显示宽度（单位dp）
     */
    public static int getScreenDP(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        // Truncates rather than rounds: 1080 px at density 2.75 is 392.7, returned as 392.
        int width = (int) (screenWidth / density);// 屏幕宽度(dp)
        MyLogger.kLog().d("screenWidth:" + screenWidth + "," + "screenHeight:" + screenHeight + "," +
                "density:" + density + "," + "densityDpi:" + densityDpi + "," + "width:" + width);

        return width;
    }


    /**
     * 获取屏幕宽高（单位像素）
     */
    public static int[] getScreenPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The array holds width first, then height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 数值乘以屏幕密度density
     */
    public static float pixelToDp(Context mContext, float pixel) {
        float toDpdensity = mContext.getResources().getDisplayMetrics().density;
        // Multiplies by density, so 10 at density 3.0 gives 30.0. It is the float form of dip2px
        // without rounding.
        return pixel * toDpdensity;
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 100 px at density 2.75 is 36.36, plus 0.5 is 36.86, truncated to 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 取状态栏高度，获取失败时返回默认值50
     */
    public static int getStatusHeight(Context context) {
        // -1 means "not found yet", and each fallback below runs only while the value is still 0
        // or less.
        int statusHeight = -1;
        int defaultHeight = 50;
        try {
            // A null context skips every lookup and returns the 50 px default.
            if (context == null)
                return defaultHeight;
            // The first source is the framework's status_bar_height dimension, found by name.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            MyLogger.kLog().e(e);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        if (statusHeight <= 0) {
            try {
                // 获取屏幕可显示区域大小
                Rect rectangle = new Rect();
                // This second source needs an Activity. Any other Context throws
                // ClassCastException here, which is caught and logged.
                Activity mActivity = (Activity) context;
                Window window = mActivity.getWindow();
                // 获取到当前Activity的显示区域
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top of the visible frame is taken as the bar height. A value of 0 means it
                // is unknown, so the internal R$dimen field is read by reflection instead.
                int statusHeight1 = rectangle.top;
                if (statusHeight1 == 0) {
                    Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                    Object localObject = localClass.newInstance();
                    int statusBarResId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                    statusHeight = context.getResources().getDimensionPixelSize(statusBarResId);
                } else {
                    statusHeight = statusHeight1;
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
        // If nothing was found by this point, the result is 50 px, the same value as the early
        // null-context return.
        if (statusHeight <= 0) {
            MyLogger.kLog().w("Could not get status height,use default value 50.");
            statusHeight = defaultHeight;
        }
        return statusHeight;
    }

    /**
     * 取状态栏高度2
     */
    public static int getBarHeight(Context context) {
        // Only a successful lookup is stored. While the resource is missing, the method returns 0
        // and tries again on the next call.
        if (sBarHeigth <= 0) {
            final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                sBarHeigth = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        MyLogger.wulog().d("状态栏-方法1:" + sBarHeigth);
        return sBarHeigth;
    }

    /**
     * 获取Token
     */
    public static String getToken(Context context) {
        String token = "";
        // On the China LAN server FCM is never considered, and MIUI is tried before Huawei.
        if (AccountUtils.isUseCNLanServer(context)) {
            if (PhoneBrandUtils.isHasPermissionMIUI()) {
                token = PushTokenCache.getMiuiToken();
                MyLogger.wlog().i("Token report MIUI Token = " + token);
            } else if (PhoneBrandUtils.isHuaweiSupportNc()) {
                token = PushTokenCache.getHuaweiToken();
                MyLogger.hlog().i("Token report Huawei Token = " + token);
            }
        } else {
             // Elsewhere FCM comes first, then MIUI, then Huawei. On this branch the China-server
             // check inside isSupportFCM is false, so the cached FCM token is not erased.
             if (PhoneBrandUtils.isSupportFCM()) {
                token = PushTokenCache.getFcmToken();
                MyLogger.wlog().i("Token report Fcm Token = " + token);
            } else if (PhoneBrandUtils.isHasPermissionMIUI()) {
                token = PushTokenCache.getMiuiToken();
                MyLogger.wlog().i("Token report MIUI Token = " + token);
            } else if (PhoneBrandUtils.isHuaweiSupportNc()) {
                token = PushTokenCache.getHuaweiToken();
                MyLogger.hlog().i("Token report Huawei Token = " + token);
            }
        }

        // When no channel applies or the chosen cached token is empty, the app UUID is used
        // instead.
        if (TextUtils.isEmpty(token)) {
            token = getDeviceID(context);
            MyLogger.wlog().i("Token report DeviceID Token = " + token);
        }
        return token;
    }

    /**
     * 获取设备id
     */
    public static String getDeviceID(Context mContext) {
        return AppDataCache.getAppUuid();
    }

    /**
     * 获取手机名称
     */
    public static String getPhoneName(Context context) {
        String phoneName;
        try {
            // The Bluetooth adapter name is preferred. A missing adapter or an exception, such as
            // a permission denial, gives "Android".
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                phoneName = defaultAdapter.getName();
            } else {
                phoneName = "Android";
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
            phoneName = "Android";
        }
        // An empty Bluetooth name falls back to the model, then to the brand.
        if (TextUtils.isEmpty(phoneName)) {
            MyLogger.kLog().w("获取不到手机名称，尝试获取手机型号");
            phoneName = Build.MODEL;
            if (TextUtils.isEmpty(phoneName)) {
                MyLogger.kLog().w("获取不到手机型号，尝试获取手机厂商");
                phoneName = Build.BRAND;
            }
        }
        if (TextUtils.isEmpty(phoneName)) {
            MyLogger.kLog().w("手机信息无法获取，使用默认名称");
            phoneName = "Android";
        } else if (StringUtil.isTextNull(phoneName)) {
            phoneName = "Android";
            MyLogger.kLog().w("手机名称为null，使用默认名称");
        }
        return phoneName;
    }

    /**
     * 获取手机系统版本+Sdk版本，格式Android2.2_7
     */
    public static String getPhoneSystemVersion() {
        // For release "13" on API 33 this yields "Android13_33".
        String phoneVersion = "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        return phoneVersion;
    }

    /**
     * 获取手机当前时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String getPhoneTime() {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 获取app的头信息
     */
    public static String getPhoneDebugMsg(Context mContext) {
        StringBuffer phoneDebugMsg = new StringBuffer();
        // Produces "Android_<SOURCE>_<sdk>_<versionName>" from Constant.SOURCE, the SDK level and
        // the app's version name.
        phoneDebugMsg.append("Android").append("_").append(Constant.SOURCE)
                .append("_").append(getAndroidSdk(mContext)).append("_").append(AppTool.getAppVersionName(mContext));
        return phoneDebugMsg.toString();
    }

    /**
     * 振动50毫秒
     */
    public static void vibrator() {
        // Without the VIBRATE permission the call does nothing.
        boolean hasPermission = PermissionUtil.hasPermission(Manifest.permission.VIBRATE);
        if (hasPermission) {
            Vibrator v = (Vibrator) ViHomeApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
        }
    }

    /**
     * 获取应用设置默认语言
     */
    public static String getAppSettingDefaultLanguage() {
        String language;
        // Always English, whatever the device or cached settings.
        language = "en";
        return language;
    }

    /**
     * 默认语言
     */
    public static String getDefaultLanguage() {
        String language;
        // Always Chinese, whatever the device or cached settings.
        language = "zh";
        return language;
    }

    /**
     * 获取本地语言.转换成服务器对应的语言
     */
    public static String getLocalLanguage(Context context) {
        return getLocalLanguage(context, false);
    }

    /**
     * 获取主机类型的语言
     */
    public static String getHubLanguage(Context context) {
        return getLocalLanguage(context, true);
    }

    /**
     * Shared by getLocalLanguage and getHubLanguage. forHub only changes how Chinese, English and
     * the English fallback are spelled: "chinese" and "english" instead of "zh" and "en".
     */
    public static String getLocalLanguage(Context context, boolean forHub) {
        String language = LanguageCache.getLanguage(context);
        // 用户设置过应用语言时直接使用
        if (language != null && !"".equals(language)) {
            // A stored language is returned as stored unless it ends in "zh" or "en". For example,
            // a stored "de" passes through unchanged even for a hub.
            if (language.endsWith("zh")) {
                if (forHub) {
                    language = "chinese";
                } else {
                    language = "zh";
                }
            } else if (language.endsWith("en")) {
                if (forHub) {
                    language = "english";
                } else {
                    language = "en";
                }
            }
            return language;
        }
        // 未设置应用语言时，根据系统语言转换
        Locale locale = PhoneUtil.getLocale(context);
        if (locale != null) {
            language = locale.getLanguage();
            String countryLanguage = locale.getCountry();

            // This runs before the plain "zh" branch, so a Chinese locale outside mainland China,
            // such as zh-HK or zh-TW, becomes "zh_TW" for both server and hub. zh-CN falls through
            // to "zh" or "chinese".
            if (!countryLanguage.equalsIgnoreCase("CN") && (language.toLowerCase().contains("zh") || language.toLowerCase().contains("cn"))) {
                language = "zh_TW";
            } else if (language.endsWith("zh")) {
                if (forHub) {
                    language = "chinese";
                } else {
                    language = "zh";
                }
            } else if (language.endsWith("en")) {
                if (forHub) {
                    language = "english";
                } else {
                    language = "en";
                }
            } else if (language.endsWith("de")) {
                language = "de";
            } else if (language.endsWith("fr")) {
                language = "fr";
            } else if (language.endsWith("ja")) {
                language = "ja";
            } else if (language.endsWith("pt")) {
                // Portuguese splits by country: a country ending in "BR" gives "pt_BR", and any
                // other gives "pt".
                if (countryLanguage.endsWith("BR")) {
                    language = "pt_BR";
                } else {
                    language = "pt";
                }
            } else if (language.endsWith("es")) {
                language = "es";
            } else if (language.toLowerCase().contains("ko")) {
                language = "ko";
            } else {
                // Any unlisted language, such as it or ru, falls back to English.
                if (forHub) {
                    language = "english";
                } else {
                    language = "en";
                }
            }
        } else {
            // A null Locale also falls back to English.
            if (forHub) {
                language = "english";
            } else {
                language = "en";
            }
        }
        return language;
    }

    public static boolean isScreenOn(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // API 20 and above use isInteractive, and older devices use isScreenOn. Any failure
            // reports the screen as off.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            MyLogger.kLog().e(e);
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isScreenUnlock(Context context) {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Returns true while the keyguard is in restricted input mode. It also returns true
            // when the lookup fails, so a failure reads the same as a locked screen.
            return mKeyguardManager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            MyLogger.kLog().e(e);
        } catch (Error e) {
            e.printStackTrace();
        }
        return true;
    }

    public static Locale getLocale(Context context) {
        Locale locale = null;
        // On API 24 and above, the first entry of the locale list is used. If that throws or is
        // null, the older Configuration.locale field is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return locale == null ? context.getResources().getConfiguration().locale : locale;
    }

    public static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    public static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    public static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * 获取系统显示版本号（ro.build.display.id），用于判断是否为魅族Flyme系统
     */
    public static String getMeizuFlymeOSFlag() {
        // Returns the display build id, or "" when the reflective read fails. getSystem lowercases
        // it and looks for "flyme".
        String value = getSystemProperty("ro.build.display.id", "");
        return value;
    }

    /**
     * Uses the same reflective SystemProperties.get as PhoneBrandUtils, logging to kLog. Any
     * failure returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return defaultValue;
    }

    /**
     * Result codes returned by getSystem.
     */
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    /**
     * MIUI markers, checked in getSystem before the EMUI keys above.
     */
    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 判断系统是MIUI、EMUI还是Flyme，都不是时返回空字符串
     */
    public static String getSystem() {
        // The result stays "" when build.prop can't be opened or parsed, or when none of the ROM
        // markers match.
        String SYS = "";
        try {
            Properties prop = new Properties();
            // Loads build.prop from the system root directory into a Properties object, so only
            // keys written in that file are seen by the checks below.
            FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            // MIUI keys are checked before EMUI keys, and Flyme only when neither is present. So a
            // file carrying both MIUI and EMUI keys reports sys_miui.
            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                SYS = SYS_MIUI;//小米
            } else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                SYS = SYS_EMUI;  //华为
            } else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
                SYS = SYS_FLYME;//魅族
            }
        } catch (final FileNotFoundException e) {
            MyLogger.commLog().e(e.getMessage());
        } catch (final IOException e) {
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return SYS;
    }

    /**
     * 是否为Android 8.0（API 26）系统
     */
    public static boolean isSoftKeyboardUnableSystem(){
        MyLogger.wlog().i( Build.VERSION.SDK_INT+":"+Build.MANUFACTURER);
        // True only for exactly API 26, so 8.1 (API 27) returns false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;//系统是Oreo系统
    }

}
