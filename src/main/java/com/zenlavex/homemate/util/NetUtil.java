/*
 * Static helpers that read Android connectivity state, classify the current link, find the
 * device's IPv4 address, decide whether a hub identified by uid sits on the same LAN, and ping a
 * host. Most queries go through getNetworkInfo, which returns the active NetworkInfo or null;
 * judgeNetConnect reduces it to 0/1/2 and judgeNet to NetType codes. isLocalLan first compares the
 * current Wi-Fi SSID with the SSID WifiHistory holds for the uid, and otherwise falls back to
 * isSameLANByIp. isSameLANByIp compares the first three octets of the hub's cached address with
 * the local address from getPhoneIpv4 or getLocalIpAddressByEthernet. No state is kept between
 * calls.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenlavex.homemate.ap.ApConstant;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.NetType;

import common.device.lan.cache.HubAddressLookup;
import common.device.lan.cache.WifiHistory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {
    /**
     * 根据网络类型得到网络状态
     */
    public static String getNetStateStr(int netType) {
        String netState;
        switch (netType) {
            case NetType.WIFI:
                netState = "WIFI";
                break;
            case NetType.GPRS:
                netState = "GPRS";
                break;
            case NetType.ETHERNET:
                netState = "ETHERNET";
                break;
            case NetType.GPRS_2:
                netState = "GPRS_2";
                break;
            case NetType.GPRS_3:
                netState = "GPRS_3";
                break;
            case NetType.GPRS_4:
                netState = "GPRS_4";
                break;
            case NetType.GPRS_5:
                netState = "GPRS_5";
                break;
            // Codes without a case keep their number in the label, so unexpected values can still
            // be told apart in logs.
            default:
                netState = "NET ERROR-" + netType;
                break;
        }
        return netState;
    }

    /**
     * Scans all interfaces, not only Ethernet, in enumeration order and returns the first
     * non-loopback address whose text has no colon, so the result depends on which interface the
     * system lists first; returns null when none qualifies or enumeration throws.
     */
    public static String getLocalIpAddressByEthernet() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress().toString();
                        // IPv6 text always contains ':', so isIpv4 skips such addresses and the
                        // scan continues.
                        if (isIpv4(hostAddress)) {
                            return hostAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Get the state of network connect. such as: WIFI, MOBILE
     */
    public static NetworkInfo.State getNetworkState(Context context) {
        // Defaults to DISCONNECTED so that a null context, a missing ConnectivityManager or no
        // active network all read as disconnected.
        NetworkInfo.State state = NetworkInfo.State.DISCONNECTED;
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo != null) {
            state = networkInfo.getState();
        }
        return state;
    }

    /**
     * 是否有可用网络
     *
     * @param context
     * @return true:网络可用
     */
    public static boolean isNetworkEnable(Context context) {
        // Any non-zero code from judgeNetConnect counts as usable, whether Wi-Fi, Ethernet or
        // another connected type.
        return judgeNetConnect(context) != 0;
    }

    /**
     * 是否是wifi网络
     *
     * @param context
     * @return true:是wifi
     */
    public static boolean isWifi(Context context) {
        // judgeNetConnect returns 1 for Ethernet as well, so a wired link also reports true here.
        return judgeNetConnect(context) == 1;
    }

    public static boolean isWifiDeviceAP(Context context) {
        String curSSID = WifiUtil.getWifiSSID(context);
        // Matching is by substring, so an SSID with extra characters around either marker still
        // matches; an empty or unreadable SSID gives false.
        if (!StringUtil.isEmpty(curSSID)) {
            if (curSSID.indexOf("alink_ZENLAVEX") >= 0 || curSSID.indexOf(ApConstant.AP_OTHER_DEFAULT_SSID) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断网络状态(WIFI优先)
     *
     * @param context 上下文环境
     * @return 网络状态，0：无网络，1：WIFI或以太网，2：其它网络（GPRS、EDGE、HSDPA）
     */
    public static int judgeNetConnect(Context context) {
        if (context == null) {
            MyLogger.kLog().e("context is null");
            return 0;
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        // The checks run in order: no active network, an unavailable network, and a network that
        // is not yet connected (for example CONNECTING) all return 0 before the type is examined.
        if (networkInfo == null) {
            MyLogger.kLog().w("networkInfo is null");
            return 0;
        } else if (!networkInfo.isAvailable()) {
            MyLogger.kLog().w("networkInfo not available");
            return 0;
        } else if (networkInfo.isConnected()) {
            int type = networkInfo.getType();
            String typeName = networkInfo.getTypeName();
            MyLogger.kLog().i("Connected " + typeName + ",networkInfo:" + networkInfo);
            // Only Wi-Fi and Ethernet count as 1; mobile and every other connected type become 2.
            return (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) ? 1 : 2;
        }
        return 0;
    }

    /**
     * 判断手机的wifi是否是同一的局域网.
     *
     * @param uid
     * @return true:同一局域网
     */
    public static boolean isLocalLan(Context context, String uid) {
        if (context == null) {
            return false;
        }
        if (StringUtil.isEmpty(uid)) {
            return false;
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Only an available, connected active network is considered; anything else returns false.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                // When both SSIDs are non-empty, equality with the SSID stored for this uid
                // decides the answer without any IP check.
                String lastWifiSSID = WifiHistory.getLastSsid(context, uid);
                String curWifiSSID = WifiUtil.getWifiSSID(context);
                MyLogger.commLog().d("isLocalLan()-lastSSID:" + lastWifiSSID + ",curSSID:" + curWifiSSID);
                // If the current SSID cannot be read, the Wi-Fi branch does not return, and
                // control falls through to the IP comparison below, the same path Ethernet takes.
                if (!StringUtil.isEmpty(curWifiSSID)) {
                    if (StringUtil.isEmpty(lastWifiSSID)) {
                        return false;
                    } else if (curWifiSSID.equals(lastWifiSSID)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (netType != ConnectivityManager.TYPE_ETHERNET) {
                // Any connected type other than Wi-Fi and Ethernet, such as mobile data, is
                // rejected here.
                return false;
            }
            // The uid's cached address is compared by subnet prefix; a null or empty address makes
            // isSameLANByIp return false.
            String gatewayIp = HubAddressLookup.getAddress(context, uid);
            return isSameLANByIp(context, gatewayIp);
        }
        return false;
    }

    /**
     * 监测objIp与本地移动设备是否在同一局域网
     *
     * @param objIp the objIp
     * @return true, if is same lan by ip
     */
    public static boolean isSameLANByIp(Context context, String objIp) {
        if (StringUtil.isEmpty(objIp)) {
            return false;
        }
        // split takes a regex, so the dot must be escaped; anything that is not exactly four
        // dot-separated parts, such as an IPv6 address, is logged and rejected.
        String[] ips = objIp.split("\\.");

        if (ips != null && ips.length == 4) {
            String gatewayIp = ips[0] + "." + ips[1] + "." + ips[2];
            String localIp = null;

            // judgeNet chooses the source of the local address: Wi-Fi uses the WifiManager address
            // and Ethernet the interface scan; any other type leaves localIp null, which gives
            // false.
            int netType = judgeNet(context);
            if (netType == NetType.WIFI) {
                localIp = getPhoneIpv4(context);
            } else if (netType == NetType.ETHERNET) {
                localIp = getLocalIpAddressByEthernet();
            }
            MyLogger.commLog().d("isSameLANByIp()-myIp:" + localIp + ",gatewayIp:" + gatewayIp + ",netType:" + netType);

            if (StringUtil.isEmpty(localIp)) {
                return false;
            } else if (localIp.indexOf(gatewayIp) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            MyLogger.commLog().e("isSameLANByIp()-ip format error.gatewayIp:" + objIp);
        }
        return false;
    }

    /**
     * IPv4为xxx.xxx.xxx.xxx
     *
     * @param ip
     * @return true:不含“:”的非空地址
     */
    public static boolean isIpv4(String ip) {
        return StringUtil.isEmpty(ip) ? false : !ip.contains(":");
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        NetworkInfo networkInfo = null;
        try {
            // Any exception from getSystemService or getActiveNetworkInfo, for example a missing
            // network-state permission, is logged and becomes a null result, so callers need only
            // a null check.
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                MyLogger.kLog().w("ConnectivityManager is null.");
            } else {
                networkInfo = connectivity.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return networkInfo;
    }

    /**
     * method:判断网络状态(WIFI优先).
     *
     * @param context 上下文环境
     * @return 网络状态，-1：未知网络或未连接，1：WIFI，2：其它移动网络，3：以太网，4/5/6：按移动网络子类型区分
     */
    public static int judgeNet(Context context) {

        NetworkInfo netInfo = getNetworkInfo(context);
        // A network that exists but is not connected is reported the same way as no network: -1.
        if (netInfo == null || !netInfo.isConnected()) {
            return -1;
        }

        int netType = netInfo.getType();
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are graded by radio subtype; this method never returns GPRS_5.
                switch (netInfo.getSubtype()) {

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetType.GPRS_2;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetType.GPRS_4;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetType.GPRS_3;
                    default:
                        // Subtypes without a constant case are recognised by name, compared
                        // ignoring case; a name that matches none of the three falls back to the
                        // plain GPRS code.
                        String subType = netInfo.getSubtypeName();
                        // If the subtype name is empty or null, none of the names match and 2 is
                        // returned.
                        if (!TextUtils.isEmpty(subType) && (subType.equalsIgnoreCase("TD-SCDMA")
                                || subType.equalsIgnoreCase("WCDMA")
                                || subType.equalsIgnoreCase("CDMA2000"))) {
                            return NetType.GPRS_3;
                        } else {
                            return NetType.GPRS;
                        }
                }
        }

        // Reached for connected types other than Wi-Fi, Ethernet and mobile.
        return NetType.UNKNOWN; // 未知网络
    }

    public static String getPhoneIpv4(Context context) {
        // Requires a non-null context. Prefers the Wi-Fi address and falls back to the interface
        // scan when WifiInfo is missing or reports 0, meaning Wi-Fi has no address.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        if (wifiinfo != null) {
            int ip = wifiinfo.getIpAddress();
            if (ip == 0) {
                return getLocalIpAddressByEthernet();
            } else {
                // getIpAddress packs the address little-endian, so the lowest byte is the first
                // octet: 0x0101A8C0 formats as 192.168.1.1. Masking with 0xff after the arithmetic
                // shift strips the sign bits, so octets above 127 print correctly.
                return String.format("%d.%d.%d.%d",
                        (ip & 0xff), (ip >> 8 & 0xff),
                        (ip >> 16 & 0xff), (ip >> 24 & 0xff));
            }
        }
        return getLocalIpAddressByEthernet();
    }

    /**
     * Gets the broadcast ip.
     *
     * @param context the context
     * @return return  "255.255.255.255";
     */
    public static String getBroadcastIp(Context context) {
        // Always returns the limited broadcast address, whatever network is active.
        return "255.255.255.255";
    }

    /**
     * Ping.
     *
     * @param ipAddress the ip address
     * @return true, if successful
     */
    public static final boolean ping(String ipAddress) {
        MyLogger.kLog().d("Start to ping " + ipAddress);
        // Starts a timer under the key "ping()"; the finally block reads it with the same key to
        // log the elapsed time.
        TimeConsumingHelper.startTime("ping()");

        String result = null;

        try {
            // Sends three echo requests and sets a deadline of about three seconds with -w, which
            // bounds how long the call blocks; ipAddress is appended to the command text
            // unchanged.
            String cmd = "ping -c 3 -w 3 " + ipAddress;
            Process p = Runtime.getRuntime().exec(cmd);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content;
            // Output is read to the end before waitFor, so the child process cannot stall on a
            // full output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }

            int status = p.waitFor();

            // Exit status 0 means at least one reply arrived; the early return still runs the
            // finally log.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed-" + status;
            }
        } catch (IOException e) {
            MyLogger.kLog().e(e);
            result = "IOException-" + e.getMessage();
        } catch (InterruptedException e) {
            MyLogger.kLog().e(e);
            result = "InterruptedException-" + e.getMessage();
        } catch (Exception e) {
            MyLogger.kLog().e(e);
            result = "Exception-" + e.getMessage();
        } finally {
            MyLogger.kLog().d("result: " + result + ",cost "
                    + TimeConsumingHelper.getConsumingTime("ping()") + " ms");
        }
        // A non-zero exit status and every caught exception end here as false.
        return false;
    }
}
