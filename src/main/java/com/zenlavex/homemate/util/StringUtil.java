/*
 * Static string helpers: checks for empty and equal strings, regex checks for number, phone and
 * email formats, and dotted version comparison. It also turns Bluetooth addresses into the form
 * BleManager.getUid reports, and converts between bytes, hex text, UTF-8 text and two-byte
 * big-endian integers.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 字符串、字节工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal; null and "" are not.
     */
    public static boolean isEqual(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * Null and "" count as the same text.
     */
    public static boolean isTextEqual(String str1, String str2) {
        if (TextUtils.isEmpty(str1)) {
            return TextUtils.isEmpty(str2);
        }
        return str1.equals(str2);
    }

    /**
     * 空字符串或"null"
     */
    public static boolean isTextNull(String str) {
        // Because of trim, " NULL " also counts. isEmpty runs first, so trim is never called on
        // null.
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static String getEmptyString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // An optional minus sign followed by digits only: -12 matches, while +12 and 1.5 do not.
        return Pattern.matches("^-?[0-9]+$", str);
    }

    public static boolean isPhone(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // An optional leading plus, then 5 to 20 digits. Spaces or dashes make it fail.
        return Pattern.matches("^\\+?[0-9]{5,20}$", str);
    }

    public static boolean isEmail(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // At least one dot must follow the @, so an address whose domain has no dot fails.
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    /**
     * 密码6~16位
     */
    public static boolean verifyPassword(String password) {
        // Only the length is checked, counted in UTF-16 chars.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /**
     * 版本号大于或等于关键版本时返回true
     */
    public static boolean isGreaterThanCritialVersion(String version, String criticalVersion) {
        if (isEmpty(version) || isEmpty(criticalVersion)) {
            return false;
        }
        // Parts are compared as numbers one by one. For example, 1.10 against 1.9 gives true
        // because 10 > 9. Parts that are not numbers count as 0.
        String[] indexVersion = version.split("\\.");
        String[] indexCritialVersion = criticalVersion.split("\\.");
        int forLength = Math.min(indexVersion.length, indexCritialVersion.length);
        for (int i = 0; i < forLength; i++) {
            int tempCompare = ConverterUtils.toInt(indexVersion[i]);
            int key = ConverterUtils.toInt(indexCritialVersion[i]);
            if (tempCompare > key) {
                return true;
            } else if (tempCompare < key) {
                return false;
            }
        }
        // When all shared parts are equal, the version with as many parts or more wins. So 1.2
        // against 1.2 and 1.2.1 against 1.2 give true, and 1.2 against 1.2.1 gives false.
        return indexVersion.length >= indexCritialVersion.length;
    }

    /**
     * 蓝牙地址转成不带冒号的小写mac
     */
    public static String convertToMac(String address) {
        if (address == null) {
            return null;
        }
        return address.replace(":", "").toLowerCase();
    }

    public static byte[] hexStringToBytes(String hexStr) {
        if (isEmpty(hexStr)) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        // Two hex digits make one byte, and an odd trailing digit is ignored: ABC gives one byte,
        // 0xAB.
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Upper-casing above lets charToByte find lowercase digits. The first digit becomes
            // the high nibble: '3' and 'F' give 0x3F.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String bytesToHexString(byte[] b) {
        if (b == null || b.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte value : b) {
            // The mask gives 0 to 255, so negative bytes print as two digits. Single digits get a
            // leading 0: 0x05 gives 05.
            String hv = Integer.toHexString(value & 0xFF);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        // For example, {0x0A, (byte) 0xFF} gives 0AFF. Null or empty input returns null, not an
        // empty string.
        return stringBuilder.toString().toUpperCase();
    }

    public static String bytesToHexString(byte[] b, int start, int length) {
        byte[] bs = new byte[length];
        // Copies b[start] up to start+length first. Arguments outside the array make arraycopy
        // throw, and length 0 returns null.
        System.arraycopy(b, start, bs, 0, length);
        return bytesToHexString(bs);
    }

    /**
     * @param b      字节数组
     * @param length 长度
     * @param start  起始位置
     */
    public static String bytesToString(byte[] b, int length, int start) {
        // The argument order is length first, then start, which is the reverse of
        // bytesToHexString.
        byte[] bs = new byte[length];
        System.arraycopy(b, start, bs, 0, length);
        try {
            return new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * 从position起的两个字节（高位在前）转int
     */
    public static int byte2Int(byte[] b, int position) {
        // For example, 0x01 0x2C gives 300. The masks remove sign extension, so 0xFF 0xFF gives
        // 65535 and the result is never negative.
        return ((b[position] << 8) & 0xff00) | (b[position + 1] & 0xff);
    }

    /**
     * 把value以两个字节（高位在前）写入result的position位置
     */
    public static void intTobyte(byte[] result, int value, int position) {
        // Only the low 16 bits are kept: 300 writes 0x01 0x2C, and larger values lose their higher
        // bits.
        result[position] = (byte) ((value >> 8) & 0xff);
        result[position + 1] = (byte) (value & 0xff);
    }
}
