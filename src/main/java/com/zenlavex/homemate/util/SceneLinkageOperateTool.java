/*
 * Compares host firmware version strings against fixed thresholds to decide which scene and
 * linkage features a host supports. Device-id based checks ask ProductManager for the model and
 * software version and pick a threshold by host family. They pass both strings to
 * isGreaterThanCritialVersion, which splits on dots and compares segment by segment as integers.
 * The string-based isSupport checks first lowercase the version and drop 'v' characters, because
 * that comparison returns false for any version still starting with "v". isGreater is a separate
 * comparison that returns false on ties.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;

/**
 * @ClassName SceneLinkageOperateTool
 * Description 用于对于场景联动操作的时候
 */
public class SceneLinkageOperateTool {

    /*新老关键版本号1.6.6以下的为老版本,1.6.6以上的为新版本 格式为 "1.6.6.2"*/
    public static final String HUB_VERSION_CRITICAL_SCENE_VALUE = "1.6.6.2";
    public static final String HUB_VERSION_CRITICAL_LINKAGE_VALUE = "1.6.5.1";
    public static final String HUB_VERSION__SCENE_TIMING_VALUE = "1.6.5.8";

    /*新老关键版本号1.3.10以下的为老版本,1.3.10以上的为新版本 格式为 "1.3.10.2"*/
    public static final String MINIHUB_VERSION_CRITICAL_SCENE_VALUE = "1.3.10.2";
    public static final String MINIHUB_VERSION_CRITICAL_LINKAGE_VALUE = "1.3.9.1";
    public static final String MINIHUB_VERSION_SCENE_TIMING_VALUE = "1.3.9.8";


    public static final String HUB_VERSION_MULTI_CONDITION = "3.2.0.0";

    /**
     * These two values are the only criticalHostType strings the hub and MiniHub checks accept;
     * any other string makes them return false.
     */
    public static final String CRITICAL_HOST_TYPE_LINKAGE = "linkage";
    public static final String CRITICAL_HOST_TYPE_SCENE = "scene";

    public static final String ALLONE_VERSION_DOUBLE_CLICK_OPERATE = "1.1.7";

    public static final String HUB_VERSION_T1_LOCK = "3.3.0.0";

    /**
     * t1支持同步
     */
    public static final String T1_VERSION_USER_SYNC = "1.6.2.299";

    /**
     * hub 支持自定义盒子
     */
    public static final String HUB_VERSION_SUPPORT_CUSTOM_BOX = "3.5.0.100";

    /**
     * hub 支持自检硬件
     */
    public static final String HUB_VERSION_SUPPORT_SELF_CHECL = "3.5.0.100";

    /**
     * Hub支持局域网执行场景或联动的最低版本
     */
    public static final String HUB_VERSION_LOCAL_SCENE_OPERATE = "2.4.0.310";

    public static final String MINIHUB_VERSION_LOCAL_SCENE_OPERATE = "2.4.0.310";

    /**
     * 判断当前的Hub是新版本(可以远程操作)还是老版本(只能在局域网定时,联动)
     *
     * @param deviceId 主机id
     * @return true:新版本,可以远程执行联动场景 false:老版本,只能在局域网联动
     */
    public static boolean canRemoteControl(String deviceId, String criticalHostType) {
        // Only Vicenter300 hubs and MiniHubs are version-checked, each against its own threshold
        // table; any other model returns false without looking at the version.
        ProductManager productManager = ProductManager.getInstance();
        String model = productManager.getModel(deviceId);
        String softWareVersion = productManager.getSoftWareVersion(deviceId);
        if (productManager.isVicenter300Hub(deviceId, model)) {
            return hubGreaterThanCriticalValue(softWareVersion, criticalHostType);
        }
        if (productManager.isMiniHub(deviceId, model)) {
            return miniHubGreaterThanCriticalValue(softWareVersion, criticalHostType);
        }
        return false;
    }

    /**
     * 判断当前Hub版本是否达到关键版本
     *
     * @param softWareVersion  当前的Hub硬件版本
     * @param criticalHostType
     * @return true:当前版本大于等于关键版本 false:当前版本小于关键版本
     */
    public static boolean hubGreaterThanCriticalValue(String softWareVersion,
                                                      String criticalHostType) {
        String criticalVersion;
        // An empty host type, or one that is neither "scene" nor "linkage", returns false rather
        // than falling back to a default threshold.
        if (TextUtils.isEmpty(criticalHostType)) {
            return false;
        }
        if (CRITICAL_HOST_TYPE_SCENE.equals(criticalHostType)) {
            criticalVersion = HUB_VERSION_CRITICAL_SCENE_VALUE;
        } else if (CRITICAL_HOST_TYPE_LINKAGE.equals(criticalHostType)) {
            criticalVersion = HUB_VERSION_CRITICAL_LINKAGE_VALUE;
        } else {
            return false;
        }
        return isGreaterThanCritialVersion(softWareVersion, criticalVersion);
    }

    /**
     * 判断当前的MiniHub版本是否达到关键版本
     *
     * @param softWareVersion  当前的MiniHub硬件版本
     * @param criticalHostType
     * @return true:当前版本大于等于关键版本 false:当前版本小于关键版本
     */
    public static boolean miniHubGreaterThanCriticalValue(String softWareVersion,
                                                          String criticalHostType) {
        String criticalVersion;
        if (TextUtils.isEmpty(criticalHostType)) {
            return false;
        }
        if (CRITICAL_HOST_TYPE_SCENE.equals(criticalHostType)) {
            criticalVersion = MINIHUB_VERSION_CRITICAL_SCENE_VALUE;
        } else if (CRITICAL_HOST_TYPE_LINKAGE.equals(criticalHostType)) {
            criticalVersion = MINIHUB_VERSION_CRITICAL_LINKAGE_VALUE;
        } else {
            return false;
        }
        return isGreaterThanCritialVersion(softWareVersion, criticalVersion);
    }

    /**
     * 版本号相同(且位数不少于关键版本)时也返回true
     */
    public static boolean isGreaterThanCritialVersion(String version, String criticalVersion) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(criticalVersion)) {
            return false;
        }
        // Only a lowercase leading "v" is refused here. The isSupport helpers strip it before
        // calling, while the device-id based callers pass the stored version as is.
        if (version.startsWith("v")) {
            return false;
        }
        if (version.contains("_")) {
            version = version.split("_")[0];
            MyLogger.hlog().i("截取带_的版本号为:" + version);
        }
        String[] indexVersion = version.split("\\.");
        String[] indexCritialVersion = criticalVersion.split("\\.");
        int forLength = indexCritialVersion.length;
        int indexVersionLen = indexVersion.length;
        // Only the segments both strings have are compared, and the first unequal pair decides the
        // result.
        if(indexVersionLen < forLength){
            forLength = indexVersionLen;
        }
        for (int i = 0; i < forLength; i++) {
            // 版本上的号
            int tempCompare = ConverterUtils.toInt(indexVersion[i]);
            int key = ConverterUtils.toInt(indexCritialVersion[i]);
            if (tempCompare > key) {
                return true;
            } else if (tempCompare < key) {
                return false;
            }
        }
        return indexVersionLen >= indexCritialVersion.length;
    }

    /**
     * 判断是否支持hub 即联动升级为3.2.0
     *
     * @param version hub版本号
     * @return true:支持
     */
    public static boolean isSupportMultiCondition(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        version = version.toLowerCase();
        if (version.startsWith("v")) {
            version = version.replace("v", "");
        }
        return isGreaterThanCritialVersion(version, HUB_VERSION_MULTI_CONDITION);
    }

    /**
     * 判断是否支持自定义盒子 即版本3.5.0.100
     *
     * @param version hub版本号
     * @return true:支持
     */
    public static boolean isSupportCustomBox(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        version = version.toLowerCase();
        if (version.startsWith("v")) {
            version = version.replace("v", "");
        }
        return isGreaterThanCritialVersion(version, HUB_VERSION_SUPPORT_CUSTOM_BOX);
    }

    /**
     * 判断是否支持hub 即联动升级为3.3.0 t1锁
     *
     * @param version hub版本号
     * @return true:支持
     */
    public static boolean isSupportT1(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        version = version.toLowerCase();
        if (version.startsWith("v")) {
            version = version.replace("v", "");
        }
        return isGreaterThanCritialVersion(version, HUB_VERSION_T1_LOCK);
    }


    /**
     * 判断t1是否支持同步
     *
     * @param version hub版本号
     * @return true:支持
     */
    public static boolean isT1SupportSync(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        version = version.toLowerCase();
        if (version.startsWith("v")) {
            version = version.replace("v", "");
        }
        return isGreaterThanCritialVersion(version, T1_VERSION_USER_SYNC);
    }

    /**
     * 判断是否支持allone 双击【全开】执行联动和场景即版本1.1.7
     *
     * @param version hub版本号
     * @return true:支持
     */
    public static boolean isAlloneSupportDoubleClick(String version) {
        if (StringUtil.isEmpty(version)) {
            return false;
        }
        version = version.toLowerCase();
        if (version.startsWith("v")) {
            version = version.replace("v", "");
        }
        return isGreaterThanCritialVersion(version, ALLONE_VERSION_DOUBLE_CLICK_OPERATE);
    }

    /**
     * 判断是否支持hub 支持hub硬件自检
     *
     * @param hubDeviceId hub设备id
     * @return true:支持
     */
    public static boolean isSupportSelfCheckHubVersion(String hubDeviceId) {
        // The stored version is passed without the lowercasing and 'v' stripping that the
        // string-based checks do, so a value beginning with "v" returns false.
        String version = ProductManager.getInstance().getSoftWareVersion(hubDeviceId);
        return isGreaterThanCritialVersion(version, HUB_VERSION_SUPPORT_SELF_CHECL);
    }

    /**
     * 比较版本号1和版本号2即主要是Hub版本用的
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return true:版本1比版本2更大  false:版本1比版本2小
     */
    public static boolean isGreater(String version1, String version2) {
        int len1 = version1.length();
        // A lowercase 'v' is always stripped, but an uppercase 'V' only when the string is longer
        // than two characters.
        if (version1.startsWith("v") || (version1.startsWith("V") && len1 > 2)) {
            version1 = version1.substring(1, len1);
        }
        int len2 = version2.length();
        if (version2.startsWith("v") || (version2.startsWith("V") && len2 > 2)) {
            version2 = version2.substring(1, len2);
        }

        String[] indexVersion1 = version1.split("\\.");
        String[] indexVersion2 = version2.split("\\.");
        int indexVersion1Len = indexVersion1.length;
        int indexVersion2Len = indexVersion2.length;
        if (indexVersion1Len >= indexVersion2Len) {
            for (int i = 0; i < indexVersion2Len; i++) {
                // 版本上的号
                int tempCompare = ConverterUtils.toInt(indexVersion1[i]);
                int key = ConverterUtils.toInt(indexVersion2[i]);
                if (tempCompare > key) {
                    return true;
                } else if (tempCompare < key) {
                    return false;
                }
            }
        } else {
            // 如果后面的位数比前面多
            for (int i = 0; i < indexVersion1Len; i++) {
                // 版本上的号
                int tempCompare = ConverterUtils.toInt(indexVersion1[i]);
                int key = ConverterUtils.toInt(indexVersion2[i]);
                if (tempCompare > key) {
                    return true;
                } else if (tempCompare < key) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否Hub支持局域网执行联动和场景,而不用登录后直接远程操作
     *
     * @param deviceId:hubId
     */
    public static boolean isSupportLocalSceneOperate(Context context, String deviceId) {
        ProductManager productManager = ProductManager.getInstance();
        String model = productManager.getModel(deviceId);
        String softWareVersion = productManager.getSoftWareVersion(deviceId);
        if (productManager.isVicenter300Hub(deviceId, model)) {
            return isGreaterThanCritialVersion(softWareVersion, HUB_VERSION_LOCAL_SCENE_OPERATE);
        }
        if (productManager.isMiniHub(deviceId, model)) {
            return isGreaterThanCritialVersion(softWareVersion,
                    HUB_VERSION_LOCAL_SCENE_OPERATE);
        }
        // mixPadHubExec
        if (ProductManager.isMixPadHub(model)) {
            return true;
        }
        // 其他主机型号
        if (ProductManager.getInstance().isHubByModel(deviceId, model)) {
            return true;
        }

        // Non-hub models return false.
        return false;
    }
}
