/*
 * Stand-in for com.amap.api.location.AMapLocation of AMap's location SDK (location 5.5.0), which needs AMap's
 * cloud. An android.location.Location with AMap's error code: 0 = a fix; 12 = no location permission;
 * 13 = no fix to be had.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
