/*
 * Stand-in for com.amap.api.services.help.Tip of AMap's search SDK (search 7.9.0), which needs AMap's cloud.
 * One input tip: a place's name, address and point.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String name;
    private final String address;
    private final LatLonPoint point;

    Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
