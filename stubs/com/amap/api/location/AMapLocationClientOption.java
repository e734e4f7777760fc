/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption of AMap's location SDK (location 5.5.0), which
 * needs AMap's cloud. Keeps the options set; the stand-in client reports once per startLocation whatever they are.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
