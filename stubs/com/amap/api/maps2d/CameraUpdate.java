/*
 * Stand-in for com.amap.api.maps2d.CameraUpdate of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * A camera move made by CameraUpdateFactory: either a new zoom level or a whole new camera position.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition position;
    private final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    /** The camera after this move, from the camera before it. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
