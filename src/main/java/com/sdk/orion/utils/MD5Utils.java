/*
 * Computes the MD5 digest of a string as lowercase hex: md5Str32 returns all 32 characters, and
 * md5Str16 returns the middle 16.
 */
package com.sdk.orion.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5摘要 最后结果32位
     * @description 在最后转换成16进制
     */
    public static String md5Str32(String str) {
        String temp = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across charsets; a null str throws NullPointerException here.
            digest.update(str.getBytes());// 要摘要的内容
            byte[] bytes = digest.digest();// 计算摘要
            StringBuffer sb = new StringBuffer("");

            // 转成16进制
            for (int i = 0; i < bytes.length; i++) {
                // Byte -1 becomes 255 after adding 256, which gives "ff"; values under 16 get a
                // leading zero, so 10 gives "0a".
                int c = bytes[i];
                if (c < 0) {
                    c += 256;
                }
                // 转成16进制字符串
                if (c < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(c));
            }
            temp = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * MD5摘要 最后结果16位
     */
    public static String md5Str16(String str) {
        // Takes characters 8 to 23 of the 32-character string; if md5Str32 returned "", substring
        // throws StringIndexOutOfBoundsException.
        return md5Str32(str).substring(8,24);
    }
}
