/*
 * Stand-in for com.amap.api.maps2d.model.PolygonOptions of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's
 * cloud. A plain value: the vertices, stroke width, stroke colour and fill colour of a polygon.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth = 10;
    private int strokeColor = 0xFF000000;
    private int fillColor = 0xFF000000;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
