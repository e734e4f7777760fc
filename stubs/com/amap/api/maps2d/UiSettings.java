/*
 * Stand-in for com.amap.api.maps2d.UiSettings of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud.
 * Keeps the flags of the map's controls; the stand-in map view draws no controls.
 */
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
