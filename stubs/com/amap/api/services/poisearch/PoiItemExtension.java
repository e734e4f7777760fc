/*
 * Stand-in for com.amap.api.services.poisearch.PoiItemExtension of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud: the type of PoiItem.getPoiExtension. The place list has no such data, so none is ever made.
 */
package com.amap.api.services.poisearch;

public class PoiItemExtension {

    private PoiItemExtension() {
    }
}
