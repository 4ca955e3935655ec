/*
 * Persists the negotiated protocol version and a server idc number through BaseCache. It also
 * decides from the saved version whether a protocol upgrade is needed.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 协议相关缓存类
 */

public class ProtocolCache extends BaseCache {
    public static String PROTOCOL_VERSION_KEY = "HOMEMATE_PROTOCOL_VERSION";// 协议版本
    public static String IDC_KEY = "HOMEMATE_IDC";// 服务器的idc编号

    /**
     * 判断是否需要升级协议:未保存协议版本,或 2.4.0 高于已保存的协议版本
     *
     * @return true需要升级协议
     */
    public static boolean needsProtocolUpgrade() {
        String protocolVersion = getProtocolVersion();
        // Starts as true, so a missing or empty saved version always requires an upgrade. It is
        // cleared only when StringUtil reports that 2.4.0 is not greater than the saved version.
        boolean needsProtocolUpgrade = true;
        if (!TextUtils.isEmpty(protocolVersion)) {
            boolean isGreaterVersion = StringUtil.isGreaterThanCritialVersion("2.4.0", protocolVersion);
            if (!isGreaterVersion) {
                needsProtocolUpgrade = false;
            }
        }
        return needsProtocolUpgrade;
    }

    public static String getProtocolVersion() {
        return getString(PROTOCOL_VERSION_KEY);
    }

    public static void saveProtocolVersion(String protocolVersion) {
        putString(PROTOCOL_VERSION_KEY, protocolVersion);
    }

    /**
     * 保存服务器编号
     *
     * @param idc
     */
    public static void saveIdc(int idc) {
        putInt(IDC_KEY, idc);
    }
}
