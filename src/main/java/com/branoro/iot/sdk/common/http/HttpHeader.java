/*
 * Holds request headers behind one lock; HttpRequest copies them onto the connection in insertion
 * order when it runs.
 */
package com.branoro.iot.sdk.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers in insertion order; setting a null value removes the header.
 */
public class HttpHeader {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public synchronized void setHeader(String name, String value) {
        // A null name is ignored.
        if (name == null) {
            return;
        }
        if (value == null) {
            mHeaders.remove(name);
        } else {
            mHeaders.put(name, value);
        }
    }

    public synchronized String getHeader(String name) {
        return mHeaders.get(name);
    }

    public synchronized String getHeader(String name, String defaultValue) {
        String value = mHeaders.get(name);
        return value == null ? defaultValue : value;
    }

    /**
     * Returns a copy, so callers can iterate it while other threads change the headers.
     */
    public synchronized Map<String, String> getAllHeaders() {
        return new LinkedHashMap<>(mHeaders);
    }
}
