/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeResult of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud. The answer of GeocodeSearch.getFromLocationAsyn.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
