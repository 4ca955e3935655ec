package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

import app.network.api.AppConfig;

/**
 * Connection state and Wi-Fi facts (SSID, router address) of the phone.
 */
public class NetworkUtils {

  private static NetworkInfo activeNetwork(Context context) {
    if (context == null) {
      return null;
    }
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager == null ? null : manager.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected();
  }

  public static boolean isNetworkOnline() {
    return isNetworkConnected(AppConfig.getInstance().getApplication());
  }

  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  private static WifiManager wifiManager(Context context) {
    return context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  }

  /** The SSID without the quotes Android puts round it; "" without Wi-Fi. */
  public static String getWifiSsid(Context context) {
    WifiManager manager = wifiManager(context);
    WifiInfo info = manager == null ? null : manager.getConnectionInfo();
    if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
      return "";
    }
    String ssid = info.getSSID();
    if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
      ssid = ssid.substring(1, ssid.length() - 1);
    }
    return ssid;
  }

  public static String getConnectedSsid(Context context) {
    return getWifiSsid(context);
  }

  /** The gateway address the DHCP lease names, dotted. */
  public static String getRouterIp(Context context) {
    WifiManager manager = wifiManager(context);
    DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
    if (dhcp == null) {
      return "";
    }
    int ip = dhcp.gateway;
    return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF, (ip >> 24) & 0xFF);
  }
}
