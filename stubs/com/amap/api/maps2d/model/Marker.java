/*
 * Stand-in for com.amap.api.maps2d.model.Marker of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * The marker that AMap.addMarker returns; it keeps the options it was made from.
 */
package com.amap.api.maps2d.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
