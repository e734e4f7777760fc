/*
 * Stand-in for com.amap.api.services.poisearch.PoiResult of AMap's search SDK (search 7.9.0), which needs AMap's
 * cloud. One page of a PoiSearch answer.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
