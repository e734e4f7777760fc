/*
 * Stand-in for com.amap.api.maps2d.model.MarkerOptions of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's
 * cloud. A plain value: position, title and snippet of a marker; getTitle is read by the stand-in map view.
 */
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
