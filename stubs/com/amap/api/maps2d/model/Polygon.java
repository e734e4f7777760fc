/*
 * Stand-in for com.amap.api.maps2d.model.Polygon of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * The polygon that AMap.addPolygon returns; it keeps the options it was made from.
 */
package com.amap.api.maps2d.model;

public final class Polygon {

    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
