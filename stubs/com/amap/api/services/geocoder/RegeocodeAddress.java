/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud. The address GeocodeSearch found for a point; the place list has no city codes, so getCityCode
 * is "".
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String township;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String township, String formatAddress) {
        this.province = province;
        this.city = city;
        this.township = township;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return "";
    }

    public String getTownship() {
        return township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
