/*
 * Keeps three fixed identifier strings behind static getters and turns a caller's parameter map
 * into a key-sorted copy that also carries a "sign" entry. The caller supplies both the parameters
 * and the secret, so the signing method does not read the constants itself. All work happens on a
 * new TreeMap, which leaves the caller's map unchanged.
 */
package com.h;

import com.sdk.orion.utils.MD5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters and signature of the speaker upgrade service.
 */
public class SpeakerParamsTool {

    public static final String XY_CHANNEL_ID = "YOUR_CHANNEL_ID";
    public static final String XY_CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String XY_SECRET_ID = "YOUR_SECRET_KEY";

    public static String getXYChannelId() {
        return XY_CHANNEL_ID;
    }

    public static String getXYClientId() {
        return XY_CLIENT_ID;
    }

    public static String getXYSerectId() {
        return XY_SECRET_ID;
    }

    /**
     * The parameters in key order plus "sign": MD5 of the key=value pairs joined by '&' followed by
     * the secret.
     */
    public static Map<String, String> getSpeakerParamsMap(Map<String, String> params, String secret) {
        // Copying into a TreeMap orders the keys by natural String order, so the signed string
        // does not depend on the caller's map order; a null key makes this copy throw
        // NullPointerException.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // A null value is written as an empty string, so {a=null} signs as "a=". Example:
            // {b=2, a=1} with secret "s" hashes "a=1&b=2s".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // "sign" is added only after the string is built, so it is not part of what gets hashed; a
        // "sign" key passed in by the caller is hashed and then overwritten.
        sorted.put("sign", MD5Utils.md5Str32(sb.toString() + secret));
        return sorted;
    }
}
