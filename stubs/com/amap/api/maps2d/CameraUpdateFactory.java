/*
 * Stand-in for com.amap.api.maps2d.CameraUpdateFactory of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's
 * cloud. Makes the camera moves that AMap.moveCamera applies.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Keeps the centre, tilt and bearing; sets the zoom level. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, position.zoom);
    }
}
