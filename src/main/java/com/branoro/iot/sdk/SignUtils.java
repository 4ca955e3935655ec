/*
 * Computes request signatures: sign returns the raw HMAC-SHA256 bytes of the text, and encode
 * turns them into lower-case hex, passing null through so a failed sign gives a null signature.
 */
package com.branoro.iot.sdk;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures keyed with the request-header data key: HMAC-SHA256 of the text, written
 * as lower-case hex.
 */
public class SignUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Key and text are both taken as UTF-8 bytes; any failure, including a null key or text, is
     * logged and returns null instead of throwing.
     */
    public static byte[] sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(UTF8));
        } catch (Exception e) {
            SdkLogger.error("SignUtils", "sign failed: " + e);
            return null;
        }
    }

    public static String encode(byte[] data) {
        // Locale.US keeps the lower-casing the same whatever the device locale.
        return data == null ? null : CodecUtil.bytesToHex(data).toLowerCase(Locale.US);
    }
}
