/*
 * Encrypts and decrypts payload text through the common security helper, reading the key from
 * shared preferences on every call, so a newly saved key takes effect at once. encryptKey only
 * derives the key; saving it is up to the callers. The check-Wi-Fi builder is a small JSON helper
 * for the page.
 */
package com.branoro.smarthomesdk.mqtt;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import app.base.utils.SharedPrefs;

/** Payload encryption of the gateway's MQTT messages, with the key saved at gateway login. */
public class MSmartMQTTUtils {
    public static final String ENCRYPT_KEY = "GATEWAY2_ENCRYPT_KEY";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Read fresh each time rather than cached, through the SDK's stored context.
     */
    private static String key() {
        return SharedPrefs.getString(SDKContext.getInstance().getContext(), ENCRYPT_KEY, "");
    }

    /** Payload key derived from a seed (its MD5 hex), saved under {@link #ENCRYPT_KEY} by the callers. */
    public static String encryptKey(String seed) {
        return EncodeAndDecodeUtils.getInstance().encodeMD5(seed);
    }

    /** Answer to the page's checkConnectGwWifi: errorCode 0 when the gateway's broker was reached, else -1. */
    public static String buildBackCheckWifiInfoToH5(boolean connected) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", connected ? 0 : -1);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    public static byte[] encodeAES(String text) {
        // The helper returns encrypted text, which is sent as its UTF-8 bytes. decodeAES reverses
        // this by first turning the bytes back into UTF-8 text.
        return EncodeAndDecodeUtils.getInstance().eaesWithKey(text, key()).getBytes(UTF8);
    }

    /** Payload text; decrypted with the saved key when the payload is encrypted. */
    public static String decodeAES(byte[] payload, boolean encrypted) {
        String text = new String(payload, UTF8);
        return encrypted ? EncodeAndDecodeUtils.getInstance().daesWithKey(text, key()) : text;
    }
}
