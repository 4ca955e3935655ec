package com.branoro.smarthomesdk.mqtt;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import java.nio.charset.Charset;

import app.base.utils.SharedPrefs;

/** Payload encryption of the gateway's MQTT messages, with the key saved at gateway login. */
public class MSmartMQTTUtils {
    public static final String ENCRYPT_KEY = "GATEWAY2_ENCRYPT_KEY";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static String key() {
        return SharedPrefs.getString(SDKContext.getInstance().getContext(), ENCRYPT_KEY, "");
    }

    public static byte[] encodeAES(String text) {
        return EncodeAndDecodeUtils.getInstance().eaesWithKey(text, key()).getBytes(UTF8);
    }

    /** Payload text; decrypted with the saved key when the payload is encrypted. */
    public static String decodeAES(byte[] payload, boolean encrypted) {
        String text = new String(payload, UTF8);
        return encrypted ? EncodeAndDecodeUtils.getInstance().daesWithKey(text, key()) : text;
    }
}
