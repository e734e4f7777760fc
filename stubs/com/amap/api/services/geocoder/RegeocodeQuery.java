/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeQuery of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud. A plain value: the point, the search radius in metres and the coordinate type (GeocodeSearch.AMAP).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
