/*
 * Returns a short label for the phone's active connection.
 */
package lib.gateway.search.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前网络：wifi时为ssid（去掉引号），其它为网络类型名，无网络时为空串
 */
public class NetworkUtil {

    public static String getCurrentNetwork(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No context, no connectivity service, no active network or a disconnected one all give
        // the empty string, never null.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                // Android returns the SSID in quotes, so "Home" with quotes becomes Home; without
                // wifi info or an SSID the type name is used.
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
        // For other connections this is the type name, for example MOBILE.
        return String.valueOf(info.getTypeName());
    }
}
