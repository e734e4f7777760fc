/*
 * Stand-in for com.amap.api.maps2d.model.MyLocationStyle of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's
 * cloud. A plain value: how the map shows the device location (type 0 = show it, camera not moved).
 */
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
