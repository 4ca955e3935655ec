/*
 * Decides which push channel the device can use (Xiaomi, Huawei or FCM). It combines ROM system
 * properties, the installed HMS version, manifest meta-data, a runtime permission and the tokens
 * held in PushTokenCache. getBrand and getBrandByToken chain isXiaomiSupportNc, isHuaweiSupportNc
 * and isSupportFCM in that fixed priority and map the outcome to 0 (none), 1, 2 or 3. System
 * properties are read either by reflection into android.os.SystemProperties or through
 * BuildProperties, depending on the method. isSupportFCM can erase the cached FCM token, so any
 * method that reaches it can change later results.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.PushTokenCache;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Description: 手机品牌功能以及是否支持华为或者小米推送
 */
public class PhoneBrandUtils {

    /**
     * 是否支持华为NC push
     */
    public static boolean isHuaweiSupportNc() {
        // The conditions run left to right and stop at the first false one, so the brand check
        // runs before the manifest, package and property reads. A device passes only when it looks
        // like Huawei, the manifest carries a Huawei app id, HMS is at version 20503000 or higher,
        // and the EMUI API level is at least 11. For example, level 10 fails the last test.
        Context context = ViHomeApplication.getContext();
        // 需为Emui 5.0以上版本
        return isHuaWei() && hasAppid(context) && isHuaweiMobileServicesAvailable(context)
                && getEmUiLevel() >= EMUI_5_0;
    }


    /**
     * 判断当前设备是不是HUAWEI
     */
    public static boolean isHuaWei() {
        // Above API 25 the three Huawei keys are read through the reflective getSystemProperty
        // with an empty default, and any non-empty value counts as Huawei.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            String emui = getSystemProperty("ro.build.hw_emui_api_level", "");
            String miui = getSystemProperty(KEY_EMUI_VERSION, "");
            String hw_sc_build_platform_version = getSystemProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, "");

            if (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(miui) || !TextUtils.isEmpty(hw_sc_build_platform_version)) {
                return true;
            } else {
                return false;
            }
        } else {
            // On API 25 and below the same three keys are looked up through BuildProperties. The
            // device counts as Huawei unless all three are absent, and an IOException is logged
            // and treated as not Huawei.
            try {
                BuildProperties buildProperties = BuildProperties.newInstance();
                if (buildProperties.getProperty(KEY_EMUI_API_LEVEL, null) == null && buildProperties.getProperty(KEY_EMUI_VERSION, null) == null
                        && buildProperties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) == null) {
                    return false;
                }
                return true;
            } catch (IOException e) {
                MyLogger.hlog().e("can not read build.prop.err:" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Calls the two-argument SystemProperties.get by reflection. If the class or method can't be
     * found or invoked, the error is logged and defaultValue is returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return defaultValue;
    }


    /**
     * 是否安装了HMS
     */
    public static final boolean isHuaweiMobileServicesAvailable(Context context) {
        // Below API 16, HMS is reported as absent without querying the package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        // Compares the installed version code of com.huawei.hwid with the 20503000 minimum.
        int currentHMSVersion = AppTool.getAppVersionCode(context, SERVICES_PACKAGE);
        return currentHMSVersion >= HMS_VERSION_MIN;
    }

    public static final String SERVICES_PACKAGE = "com.huawei.hwid";
    public static final int HMS_VERSION_MIN = 20503000;

    /**
     * emui 5.0的sdk level对应的code是11
     */
    public static final int EMUI_5_0 = 11;

    /**
     * 获取emui 的版本code
     */
    public static int getEmUiLevel() {
        // The level stays 0 when the reflective lookup fails or the property text is not an
        // integer, because Integer.parseInt throws and the exception is swallowed. That 0 then
        // fails the EMUI 5.0 test in isHuaweiSupportNc.
        int emui_apiLevel = 0;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            String level = (String) method.invoke(clz, KEY_EMUI_API_LEVEL);
            emui_apiLevel = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui_apiLevel;
    }

    /**
     * 清单文件中华为appid的meta-data键
     */
    public static final String APPID_KEY = "com.huawei.hms.client.appid";
    public static final String APPID = "appid=";
    public static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    public static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    public static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * 检测当前应用的清单文件有没有appid 这个 字段的env ，有的话表示当前的应用支持华为推送，如果没有 则不支持华为推送
     */
    public static final boolean hasAppid(Context context) {
        boolean hasAppid = false;
        PackageManager packageManager = context.getPackageManager();
        // 获得packageManager可以通过 PackageManager.GET_META_DATA 获得meta_data 的元素
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle is treated like an absent key.
            String appId = appInfo.metaData != null ? appInfo.metaData.getString(APPID_KEY) : "";
            if (!StringUtil.isEmpty(appId)) {
                // Removes every "appid=" occurrence and trims. So "appid=12345" becomes "12345"
                // and gives true, while "appid=" alone becomes empty and gives false.
                appId = appId.replace(APPID, "").trim();
            }
            MyLogger.hlog().v("the huawei appid:" + appId);
            hasAppid = !StringUtil.isEmpty(appId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hasAppid;
    }


    /**
     * 小米手机是否支持推送
     */
    public static boolean isXiaomiSupportNc() {
        boolean isMiui = isHasPermissionMIUI();
        // Requires both the MIUI-with-permission check and a non-empty cached MIUI token.
        boolean isSupportNc = isMiui && !StringUtil.isEmpty(PushTokenCache.getMiuiToken()) ;
        return isSupportNc;
    }

    /**
     * 判断是否支持Fcm
     */
    public static boolean isSupportFCM() {
        // Support is judged only by whether a cached FCM token is present.
        if (!TextUtils.isEmpty(PushTokenCache.getFcmToken())) {
            Context context = ViHomeApplication.getContext();
            // When the account uses the China LAN server, the cached FCM token is erased and false
            // is returned. Every later call then also returns false until a new token is stored.
            if (AccountUtils.isUseCNLanServer(context)) {
                MyLogger.kLog().d("Phone support FCM,but user connect china lan server,don't enable fcm.");
                PushTokenCache.setFcmToken("");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 获取当前设备注册推送服务的品牌信息
     *
     * @return 0:默认，1:小米，2:华为，3:FCM
     */
    public static int getBrand(Context context) {
        int phoneBrand = 0;
        try {
            // Xiaomi wins over Huawei, which wins over FCM. An exception thrown from any check
            // leaves the result at 0.
            if (isXiaomiSupportNc()) {
                phoneBrand = 1;
            } else if (isHuaweiSupportNc()) {
                phoneBrand = 2;
            } else if (isSupportFCM()) {
                phoneBrand = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneBrand;
    }

    /**
     * 根据token获得对应的手机方案
     *
     * @return 0:默认，1:小米，2:华为，3:FCM
     */
    public static int getBrandByToken(String currentToken) {
        int phoneBrand = 0;
        String miuiToken = PushTokenCache.getMiuiToken();
        String huaweiToken = PushTokenCache.getHuaweiToken();
        String fcmToken = PushTokenCache.getFcmToken();
        MyLogger.kLog().d("miuiToken:" + miuiToken + ",huaweiToken:" + huaweiToken + ",fcmToken:" + fcmToken + ",token:" + currentToken);
        try {
            // Each brand needs both its capability check and an exact match between currentToken
            // and that brand's cached token. For example, on a Xiaomi device whose currentToken
            // equals only the FCM token, the first branch fails and the method returns 3 if FCM is
            // supported.
            if (isXiaomiSupportNc() && StringUtil.isEqual(currentToken, miuiToken)) {
                phoneBrand = 1;
            } else if (isHuaweiSupportNc() && StringUtil.isEqual(currentToken, huaweiToken)) {
                phoneBrand = 2;
            } else if (isSupportFCM() && StringUtil.isEqual(currentToken, fcmToken)) {
                phoneBrand = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneBrand;
    }

    /**
     * 是不是miui
     */
    public static boolean isMIUI(Context context) {
        try {
            final BuildProperties prop;
            prop = BuildProperties.newInstance();

            // The device counts as MIUI if any one of the three MIUI keys is present.
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;

        } catch (final IOException e) {
            //读取build.prop失败时，根据厂商和型号判断是否为小米
            String deviceFlag = android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL;
            if (StringUtil.isEmpty(deviceFlag)) {
                return false;
            }
            // The fallback match on "Xiaomi" is case-sensitive and runs against manufacturer and
            // model joined by a comma.
            return deviceFlag.contains("Xiaomi");
        }
    }


    /**
     * 是不是miui并且可以获得READ_PHONE_STATE 权限
     */
    public static boolean isHasPermissionMIUI() {

        // The permission state is read first so it can be combined with whichever MIUI test below
        // is used.
        boolean isPermission = PermissionUtil.hasPermission(ViHomeApplication.getContext(), Manifest.permission.READ_PHONE_STATE);

        // Android 8.0以下不检查READ_PHONE_STATE 权限，视为已有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            isPermission = true;
        }
        try {
            final BuildProperties prop;
            prop = BuildProperties.newInstance();
            // Uses the same three keys as isMIUI. On a MIUI ROM the result is just the permission
            // flag, so on API 25 with the permission denied it is still true.
            boolean hasMIUI = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            if (hasMIUI) {
                return isPermission;
            } else {
                return false;
            }
        } catch (final IOException e) {
            //读取build.prop失败时，根据厂商和型号判断是否为小米
            String deviceFlag = android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL;
            if (StringUtil.isEmpty(deviceFlag)) {
                return false;
            }
            boolean isxiaomi = deviceFlag.contains("Xiaomi");
            // When the properties can't be read, a Xiaomi manufacturer or model string stands in
            // for the MIUI check, still gated by the permission flag.
            return isxiaomi && isPermission;
        }
    }

    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_Other = "sys_other";

    /**
     * 是否支持FCM推送通知
     */
    public static boolean isSupportFCMNotification() {
        // Needs both FCM support and the cache flag. Calling this can also erase the FCM token
        // through isSupportFCM.
        boolean isSupportFcm = isSupportFCM();
        boolean isEnableFcmReceiveNotifyMsg = PushTokenCache.isFcmReceiveNotifyEnabled();
        MyLogger.kLog().d("isSupportFcm:" + isSupportFcm + ",isEnableFcmReceiveNotifyMsg:" + isEnableFcmReceiveNotifyMsg);
        return isSupportFcm && isEnableFcmReceiveNotifyMsg;
    }


}
