package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The phone's address and identity for request headers: Wi-Fi IP, else the first IPv4 of an interface.
 */
public class IpAddressUtils {

  public static String getIpAddress(Context context) {
    String wifiIp = getPhoneIp(context);
    if (wifiIp != null && !"0.0.0.0".equals(wifiIp)) {
      return wifiIp;
    }
    try {
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
          if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
            return address.getHostAddress();
          }
        }
      }
    } catch (Exception e) {
      return "";
    }
    return "";
  }

  /** The Wi-Fi address in dotted form, or null without Wi-Fi. */
  public static String getPhoneIp(Context context) {
    if (context == null) {
      return null;
    }
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    WifiInfo info = wifiManager.getConnectionInfo();
    if (info == null) {
      return null;
    }
    int ip = info.getIpAddress();
    return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF, (ip >> 24) & 0xFF);
  }

  public static String getDeviceId(Context context) {
    String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getBrand() {
    return Build.BRAND;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }
}
