/*
 * Derives device IDs, display names and SSIDs from a serial number or an SSID, and reads QR-code
 * URLs. parseURL splits a URL into a map that holds "urlPath" and the query parameters.
 * getCryptSNFromQRCode and isQrCodeValid both build on that map; isQrCodeValid also passes the
 * path through getHost and matches the host against a fixed domain list. getDevTypeFromSSID takes
 * the middle part of an SSID split on underscores, and createDeviceName and getDeviceTypeFromSSID
 * reuse it. Every method is static and no state is kept between calls.
 */
package com.branoro.iot.sdk.common.utils;

import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 业务工具类：生成设备 ID/SSID/Name、校验二维码、通过 SSID 获取设备类型.
 */
public final class MideaUtils {

    /**
     * 产生新的设备ID 使用sn生成新的设备ID。
     * <p>
     * <p>1、若传递的sn参数为空，则无法生成新的deviceId，返回默认的虚拟deviceId[000000000000]
     * <p>
     * <p>2、若传递的deviceType参数为空，则取sn的第5和第6字节作为deviceType
     * <p>
     * <p>3、将sn进行hashcode运算存储到一个int中，将int转为byte[4]数据；
     * <p>
     * <p>4、将byte[4]转为String，再拼接去掉"0x"的deviceType和"FF";
     *
     * @param sn         唯一SN码
     * @param deviceType 设备类型
     * @return 设备ID
     */
    public static String createDeviceID(String sn, String deviceType) {
        // An empty sn gives the twelve-zero placeholder. Otherwise the ID is the hex form of the
        // sn hash bytes, then the type with "0x" removed, then "FF".
        StringBuilder deviceId = new StringBuilder("");
        if (TextUtils.isEmpty(sn)) {
            deviceId.append("000000000000");
        } else {
            if (TextUtils.isEmpty(deviceType)) {
                // The sn then needs at least 6 characters or substring throws; its 5th and 6th
                // characters become the type.
                deviceType = sn.substring(4, 6);
            }
            final String hashCode = Util.bytesToHexString(Util.intToBytes(sn.hashCode()));
            // replace removes every "0x" in the string, not only a leading one.
            deviceType = deviceType.replace("0x", "");
            deviceId.append(hashCode);
            deviceId.append(deviceType);
            deviceId.append("FF");
        }
        return deviceId.toString();
    }

    /**
     * 产生新的设备名称，由永久名称或设备类型加上SN或SSID中的4位字符组成,简单的获取可阅读的名称.
     *
     * @param permanentName 永久型设备名称
     * @param sn            设备SN，为空时，可传递SSID
     * @param ssid          设备SSID,当且仅当SN为空时生效。
     * @return 设备名称
     */
    public static String createDeviceName(String permanentName, String sn, String ssid) {
        // A non-empty sn takes precedence over ssid and needs at least 8 characters. For an sn
        // ending in "12345678" the suffix is "1234", the four characters before the last four.
        if (!TextUtils.isEmpty(sn)) {
            String deviceType = sn.substring(4, 6);
            return String.format("%s%s", TextUtils.isEmpty(permanentName) ? deviceType : permanentName,
                    sn.substring(sn.length() - 8, sn.length() - 4));
        } else {
            // With no sn, the ssid must split into exactly three underscore parts, or null is
            // returned. For example "x_AC_9F3B" with no permanentName gives "AC9F3B".
            String deviceType = getDevTypeFromSSID(ssid);
            if (!TextUtils.isEmpty(deviceType)) {
                return String.format("%s%s", TextUtils.isEmpty(permanentName) ? deviceType : permanentName,
                        ssid.substring((ssid.length() - 4), ssid.length()));
            }
            return null;
        }
    }

    /**
     * 生成设备SSID
     *
     * @param sn         设备SN码
     * @param deviceType 设备类型。null or 空字符串时抛出异常
     * @return 设备SSID
     */
    public static String createDeviceSSID(String sn, String deviceType) {
        // Both values are required, and sn needs at least 8 characters for the substring below.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(deviceType)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }
        int length = sn.length();
        // The result is the fixed prefix, then the type without "0x", then the same four serial
        // characters that createDeviceName uses. For type "0xAC" and an sn ending "12345678" the
        // last two parts are "AC" and "1234".
        return String.format("midea_%s_%s",
                deviceType = deviceType.replace("0x", ""),
                sn.substring((length - 8), (length - 4)));
    }

    /**
     * 绑定子账号的时候，需要生成一个二维码或者URL，给APP进行解析绑定
     *
     * @param subAccount 子账号
     * @param uuid       蓝牙或者SN，非必须。
     * @return 绑定子账号的URL
     */
    public static String createSubAccountBindQRCode(String subAccount, String uuid) {
        // Arguments are inserted without URL encoding, and String.format writes a null argument as
        // the text "null".
        return String.format("http://iot4.vendor.example/downloads/app?subAccount=%s&uuid=%s", subAccount, uuid);
    }

    /**
     * 获取二维码上的加密SN
     *
     * @param qrcode 二维码图片图片字符串
     * @return 加密SN
     */
    public static String getCryptSNFromQRCode(String qrcode) {
        // A "cd" parameter wins over "id". For "id", the first four characters are dropped, so an
        // id with fewer than four characters throws, and an empty id gives null.
        if (TextUtils.isEmpty(qrcode)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }
        String cryptSN = null;
        Map<String, String> map = parseURL(qrcode);
        if (map.containsKey("cd")) {
            cryptSN = map.get("cd");
        } else if (map.containsKey("id")) {
            String id = map.get("id");
            if (!TextUtils.isEmpty(id)) {
                cryptSN = id.substring(4);
            }
        }
        return cryptSN;
    }

    /**
     * 判断二维码是否属于指定的域名
     *
     * @param url URL地址
     * @return true，如果URL的主机为指定域名之一
     */
    public static boolean isQrCodeValid(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }
        Map<String, String> map = parseURL(url);
        // parseURL puts "urlPath" in the map for any non-empty input.
        if (map.containsKey("urlPath")) {
            String host = getHost(map.get("urlPath"));
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            final String[] domains = {"www.vendor.example", "qrcode.vendor.example",
                    "app.mobileapps.example", "jump.mobileapps.example", "iot4.vendor.example"};
            for (String domain : domains) {
                // Only the exact domain or a subdomain matches, because the suffix check includes
                // the leading dot. A host such as "xwww.…" that only ends with the same letters is
                // rejected.
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String getHost(String urlPath) {
        String rest = urlPath.trim();
        // The scheme is removed only when the "://" holds the first '/' of the string. A "://"
        // found later, inside a path, is not treated as the end of a scheme.
        final int schemeEnd = rest.indexOf("://");
        if (schemeEnd != -1 && rest.indexOf('/') == schemeEnd + 1) {
            rest = rest.substring(schemeEnd + 3);
        }
        int end = rest.length();
        // The authority ends at the first '/', '\\' or '#'. The query part was already cut off by
        // parseURL.
        for (int i = 0; i < rest.length(); i++) {
            final char c = rest.charAt(i);
            if (c == '/' || c == '\\' || c == '#') {
                end = i;
                break;
            }
        }
        String authority = rest.substring(0, end);
        final int at = authority.lastIndexOf('@');
        if (at != -1) {
            authority = authority.substring(at + 1);
        }
        final int colon = authority.indexOf(':');
        if (colon != -1) {
            authority = authority.substring(0, colon);
        }
        // Locale.US keeps the lowercasing the same whatever the device locale is.
        return authority.toLowerCase(Locale.US);
    }

    /**
     * 解析URL
     *
     * @param url URL地址
     * @return 符合格式的URL，则返回值Map<String, String>中包含urlPath, 其它的则和URL中的?后面的参数对应
     */
    public static Map<String, String> parseURL(String url) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            // Only the first '?' splits the URL, so any later '?' stays inside parameter values.
            final int index = url.indexOf("?");
            if (index == -1) {
                map.put("urlPath", url);
            } else {
                map.put("urlPath", url.substring(0, index));
                String param = url.substring(index + 1);
                if (!TextUtils.isEmpty(param)) {
                    final String[] params = param.split("&");
                    for (String p : params) {
                        final String[] kv = p.split("=");
                        // Pairs with more than one '=' are dropped; a bare key maps to "". A later
                        // duplicate key overwrites an earlier one, and a query key named "urlPath"
                        // is ignored so the path is kept.
                        if (kv.length <= 2 && !"urlPath".equals(kv[0])) {
                            map.put(kv[0], kv.length == 2 ? kv[1] : "");
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 解析SSID，去除两端的双引号。
     *
     * @param ssid SSID
     * @return 解析后的SSID
     */
    public static String parseSSID(String ssid) {
        // The quotes are removed only when the SSID both starts and ends with one.
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 获取设备类型
     *
     * @param ssid 设备SSID
     * @return 带"0x"前缀的设备类型，无法解析时返回null
     */
    public static String getDeviceTypeFromSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("SSID is null");
        } else {
            // For SSIDs with this prefix, characters 6–7 hold the type, matching the layout that
            // createDeviceSSID builds. An "AC" type gives "0xAC". The SSID needs at least 8
            // characters.
            if (ssid.startsWith("midea")) {
                return "0x" + ssid.substring(6, 8);
            } else {
                // The ssid variable is reused to hold the parsed middle part.
                if (!TextUtils.isEmpty(ssid = getDevTypeFromSSID(ssid))) {
                    return "0x" + ssid;
                }
                return null;
            }
        }
    }

    /**
     * 从SSID中获取设备类型
     *
     * @param ssid 设备SSID
     * @return SSID以下划线分为三段时返回中间一段，否则返回null
     */
    public static String getDevTypeFromSSID(String ssid) {
        final String[] parts;
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        // split drops trailing empty strings, so "a_b_" gives two parts and returns null. "a__b"
        // gives three parts with an empty middle.
        if ((parts = ssid.split("_")).length == 3) {
            return parts[1];
        } else {
            return null;
        }
    }

    /**
     * 检查当前运行时线程是否是主线程。
     *
     * @return true, 如果为主线程，false, 如果为非主线程。
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 将长度为12的16进制设备ID转为10进制字符串，其它长度原样返回
     *
     * @param deviceId 设备ID
     * @return 转换后的设备ID
     */
    public static String getDecDeviceID(String deviceId) {
        // deviceId must not be null. The conversion itself is done by Util.hexToDecString.
        if (deviceId.length() == 12) {
            deviceId = Util.hexToDecString(deviceId);
        }
        return deviceId;
    }
}
