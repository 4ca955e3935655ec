/*
 * Decodes percent-escapes (and '+' as a space) as UTF-8 for logging; null becomes an empty string,
 * and the input comes back unchanged when decoding throws.
 */
package com.sdk.orion.utils;

import java.net.URLDecoder;

/**
 * Makes a request URL readable for the log.
 */
public class UrlDecodeUtils {

    /**
     * The URL with its %-escapes decoded; returned as it is when it cannot be decoded.
     */
    public static String getDecodeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
