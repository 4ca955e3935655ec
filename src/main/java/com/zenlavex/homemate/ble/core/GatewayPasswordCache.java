/*
 * Keeps the current gateway's password in a static string, which decrypts BLE frames whose
 * encryptKey bit is 1. An empty string means nothing is loaded yet. getCachedPassword loads it
 * lazily through loadPassword and queryPassword, and clearPassword forces a reload on the next
 * call.
 */
package com.zenlavex.homemate.ble.core;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.StringUtil;

public class GatewayPasswordCache {
    public static String cachedPassword = "";

    /**
     * 获得当前网关密码
     */
    public static String getCachedPassword() {
        // An empty result from the lookup is never kept, so each call repeats the query until a
        // password is found.
        if (!TextUtils.isEmpty(cachedPassword)) return cachedPassword;
        cachedPassword = loadPassword(UartManager.getInstance().getGatewayUid());
        return cachedPassword;
    }

    public static String loadPassword(String gatewayUid) {
        // When a password is already cached, the gatewayUid argument is ignored and the cached
        // value is returned.
        if (StringUtil.isEmpty(cachedPassword)) {
            cachedPassword = queryPassword(gatewayUid);
        }
        return cachedPassword;
    }

    public static String queryPassword(String gatewayUid) {

        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(gatewayUid);
        if (gateway == null) return "";

        // A password is returned only when the gateway exists and is bound to the current family;
        // otherwise the result is an empty string.
        if (UserGatewayBindDao.getInstance().selUserGatewayBind(FamilyManager.getCurrentFamilyId(), gateway.getUid()) == null) return "";

        return gateway.getPassword();
    }

    public static void clearPassword() {
        cachedPassword = "";
    }

}
