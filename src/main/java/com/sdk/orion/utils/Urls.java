/*
 * Holds the host constants for each backend service in test, pre-release and release variants, and
 * picks one at runtime. Two switches drive the choice. The int stored through XYPreferenceManager
 * is read by getUrl and written by changeBaseUrl. Constant's environment value is also set by
 * changeBaseUrl and read by most other host getters. For the user center, OVS, pay and smart home
 * hosts, OrionSwitchUtil.isDefualService then chooses the primary host or its backup, and the
 * endpoint getters append a fixed path to whatever host is current at each call.
 */
package com.sdk.orion.utils;

/**
 * 静态公共的 URL
 */

public class Urls {

    /**
     * 测试环境
     */
    public static final String KEY_DEBUG_SELECTED_ID = "key_debug_selected_id";
    /**
     * Stored value 0 selects the debug invoke URL in getUrl and environment 0 in changeBaseUrl; it
     * is also what getDebugSelectedId returns when nothing has been stored yet.
     */
    public static final int TYPE_DEBUG = 0;

    /**
     * 线上环境
     */
    public static final int TYPE_RELEASE = 1;

    /**
     * 预上线环境
     */
    public static final int TYPE_YU_SHANG_XIAN = 2;

    public static final String XY_BASE_HOST_DEBUG = "http://203.0.113.10:18080";
    /**
     * Each XY_BASE_URL_* is its host plus "/intent/invoke" with no trailing slash, and getUrl
     * returns one of them.
     */
    public static final String XY_BASE_URL_DEBUG = XY_BASE_HOST_DEBUG + "/intent/invoke";

    public static final String XY_BASE_HOST_RELEASE = "https://api.speaker.speaker-cloud.example";
    public static final String XY_BASE_URL_RELEASE = XY_BASE_HOST_RELEASE + "/intent/invoke";

    public static final String XY_BASE_HOST_YUSHANGXIAN = "http://api.speakerpre.speaker-cloud.example";
    public static final String XY_BASE_URL_YUSHANGXIAN = XY_BASE_HOST_YUSHANGXIAN + "/intent/invoke";

    public static final String SPEAKER_UPGRADE_TEST = "http://203.0.113.20:8081";
    public static final String SPEAKER_UPGRADE_RELEASE = "http://api.update.speaker-cloud.example";

    public static final String U_CENTER_TEST_URL = "http://passporttest.speaker-cloud.example:8888";
    public static final String U_CENTER_TEST_URL_BACKUP = "http://passporttest1.speaker-cloud.example:8888";
    public static final String U_CENTER_PRE_URL = "https://passport.speaker-cloud.example:8888";
    public static final String U_CENTER_PRE_URL_BACKUP = "https://passport1.speaker-cloud.example:8888";
    public static final String U_CENTER_URL = "https://passport.speaker-cloud.example:8888";
    public static final String U_CENTER_URL_BACKUP = "https://passport1.speaker-cloud.example:8888";

    public static final String OVS_TEST_URL = "http://ovstest.speaker-cloud.example:8091";
    public static final String OVS_TEST_URL_BACKUP = "http://ovstest1.speaker-cloud.example:8091";
    public static final String OVS_PRE_URL = "http://ovspre.speaker-cloud.example:80";
    public static final String OVS_PRE_URL_BACKUP = "http://ovspre1.speaker-cloud.example:80";
    public static final String OVS_URL = "https://ovs.speaker-cloud.example:443";
    public static final String OVS_URL_BACKUP = "https://ovs1.speaker-cloud.example:443";
    public static final String ORION_PLATFORM_BASE_PRE_URL = "http://www.speaker-cloud.example/";
    public static final String ORION_PLATFORM_BASE_URL = "https://www.speaker-cloud.example/";
    public static final String ORION_PLATFORM_QQ_INTERCEPT_PRE_URL = "http://www.speaker-cloud.example/";
    public static final String ORION_PLATFORM_QQ_INTERCEPT_URL = "https://www.speaker-cloud.example/";

    public static final String ORION_PLATFORM_ALI_INTERCEPT_PRE_URL = "http://www.speaker-cloud.example/alipay_wap/callback";
    public static final String ORION_PLATFORM_ALI_INTERCEPT_URL = "https://www.speaker-cloud.example/alipay_wap/callback";

    public static final String ORION_PLATFORM_QQ_PAY_URL = "https://y.qq.com/m/act/cloudvip/index.html";

    // 1. 云服务地址
    public static final String CONTENT_TEST_URL = "http://203.0.113.10:18080/smartisan";
    public static final String CONTENT_PRE_URL = "https://api-ovs.speaker-cloud.example/smartisan";
    public static final String CONTENT_URL = "https://api-ovs.speaker-cloud.example/smartisan";
    public static final String CONTENT_FIRST_LEVEL_TEST_URL = "http://api.speakertest.speaker-cloud.example";
    public static final String CONTENT_FIRST_LEVEL_PRE_URL = "http://ovspre.speaker-cloud.example";
    public static final String CONTENT_FIRST_LEVEL_RELEASE_URL = "https://api-ovs.speaker-cloud.example";

    // 2. 互联互通域名
    public static final String CONNECT_TEST_URL = "http://xiaobaoapi.speakertest.speaker-cloud.example";
    public static final String CONNECT_PRE_URL = "https://apixiaobao.partner-cloud.example";
    public static final String CONNECT_RELEASE_URL_ = "https://apixiaobao.partner-cloud.example";


    // 3. 智能家居链接
    public static final String SMART_HOME_TEST_URL = "http://xiaobaoapi.speakertest.speaker-cloud.example";
    public static final String SMART_HOME_PRE_URL = "http://xiaobaoapi.speakerpre.speaker-cloud.example";
    public static final String SMART_HOME_RELEASE_URL_ = "https://xiaobaoapispeaker.speaker-cloud.example";
    //兜底地址
    public static final String SMART_HOME_TEST_URL_BACKUP = "http://xiaobaoapi1.speakertest.speaker-cloud.example";
    public static final String SMART_HOME_RELEASE_URL_BACKUP = "https://xiaobaoapispeaker1.speaker-cloud.example";
    public static final String SMART_HOME_PRE_URL_BACKUP = "http://xiaobaoapi1.speakerpre.speaker-cloud.example";

    // 4. AiTask 地址
    public static final String AI_TASK_H5_RELEASE_URL = "https://aitask.speaker-cloud.example";
    public static final String AI_TASK_H5_TEST_URL = "https://aitasktest.speaker-cloud.example";
    public static final String AI_TASK_H5_PRE_URL = "https://aitask.speaker-cloud.example";

    // 5. 支付域名
    public static final String OVS_PAY_TEST_URL_BACkUP = "http://paytest1.speaker-cloud.example:8199";
    public static final String OVS_PAY_TEST_URL = "http://paytest.speaker-cloud.example:8199";
    public static final String OVS_PAY_PRE_URL_BACkUP = "https://pay1.speaker-cloud.example:443";
    public static final String OVS_PAY_PRE_URL = "https://pay.speaker-cloud.example:443";
    public static final String OVS_PAY_URL_BACkUP = "https://pay1.speaker-cloud.example";
    public static final String OVS_PAY_URL = "https://pay.speaker-cloud.example";

    /**
     * Maps the stored debug selection to an invoke URL: 0 debug, 1 release, 2 pre-release. It
     * reads the preference rather than Constant.getEnvironment; changeBaseUrl is the method here
     * that writes both.
     */
    public static String getUrl() {
        // On first use this creates the XYPreferenceManager singleton, which opens its preferences
        // from OrionClient's context.
        int state = XYPreferenceManager.getInstance().getDebugSelectedId();
        String url;
        switch (state) {
            case TYPE_DEBUG:
                url = XY_BASE_URL_DEBUG;
                break;

            case TYPE_RELEASE:
                url = XY_BASE_URL_RELEASE;
                break;

            case TYPE_YU_SHANG_XIAN:
                url = XY_BASE_URL_YUSHANGXIAN;
                break;

            // An unrecognised stored value, for example 5, falls back to release, whereas a
            // missing value reads back as TYPE_DEBUG.
            default:
                url = XY_BASE_URL_RELEASE;
                break;
        }
        return url;
    }


    // 环境取值：0 测试，1 预上线，2 线上
    public static void changeBaseUrl(int state) {
        // The raw selection is persisted before mapping, so an out-of-range value such as 7 is
        // stored as is while the environment becomes 2.
        XYPreferenceManager.getInstance().setDebugSelectedId(state);
        // The numberings differ: TYPE_RELEASE (1) becomes environment 2 and TYPE_YU_SHANG_XIAN (2)
        // becomes environment 1, matching the values the getters below test for.
        switch (state) {
            case TYPE_DEBUG:
                Constant.setEnvironment(0);
                break;

            case TYPE_RELEASE:
                Constant.setEnvironment(2);
                break;

            case TYPE_YU_SHANG_XIAN:
                Constant.setEnvironment(1);
                break;

            default:
                Constant.setEnvironment(2);
                break;
        }
    }

    /**
     * 获取当前环境的升级服务地址
     */
    public static String getSpeakerUpgradeHost() {
        // Only environment 0 gets the test upgrade host; pre-release, release and any other value
        // share the release host.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return Urls.SPEAKER_UPGRADE_TEST;
        }
        return Urls.SPEAKER_UPGRADE_RELEASE;
    }

    /**
     * Unlike getSpeakerUpgradeHost, this and getYaMiSpeakerUpgradeHost ignore the environment and
     * return the release upgrade host.
     */
    public static String getXYSpeakerUpgradeHost() {
        return Urls.SPEAKER_UPGRADE_RELEASE;
    }

    public static String getYaMiSpeakerUpgradeHost() {
        return Urls.SPEAKER_UPGRADE_RELEASE;
    }

    /**
     * Built on each call from getOvsUrl, so environment 2 with the default service, for example,
     * gives OVS_URL followed by "/app/invoke/".
     */
    public static String getBaseOvsUrl() {
        return getOvsUrl() + "/app/invoke/";
    }

    public static String getBaseXiaoWeiUrl() {
        return getOvsUrl() + "/intent/invoke/";
    }

    /**
     * The environment picks the test, pre-release or release pair, then isDefualService picks
     * primary or backup within it; values other than 0, 1 and 2 are treated as release.
     */
    public static String getUcenterUrl() {
        final int env = Constant.getEnvironment();
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                return U_CENTER_TEST_URL;
            }
            return U_CENTER_TEST_URL_BACKUP;
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                return U_CENTER_PRE_URL;
            }
            return U_CENTER_PRE_URL_BACKUP;
        } else if (env == 2) {
            if (OrionSwitchUtil.isDefualService()) {
                return U_CENTER_URL;
            }
            return U_CENTER_URL_BACKUP;
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                return U_CENTER_URL;
            }
            return U_CENTER_URL_BACKUP;
        }
    }

    /**
     * Same selection as getUcenterUrl over the OVS hosts; environment 1 with the backup selected,
     * for instance, yields OVS_PRE_URL_BACKUP.
     */
    public static String getOvsUrl() {
        final int env = Constant.getEnvironment();
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_TEST_URL;
            }
            return OVS_TEST_URL_BACKUP;
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_PRE_URL;
            }
            return OVS_PRE_URL_BACKUP;
        } else if (env == 2) {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_URL;
            }
            return OVS_URL_BACKUP;
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_URL;
            }
            return OVS_URL_BACKUP;
        }
    }

    /**
     * 获取当前状态 支付 的服务器地址
     */
    public static String getOvsPayUrl() {
        // Release has no explicit case here: the final branch handles environment 2 and any
        // unknown value alike.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_PAY_TEST_URL;
            }
            return OVS_PAY_TEST_URL_BACkUP;
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_PAY_PRE_URL;
            }
            return OVS_PAY_PRE_URL_BACkUP;
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                return OVS_PAY_URL;
            }
            return OVS_PAY_URL_BACkUP;
        }
    }

    /**
     * Every account and OAuth endpoint from here to getOrionQQNativeLoginUrl appends a fixed path
     * to getUcenterUrl, so they all move together when the environment or service switch changes.
     */
    public static String getOrionPlatformLoginUrl() {
        return getUcenterUrl() + "/account/link/login";
    }

    public static String getWeiXinAuth() {
        return getUcenterUrl() + "/account/third/bind";
    }

    public static String getBindMuseLogin() {
        return getUcenterUrl() + "/account/muse";
    }

    public static String getBindLogin() {
        return getUcenterUrl() + "/account/bind/msmart";
    }

    public static String getBindXiaoMeiLogin() {
        return getUcenterUrl() + "/account/bind/midea/blend";
    }

    public static String getRefreshToken() {
        return getUcenterUrl() + "/oauth2/token";
    }

    public static String getAuthorize() {
        return getUcenterUrl() + "/oauth2/authorize/app";
    }


    public static String getUserId() {
        return getUcenterUrl() + "/ucenter/foundation/user";
    }

    public static String getOrionPlatformInfoUrl() {
        return getUcenterUrl() + "/account/link/info";
    }

    public static String getOrionPlatformRemoveUrl() {
        return getUcenterUrl() + "/account/link/remove";
    }

    public static String getOrionQQNativeLoginUrl() {
        return getUcenterUrl() + "/bindQQInfo";
    }

    /**
     * The Alipay WAP trade endpoint is built on the pay host, not the user center host.
     */
    public static String getOrionPlatformAliPayUrl() {
        return getOvsPayUrl() + "/trade/alipay/wap";
    }

    /**
     * 根据不同的环境，获取对应的云服务地址
     */
    public static String getContentUrl() {
        // Content hosts have no backup variant, so isDefualService is not consulted; unknown
        // environments get the release host.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return CONTENT_TEST_URL;
        } else if (env == 1) {
            return CONTENT_PRE_URL;
        } else {
            return CONTENT_URL;
        }
    }

    /**
     * 根据不同的环境，获取智能家居的链接地址
     */
    public static String getSmartHomeUrl() {
        // Dispatches by environment to the three helpers below, each of which applies the
        // primary/backup switch; values other than 0 and 1 go to release.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return getSmartHomeUrlTest();
        } else if (env == 1) {
            return getSmartHomeUrlPre();
        } else {
            return getSmartHomeUrlRelease();
        }
    }

    /**
     * These public helpers give one environment's smart home host regardless of
     * Constant.getEnvironment.
     */
    public static String getSmartHomeUrlTest() {
        if (OrionSwitchUtil.isDefualService()) {
            return SMART_HOME_TEST_URL;
        }
        return SMART_HOME_TEST_URL_BACKUP;
    }

    public static String getSmartHomeUrlPre() {
        if (OrionSwitchUtil.isDefualService()) {
            return SMART_HOME_PRE_URL;
        }
        return SMART_HOME_PRE_URL_BACKUP;
    }

    public static String getSmartHomeUrlRelease() {
        if (OrionSwitchUtil.isDefualService()) {
            return SMART_HOME_RELEASE_URL_;
        }
        return SMART_HOME_RELEASE_URL_BACKUP;
    }

    /**
     * 根据不同的环境，获取互联互通的链接地址
     */
    public static String getConnectUrl() {
        // Environment 0 gets the test host; every other value returns CONNECT_PRE_URL, which holds
        // the same string as CONNECT_RELEASE_URL_.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return CONNECT_TEST_URL;
        }
        return CONNECT_PRE_URL;
    }

    /**
     * 获取不同环境下面的第一层面的访问链接。
     */
    public static String getFirstLevelContentUrl() {
        // Same three-way split as getContentUrl over the first-level hosts, again without a backup
        // switch.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return CONTENT_FIRST_LEVEL_TEST_URL;
        } else if (env == 1) {
            return CONTENT_FIRST_LEVEL_PRE_URL;
        } else {
            return CONTENT_FIRST_LEVEL_RELEASE_URL;
        }
    }

    /**
     * 获取 AiTask 对应的H5链接
     */
    public static String getAiTaskUrl() {
        // Only environment 0 gets the test page host; pre-release and release both return
        // AI_TASK_H5_RELEASE_URL.
        final int env = Constant.getEnvironment();
        if (env == 0) {
            return AI_TASK_H5_TEST_URL;
        }
        return AI_TASK_H5_RELEASE_URL;
    }
}
