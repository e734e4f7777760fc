/*
 * Stand-in for com.amap.api.maps2d.model.CameraPosition of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's
 * cloud. A plain value: the map centre, zoom level, tilt and bearing in degrees.
 */
package com.amap.api.maps2d.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
