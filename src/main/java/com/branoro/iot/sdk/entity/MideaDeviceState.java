/*
 * Keeps the latest status values of one device in a concurrent map from status id to value,
 * alongside the device id, the serial and a last-update timestamp. updateWithMap merges incoming
 * entries into the map. The typed getDeviceState overloads read one entry back, or a
 * caller-supplied default. The map is created once in the constructor and never replaced.
 * latestUpdateTime changes only through setLatestUpdateTime; updateWithMap leaves it alone.
 */
package com.branoro.iot.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储 Midea 设备的状态信息.
 * 结构是一个 hash 表, 每一个设备状态项都用 key-value 的形式表示.
 */
@SuppressWarnings("unused")
public final class MideaDeviceState implements Serializable {
    /**
     * ConcurrentHashMap refuses null keys and values, which is why updateWithMap drops null values
     * before putting.
     */
    public final ConcurrentHashMap<String, Object> deviceStatus;
    public long latestUpdateTime = 0L;
    public final String deviceID;
    public final String deviceSN;

    public MideaDeviceState(String deviceID, String deviceSN) {
        this.deviceID = deviceID;
        this.deviceSN = deviceSN;
        deviceStatus = new ConcurrentHashMap<>();
    }

    // 根据 status_id 获取相应的状态值, 若不存在将会返回默认值
    public String getDeviceState(String statusId, String defaultValue) {
        // Any stored type works here because its toString() is returned, so an Integer 5 gives
        // "5". A null or empty id, or an absent key, yields defaultValue.
        String result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            // Another thread can remove the entry between containsKey and get, so get may return
            // null here; the null check then falls back to the default.
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = object.toString();
            }
        }
        return result;
    }

    /**
     * The overload is chosen by the default's static type: a default of 0 picks this one, and 0L
     * picks the long one. The cast only unboxes an Integer, so a stored Long, Double or String
     * throws ClassCastException instead of converting.
     */
    public int getDeviceState(String statusId, int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (int) object;
            }
        }
        return result;
    }

    public boolean getDeviceState(String statusId, boolean defaultValue) {
        boolean result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (boolean) object;
            }
        }
        return result;
    }

    /**
     * A stored Integer 5 throws ClassCastException here rather than widening to 5L.
     */
    public long getDeviceState(String statusId, long defaultValue) {
        long result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (long) object;
            }
        }
        return result;
    }

    /**
     * Only a stored Double works; a Float or Integer throws ClassCastException instead of
     * widening.
     */
    public double getDeviceState(String statusId, double defaultValue) {
        double result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (double) object;
            }
        }
        return result;
    }

    public float getDeviceState(String statusId, float defaultValue) {
        float result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (float) object;
            }
        }
        return result;
    }

    /**
     * Only a stored Short works; an Integer inside the short range still throws
     * ClassCastException.
     */
    public short getDeviceState(String statusId, short defaultValue) {
        short result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (short) object;
            }
        }
        return result;
    }

    /**
     * Only a stored Byte works; other numeric boxes throw ClassCastException.
     */
    public byte getDeviceState(String statusId, byte defaultValue) {
        byte result = defaultValue;
        if (!TextUtils.isEmpty(statusId) && deviceStatus.containsKey(statusId)) {
            final Object object = deviceStatus.get(statusId);
            if (object != null) {
                result = (byte) object;
            }
        }
        return result;
    }

    // 检查是否包含特定 statusID 的字段
    public boolean containState(String statusId) {
        // Unlike getDeviceState, there is no emptiness check, so a null id throws
        // NullPointerException from ConcurrentHashMap.
        return deviceStatus.containsKey(statusId);
    }

    // 返回内部 Map 的副本
    public Map getStateMap() {
        // The copy holds the same value objects, but adding or removing entries on one side does
        // not affect the other.
        return new HashMap<>(deviceStatus);
    }

    // 返回所有状态信息包含的 key set
    public Set<String> getDeviceStateKeySet() {
        // This is a live view backed by the map: later updates appear in it, removing a key
        // through it deletes that state entry, and adding through it throws
        // UnsupportedOperationException.
        return deviceStatus.keySet();
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    /********* 设置状态相关 API *********/
    public void updateWithMap(Map<String, Object> stateUpdateMap) {
        // Entries are merged, not replaced. Keys missing from the update survive, keys present
        // overwrite, and null values are skipped, so an update cannot clear an entry. A null map,
        // or a null key with a non-null value, throws NullPointerException.
        for (final String key : stateUpdateMap.keySet()) {
            Object object = stateUpdateMap.get(key);
            if (object != null) {
                deviceStatus.put(key, object);
            }
        }
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }
}
