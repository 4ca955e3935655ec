/*
 * Static helpers for the packet format used by ApTcpClient: hex and byte conversion, a two-byte
 * big-endian length read, zero-padded CRC32 strings, encode and decode wrappers around SecurityAes
 * that return null on failure, and small SSID string helpers that add or remove surrounding double
 * quotes.
 */
package com.zenlavex.homemate.ap;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import homateap.zenlavex.com.securitylibrary.SecurityAes;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class ApUtil {
    /** 密钥算法 */
    public static final String   KEY_ALGORITHM              = "AES";
    /** 默认的加密算法 */
    public static final String   DEFAULT_CIPHER_ALGORITHM   = "AES/ECB/PKCS5Padding";

    /**
     * 字符串转byte[] 例如A1B2=>{a1,b2}
     */
    public static byte[] hexStringToBytes(String hexStr) {
        // Returns null for a null or empty input.
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase hex through; with an odd length the last character is
        // dropped, so "ABC" gives {0xAB}.
        hexStr = hexStr.toUpperCase(Locale.getDefault());
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 字符转Byte
     */
    public static byte charToByte(char c) {
        // Returns the digit's position in the upper-case hex digits, so 'B' gives 11 and any other
        // character gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * byte数组到十六进制字符串
     */
    public static String bytesToHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null, not an empty string, for a null or empty array.
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking makes each byte unsigned, and single digits are zero-padded, so -1 gives
            // "FF" and 5 gives "05".
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * The range must lie inside b, or arraycopy throws.
     */
    public static String bytesToHexString(byte []b, int start ,int length){
        byte []bs = new byte[length];
        System.arraycopy(b, start, bs, 0, length);
        return bytesToHexString(bs);
    }

    public static String bytesToString(byte []b, int start ,int length){
        byte []bs = new byte[length];
        System.arraycopy(b, start, bs, 0, length);
        try {
            return new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    public static int bytesToInt(byte []b,int position){
        // Reads two bytes as an unsigned big-endian value, so 0x01, 0x2A at position gives 298.
        return  ((b[position] << 8) & 0xff00) | (b[position + 1] & 0x00ff);
    }

    public static String getCrc32(byte[] jsonBytes) {
        if (jsonBytes == null) {
            return null;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(jsonBytes);
        // The value is left-padded to eight digits, so a CRC of 0x1A2B becomes "00001A2B".
        String crc = Long.toHexString(crc32.getValue()).toUpperCase();
        StringBuilder crcBuilder = new StringBuilder();
        int crcLength = crc.length();
        for (int i = 0; i < 8 - crcLength; i++) {
            crcBuilder.append("0");
        }
        crcBuilder.append(crc);
        return crcBuilder.toString();

    }

    /**
     * Returns the result of SecurityAes.b, or null if it throws; callers treat null as failure.
     */
    public static byte[] encrypt(byte[] data) {
        try {
          return SecurityAes.b(data,"",true);
        }catch (Exception ex){
            ex.printStackTrace();
            MyLogger.kLog().e(ex);
        }

        return null;
    }

    public static byte[] decrypt(byte[] data) {

        try {
            // Returns the result of SecurityAes.a, or null if it throws; receiveData logs a null
            // result and drops the packet.
            return SecurityAes.a(data,"",true);
        }catch (Exception ex){
            ex.printStackTrace();
            MyLogger.kLog().e(ex);
        }
        return null;

    }

    public static Key toKey(byte[] key) {
        // Wraps the raw bytes as a key spec for the algorithm named in KEY_ALGORITHM.
        SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
        return secretKey;
    }

    public static void initSSID(String apname) {
        // An empty name is ignored, so the previous default SSID stays in place.
        if (!TextUtils.isEmpty(apname)) {
            ApConstant.AP_OTHER_DEFAULT_SSID = apname;
        }
    }

    public static synchronized String removeDoubleQuotes(String str) {
        if (str == null) {
            return null;
        }
        int wifiSSIDLen = str.length();
        // The length check keeps a lone quote character unchanged, and "\"Home\"" becomes Home.
        if (wifiSSIDLen > 1 && str.charAt(0) == '"' && str.charAt(wifiSSIDLen - 1) == '"') {
            str = str.substring(1, wifiSSIDLen - 1);
        }
        return str;
    }

    public static synchronized String addDoubleQuotes(String str) {
        // Returns the input unchanged when it is empty, already starts with a double quote or ends
        // with a single quote; otherwise wraps it, so Home becomes "Home".
        if (TextUtils.isEmpty(str) || str.startsWith("\"") || str.endsWith("'")) {
            return str;
        }
        return "\"" + str + "\"";
    }
}
