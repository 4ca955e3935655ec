/*
 * Computes HMAC-SHA1 signatures through the javax.crypto Mac API. The String overload encodes both
 * source and key as UTF-8 and delegates to the byte overload, which returns the raw 20-byte
 * digest. getHmacSHA1Hex passes that digest to HexUtil.byteToHexStr and returns its result.
 */
package com.seldeno.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * @param src        源字符串
     * @param secretKeys 签名密钥
     *
     * @return 以utf8编码编码后的瞬时摘要消息认证码
     */
    public static byte[] getHmacSHA1(String src, String secretKeys) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        // A fixed UTF-8 encoding makes non-ASCII input produce the same bytes, and so the same
        // signature, on every platform.
        return getHmacSHA1(src.getBytes(CHARSET_NAME), secretKeys.getBytes(CHARSET_NAME));
    }

    /**
     * @param src        源字符串 byte[]
     * @param secretKeys 签名密钥 byte[]
     *
     * @return 以utf8编码编码后的瞬时摘要消息认证码
     */
    public static byte[] getHmacSHA1(byte[] src, byte[] secretKeys) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        // A new Mac instance is made on each call, so no keyed state is shared between calls.
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec secret = new SecretKeySpec(secretKeys, mac.getAlgorithm());
        mac.init(secret);
        byte[] digest = mac.doFinal(src);
        return digest;
    }

    /**
     * @param src 源字符串
     * @param key 签名密钥
     *
     * @return 以utf8编码编码后的hex值
     */
    public static String getHmacSHA1Hex(String src, String key) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        byte[] bytes = getHmacSHA1(src, key);
        String signature = HexUtil.byteToHexStr(bytes);
        return signature;
    }
}
