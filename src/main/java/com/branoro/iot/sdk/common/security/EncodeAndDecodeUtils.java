package com.branoro.iot.sdk.common.security;

import com.branoro.iot.sdk.common.utils.Util;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte-array forms of the SDK's AES-128 and MD5 (see {@link SecurityUtils}); the "WithoutKey" forms
 * use the same built-in datagram key.
 */
public class EncodeAndDecodeUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final EncodeAndDecodeUtils INSTANCE = new EncodeAndDecodeUtils();

    public static EncodeAndDecodeUtils getInstance() {
        return INSTANCE;
    }

    public byte[] encodeAES(byte[] data, byte[] key) {
        return SecurityUtils.aes(Cipher.ENCRYPT_MODE, data, key, null);
    }

    public byte[] decodeAES(byte[] data, byte[] key) {
        return SecurityUtils.aes(Cipher.DECRYPT_MODE, data, key, null);
    }

    public byte[] decodeAES(byte[] data, byte[] key, byte[] iv) {
        return SecurityUtils.aes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    public String encodeMD5(String source) {
        return SecurityUtils.encodeMD5(source);
    }

    public byte[] emd5WithoutKey(byte[] data) {
        return SecurityUtils.encodeMD5WithDefaultKey(data);
    }

    public byte[] eaes32WithoutKey(byte[] data) {
        return SecurityUtils.encodeAES128WithoutKey(data);
    }

    public byte[] daes32WithoutKey(byte[] data) {
        return SecurityUtils.decodeAES128WithoutKey(data);
    }

    /** Decrypts a hex AES text with the app key's MD5 (first 16 characters). */
    public String daesWithKey(String data, String appKey) {
        return SecurityUtils.decodeAES128WithAppKey(data, appKey);
    }

    /** Encrypts text to hex AES with the app key's MD5 (first 16 characters); daesWithKey reverses it. */
    public String eaesWithKey(String data, String appKey) {
        return SecurityUtils.encodeAES128WithAppKey(data, appKey);
    }

    public static byte[] HMACSHA256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
