/*
 * Stand-in for com.amap.api.location.AMapLocationListener of AMap's location SDK (location 5.5.0), which needs
 * AMap's cloud. Receives what AMapLocationClient reports, on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
