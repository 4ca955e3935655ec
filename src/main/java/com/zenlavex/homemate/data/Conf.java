/*
 * Holds build-wide switches and version numbers that the program reads. The mode flags are plain
 * static fields, so MODE_RELEASE is worked out once, at class initialization, from whatever
 * MODE_DEVELOP and MODE_TESTING hold then. Assigning either flag later does not change it.
 * isSupportLocationAutomation recomputes its answer on every call.
 */
package com.zenlavex.homemate.data;

import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.PhoneUtil;

public class Conf {

    public static final String SERVER_LOAD = "";

    public static final int SCENE_BIND_GOOD_COUNT = 40;

    public static final boolean TEST_DEBUG = false;
    public static final boolean VER_ALL_DEVICE_ONLINE = true;
    public static boolean compatX86Cpu = false;

    public static boolean MODE_DEVELOP = false;
    public static boolean MODE_TESTING = false;
    public static boolean MODE_RELEASE = !MODE_DEVELOP && !MODE_TESTING;
    public static boolean COLLECTION_LOG = false;
    public static boolean MODE_DEBUG_INTERFACE = false;
    public static boolean GOOGLE_PLAY = false;
    public static boolean IS_OEM_SUPPORT_LOCATION_AUTOMATION = false;

    public static boolean isGooglePlay() {
        return GOOGLE_PLAY;
    }

    /**
     * 目前通过客户端的语言暂时来区分是否支持的地理围栏，后备支持通过是否第三方OEM包
     */
    public static boolean isSupportLocationAutomation() {
        // With IS_OEM_SUPPORT_LOCATION_AUTOMATION left false, this is true only when
        // PhoneUtil.isCN_ZH and AppTool.isHomeMateBySource both return true.
        return (PhoneUtil.isCN_ZH() && (AppTool.isHomeMateBySource() || IS_OEM_SUPPORT_LOCATION_AUTOMATION));
    }

    /**
     * 相关产品的版本
     */
    public static class ProductVersion {
        /**
         * 权限管理生效所需的版本（中台相关）
         */
        public static final String VER_AUTHORITY = "2.5.0";
        /**
         * 当前系统中的版本
         */
        public static final String VER_CURRENT = "3.9.2.300";
        /**
         * OEM
         */
        public static final String VER_OEM_FACTORY = "2.4.0";

        /**
         * 家庭基站
         */
        public static final String VER_FAMILYS_HUBS = "2.3.0";
        /**
         * The int version codes can be compared directly with < and >, unlike the dotted version
         * strings above.
         */
        public static final int VER_CODE_FAMILYS_HUBS = 20300300;

        public static final int VER_CODE_C1_LOCK = 30900304;

        /**
         * 离线SDK版本号
         */
        public static final int VER_CODE_MAGIC_OFFLINE_SDK = 30500300;
    }

    /**
     * COMMON and NEWLAND are plain ints, not an enum, so nothing stops a value other than 0 or 1
     * from being passed where an SDK type is expected.
     */
    public static class SDK {
        /**
         * 普通SDK
         */
        public static final int COMMON = 0;

        /**
         * 新大陆SDK
         */
        public static final int NEWLAND = 1;
    }
}
