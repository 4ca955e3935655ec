/*
 * Reads a per-user gateway host from the app's private preferences; a null context or empty user
 * name gives null without touching storage.
 */
package gateway.host.cache.prefs;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按用户缓存网关地址（ViHome_SPF 中 "gatewayHost_" + userName）
 */
public class GatewayHostCache {

    public static String getGatewayHost(Context context, String userName) {
        if (context == null || TextUtils.isEmpty(userName)) {
            return null;
        }
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString("gatewayHost_" + userName, null);
    }
}
