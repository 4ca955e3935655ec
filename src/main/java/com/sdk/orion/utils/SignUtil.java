/*
 * Builds material for request signatures. The sign helpers put key=value pairs in a TreeMap and
 * join them into one sorted content string. createSign and createOvsSign append a secret from
 * Constant and hash with MD5Utils.md5Str32. getAuthorizeSign and getPlatformBindSign return only
 * the joined content; neither adds a secret or hashes it.
 */
package com.sdk.orion.utils;

import com.sdk.orion.bean.AuthorizeParamsBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signatures of the speech-service and user-centre requests.
 */
public class SignUtil {

    /**
     * Speech service: MD5 of the params JSON followed by the OVS client secret.
     */
    public static String createOvsSign(String params) {
        return MD5Utils.md5Str32(params + Constant.getOvsSecret());
    }

    /**
     * User centre: MD5 of the sorted key=value string followed by the client secret.
     */
    public static String createSign(String signContent) {
        return MD5Utils.md5Str32(signContent + Constant.getUSecret());
    }

    public static String getAuthorizeSign(AuthorizeParamsBean bean) {
        // TreeMap sorts by key, so the output order is access_token, client_id, format,
        // response_type, scope, timestamp, whatever the insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("response_type", bean.getResponse_type());
        map.put("client_id", bean.getClient_id());
        map.put("access_token", bean.getAccess_token());
        map.put("scope", bean.getScope());
        map.put("format", bean.getFormat());
        map.put("timestamp", bean.getTimestamp());
        return join(map);
    }

    public static String getPlatformBindSign(String deviceId, String clientId, String accessToken, String skillId,
                                             String platformId, String timestamp, String sourceFlag) {
        // Sorted output order: access_token, client_id, device_id, platform_id, skill_id,
        // source_flag, timestamp.
        Map<String, String> map = new TreeMap<>();
        map.put("device_id", deviceId);
        map.put("client_id", clientId);
        map.put("access_token", accessToken);
        map.put("skill_id", skillId);
        map.put("platform_id", platformId);
        map.put("timestamp", timestamp);
        map.put("source_flag", sourceFlag);
        return join(map);
    }

    /**
     * key=value pairs in key order joined by '&'.
     */
    public static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // The separator goes before every pair except the first, so there is no leading or
            // trailing '&'; an empty map gives "".
            if (sb.length() > 0) sb.append('&');
            // A null value becomes empty; for example, {a=1, b=null} joins to "a=1&b=". Keys and
            // values are not URL-encoded.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
