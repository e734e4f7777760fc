/*
 * Stand-in for com.amap.api.maps2d.model.LatLng of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * A plain value: latitude clamped to [-90, 90], longitude wrapped into [-180, 180), as the SDK does.
 */
package com.amap.api.maps2d.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }
}
