/* Stand-in for the AMap location SDK (com.amap.api, not served): only the members the app calls. */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

/**
 * A round fence: its custom id (the app uses the family id), center and radius in metres.
 */
public class GeoFence {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;

    public String customId;
    public String fenceId;
    public DPoint center;
    public float radius;
    public int status = STATUS_UNKNOWN;

    public GeoFence(String customId, String fenceId, DPoint center, float radius) {
        this.customId = customId;
        this.fenceId = fenceId;
        this.center = center;
        this.radius = radius;
    }

    public String getCustomId() {
        return customId;
    }

    public String getFenceId() {
        return fenceId;
    }

    public DPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Whether a point lies inside the fence (haversine distance to the center).
     */
    public boolean contains(DPoint point) {
        if (center == null || point == null) {
            return false;
        }
        double r = 6371000d;
        double lat1 = Math.toRadians(center.getLatitude());
        double lat2 = Math.toRadians(point.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(point.getLongitude() - center.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a)) <= radius;
    }

    @Override
    public String toString() {
        return "GeoFence{" + customId + "," + center + "," + radius + ",status=" + status + "}";
    }
}
