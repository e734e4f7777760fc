/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud: the type of OnGeocodeSearchListener.onGeocodeSearched. The stand-in does no forward geocoding,
 * so none is ever made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
