/*
 * Keeps one circular fence per family in a single shared instance and tells registered listeners
 * when fences are built and when the phone crosses a fence edge. createGeofences fills the map
 * keyed by familyId and reports the batch. onLocationChanged then compares each fence's stored
 * status with the new in or out state and reports only changes. The concurrent map and
 * copy-on-write list let listeners be added or removed while a callback loop is running.
 */
package com.zenlavex.homemate.model.location.geofence;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.DPoint;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.automation.QueryUserGeofence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 家庭地理围栏（单例）：为每个家庭建一个圆形围栏，位置更新时判断进出并通知监听者。
 */
public class HMGeofence {

    public interface OnHMGeofenceListener {
        void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode);

        void onGeofenceChanged(String familyId, String geofenceId, int status, GeoFence geoFence);
    }

    private static final HMGeofence sHMGeofence = new HMGeofence();

    /**
     * Keyed by familyId, so each family has at most one fence.
     */
    public Map<String, GeoFence> mGeoFences = new ConcurrentHashMap<String, GeoFence>();
    public List<OnHMGeofenceListener> mListeners = new CopyOnWriteArrayList<OnHMGeofenceListener>();

    public static HMGeofence getHMGeofence() {
        return sHMGeofence;
    }

    public void addHMGeofenceListener(OnHMGeofenceListener listener) {
        // Duplicates are skipped so a listener is never called twice for one event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeHMGeofenceListener(OnHMGeofenceListener listener) {
        mListeners.remove(listener);
    }

    public GeoFence getGeoFence(String familyId) {
        return familyId == null ? null : mGeoFences.get(familyId);
    }

    public void removeAllGeofences() {
        mGeoFences.clear();
    }

    /**
     * 按家庭围栏建立围栏，中心点无效的家庭跳过；errorCode 0 表示全部建立成功
     */
    public void createGeofences(List<QueryUserGeofence.FamilyGeofence> familyGeofences) {
        List<GeoFence> created = new ArrayList<GeoFence>();
        int errorCode = 0;
        if (familyGeofences != null) {
            for (QueryUserGeofence.FamilyGeofence familyGeofence : familyGeofences) {
                DPoint center = familyGeofence.getDPoint();
                if (center == null) {
                    // A family without a center sets errorCode to 1, but the rest are still built,
                    // so listeners can receive fences together with an error code.
                    errorCode = 1;
                    continue;
                }
                GeoFence geoFence = new GeoFence(familyGeofence.familyId, familyGeofence.familyId, center,
                        familyGeofence.getRadius());
                // put replaces an older fence of the same family, while fences of families absent
                // from this list stay in the map until removeAllGeofences.
                mGeoFences.put(familyGeofence.familyId, geoFence);
                created.add(geoFence);
            }
        }
        MyLogger.kLog().d("createGeofences()-" + created);
        for (OnHMGeofenceListener listener : mListeners) {
            listener.onGeoFenceCreateFinished(created, errorCode);
        }
    }

    /**
     * 手机位置更新：围栏的进出状态变化时通知监听者（1 进入，2 离开）
     */
    public void onLocationChanged(DPoint location) {
        for (GeoFence geoFence : mGeoFences.values()) {
            int status = geoFence.contains(location) ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            // Only a change is reported. A fence already marked in stays silent while the phone
            // stays inside, then fires once with the out status when it leaves.
            if (status != geoFence.status) {
                geoFence.status = status;
                for (OnHMGeofenceListener listener : mListeners) {
                    listener.onGeofenceChanged(geoFence.getCustomId(), geoFence.getFenceId(), status, geoFence);
                }
            }
        }
    }
}
