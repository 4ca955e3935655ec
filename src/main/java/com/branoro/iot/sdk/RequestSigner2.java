/*
 * Signs an outgoing request by hashing its path, its sorted parameters and the application key
 * with SHA-256, then adding the lowercase hex digest as a "sign" parameter.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner2 implements RequestDispatcher {

    @Override
    public void dispatch(SignedHttpRequest request) {
        String path = request.getPath();
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        // The query string is split off the path and its pairs are merged into the signed
        // parameters, so a parameter gives the same signature whether it is in the URL or in the
        // request map.
        String matchers = null;
        if (path != null && path.contains("?")) {
            matchers = path.substring(path.indexOf("?") + 1);
            path = path.substring(0,path.indexOf("?"));
        }
        StringBuilder url = new StringBuilder(path);

        Map<String, String> queryParams = new HashMap<String, String>();
        if (!TextUtils.isEmpty(matchers)) {
            try {
                String[] pairs = matchers.split("&");
                for (String pair : pairs) {
                    String key = pair;
                    String value = "";
                    if (pair.contains("=")) {
                        // Only the text before the first '=' and between it and the next '=' is
                        // kept; "a=" gives an empty value.
                        key = pair.split("=", -1)[0];
                        value = pair.split("=", -1)[1];
                    }
                    queryParams.put(key , value);
                }
            } catch (Exception e) {
                SdkLogger.error("GenerateSign failed : " + e.getMessage());
            }
        }
        //传递的参数
        Map<String, String> normalParams = request.toParamMap();
        // Keys from both maps are sorted together. A key found in both appears twice in the list,
        // and both times the request value is used instead of the query value.
        List<String> keys = new ArrayList<String>();
        keys.addAll(normalParams.keySet());
        keys.addAll(queryParams.keySet());
        Collections.sort(keys);

        for (String key : keys) {
            String value = normalParams.get(key);
            if (value == null) {
                value = queryParams.get(key);
            }
            if (value == null){
                value = "";
            }
            // Pairs follow the path directly, with no separator. For example, path /v1/x?b=2 with
            // request param a=1 gives /v1/xa=1&b=2, and the final '&' is then replaced by the app
            // key.
            url.append(key).append("=").append(value).append("&");
        }
        String source = url.toString();
        source = source.substring(0, source.length() - 1) + MideaSDK.getInstance().getAppKey();
        String sign = SecurityUtils.encodeSHA256(source).toLowerCase();

        request.addParam("sign", sign);
    }

    @Override
    public void dispatch(MideaHttpJsonRequest request) {

    }

    @Override
    public void dispatch(MideaHttpMultipleRequest request) {

    }
}
