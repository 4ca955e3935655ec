package com.branoro.iot.sdk.common.security;

import com.branoro.iot.sdk.common.utils.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and AES-128 of the SDK. Text results are lowercase hex. Without an IV the cipher is
 * AES/ECB/PKCS5Padding, with one AES/CBC/PKCS5Padding; the key is the first 16 bytes of the key
 * string. "WithoutKey"/"WithDefaultKey" use the SDK's built-in datagram key, "WithAppKey" the first
 * 16 hex characters of the MD5 of the app key.
 */
public class SecurityUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Built-in key of the LAN datagram (sign salt and body cipher). */
    static final byte[] DEFAULT_KEY = "xlmq2ztq1z7y3gnn".getBytes(UTF8);

    public static String encodeMD5(String source) {
        if (source == null) {
            return null;
        }
        return Util.bytesToHexString(encodeMD5(source.getBytes(UTF8))).toLowerCase(Locale.US);
    }

    public static byte[] encodeMD5(byte[] source) {
        return digest("MD5", source);
    }

    public static byte[] encodeMD5WithDefaultKey(byte[] source) {
        byte[] salted = new byte[source.length + DEFAULT_KEY.length];
        System.arraycopy(source, 0, salted, 0, source.length);
        System.arraycopy(DEFAULT_KEY, 0, salted, source.length, DEFAULT_KEY.length);
        return encodeMD5(salted);
    }

    public static String encodeSHA256(String source) {
        if (source == null) {
            return null;
        }
        return Util.bytesToHexString(digest("SHA-256", source.getBytes(UTF8))).toLowerCase(Locale.US);
    }

    public static String encodeAES128(String data, String key) {
        return encodeAES128(data, key, null);
    }

    public static String encodeAES128(String data, String key, String iv) {
        if (data == null || key == null) {
            return null;
        }
        byte[] out = aes(Cipher.ENCRYPT_MODE, data.getBytes(UTF8), keyBytes(key), iv == null ? null : keyBytes(iv));
        return out == null ? null : Util.bytesToHexString(out).toLowerCase(Locale.US);
    }

    public static String decodeAES128(String data, String key) {
        return decodeAES128(data, key, null);
    }

    public static String decodeAES128(String data, String key, String iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] out = aes(Cipher.DECRYPT_MODE, Util.hexStringToBytes(data), keyBytes(key), iv == null ? null : keyBytes(iv));
            return out == null ? null : new String(out, UTF8);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String encodeAES128WithAppKey(String data, String appKey) {
        if (appKey == null) {
            return null;
        }
        return encodeAES128(data, encodeMD5(appKey).substring(0, 16));
    }

    public static String decodeAES128WithAppKey(String data, String appKey) {
        if (appKey == null) {
            return null;
        }
        return decodeAES128(data, encodeMD5(appKey).substring(0, 16));
    }

    public static byte[] encodeAES128WithoutKey(byte[] data) {
        return aes(Cipher.ENCRYPT_MODE, data, DEFAULT_KEY, null);
    }

    public static byte[] decodeAES128WithoutKey(byte[] data) {
        return aes(Cipher.DECRYPT_MODE, data, DEFAULT_KEY, null);
    }

    static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher;
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key, "AES"));
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] keyBytes(String key) {
        byte[] raw = key.getBytes(UTF8);
        byte[] out = new byte[16];
        System.arraycopy(raw, 0, out, 0, Math.min(16, raw.length));
        return out;
    }

    private static byte[] digest(String algorithm, byte[] source) {
        if (source == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance(algorithm).digest(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
