/*
 * Stand-in for com.amap.api.services.core.LatLonPoint of AMap's search SDK (search 7.9.0), which needs AMap's
 * cloud. A plain value: latitude and longitude.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
