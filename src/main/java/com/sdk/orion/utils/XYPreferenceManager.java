/*
 * Persists settings in the private SharedPreferences file named by XIAO_YA_PREFREENCE through a
 * lazily created singleton. getInstance builds the instance on its first call, and the constructor
 * opens the file from OrionClient's context, so that context must already be set by then. Typed
 * getters and setters wrap the preference object, and each setter writes through apply, which
 * updates memory at once and disk in the background. The public debug selection methods store the
 * environment choice that Urls reads and writes.
 */
package com.sdk.orion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.orion.OrionClient;

/**
 * @Description:  调试环境等偏好设置的存取
 */

public class XYPreferenceManager {

    public static final String XIAO_YA_PREFREENCE = "xiao_ya_preference";
    public static final String KEY_DEBUG_SELECTED_ID = "key_debug_selected_id";
    public static XYPreferenceManager sInstance;
    public SharedPreferences mPreference;

    public XYPreferenceManager() {
        mPreference = OrionClient.getOrionContext().getSharedPreferences(XIAO_YA_PREFREENCE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call cannot each build an instance.
     */
    public synchronized static XYPreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new XYPreferenceManager();
        }
        return sInstance;
    }

    private float getFloat(String key, float defValue) {
        return mPreference.getFloat(key, defValue);
    }

    private void setFloat(String key, float value) {
        mPreference.edit().putFloat(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defValue) {
        return mPreference.getBoolean(key, defValue);
    }

    private void setBoolean(String key, boolean value) {
        mPreference.edit().putBoolean(key, value).apply();
    }

    private long getLong(String key, long defValue) {
        return mPreference.getLong(key, defValue);
    }

    private void setLong(String key, long value) {
        mPreference.edit().putLong(key, value).apply();
    }

    private String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    private void setString(String key, String value) {
        mPreference.edit().putString(key, value).apply();
    }

    public boolean isHas(String key) {
        return mPreference.contains(key);
    }

    public void remove(String key) {
        mPreference.edit().remove(key).apply();
    }

    private void setInt(String key, int value) {
        mPreference.edit().putInt(key, value).apply();
    }

    private int getInt(String key, int value) {
        return mPreference.getInt(key, value);
    }

    public void setDebugSelectedId(int id) {
        setInt(KEY_DEBUG_SELECTED_ID, id);
    }

    public int getDebugSelectedId() {
        // With no stored value this returns TYPE_DEBUG, so until a selection is saved Urls.getUrl
        // gives the debug invoke URL.
        return getInt(KEY_DEBUG_SELECTED_ID, Urls.TYPE_DEBUG);
    }
}
