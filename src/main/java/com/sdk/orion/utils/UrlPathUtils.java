/*
 * Returns "" for empty input, for an "invoke" URL that has no "intent" text, or when parsing
 * throws; otherwise returns an intent name from the "intent" query parameter of an "invoke" URL,
 * or the URI path.
 */
package com.sdk.orion.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * @Description:  带有intent的地址解析
 */
public class UrlPathUtils {

    public static String getIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = "";
        try {
            Uri uri = Uri.parse(url);
            if ("invoke".equals(uri.getLastPathSegment())) {
                if (url.contains("intent")) {
                    final String key = uri.getQueryParameter("intent");
                    // Skips the 9 characters of intent":" to reach the value, so {"intent":"play"}
                    // gives start 11 and end 15, hence "play".
                    int start = key.indexOf("intent") + "intent\":\"".length();
                    int end = key.indexOf("\"", start);
                    path = key.substring(start, end);
                }
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
