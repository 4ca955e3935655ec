/*
 * An insertion-ordered multi-map from string keys to lists of strings. Keys match
 * case-sensitively, which is why getContentType alone scans ignoring case. keySet and getValues
 * hand back the internal collections, so changes through them change this object.
 */
package com.h.r;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys with one or more string values, kept in the order they were added. Used for the request's
 * and the response's headers and for the request parameters.
 */
public class Headers {

    private final Map<String, List<String>> mSource = new LinkedHashMap<>();

    public void add(String key, String value) {
        // The list is created on first use of a key, so a key present in the map always has at
        // least one value.
        List<String> values = mSource.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mSource.put(key, values);
        }
        values.add(value);
    }

    public void set(String key, String value) {
        // Removing first also moves the key to the end of the iteration order.
        mSource.remove(key);
        add(key, value);
    }

    public Set<String> keySet() {
        return mSource.keySet();
    }

    public List<String> getValues(String key) {
        // Null for a key never added.
        return mSource.get(key);
    }

    /**
     * The first value of the key, or null.
     */
    public String getValue(String key) {
        List<String> values = mSource.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public boolean isEmpty() {
        return mSource.isEmpty();
    }

    public String getContentType() {
        for (String key : mSource.keySet()) {
            // Returns the first value of the first key in insertion order that matches ignoring
            // case, so a server's "content-type" is found as well.
            if (key != null && key.equalsIgnoreCase("Content-Type")) {
                return getValue(key);
            }
        }
        return null;
    }
}
