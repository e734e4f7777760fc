/*
 * Stand-in for com.amap.api.maps2d.AMapUtils of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * Only calculateLineDistance: the real great-circle distance (haversine, mean earth radius 6371 km).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class AMapUtils {

    private static final double EARTH_RADIUS_M = 6371000.0;

    private AMapUtils() {
    }

    /** The distance between the two points along the earth's surface, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
