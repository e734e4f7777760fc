/*
 * Stand-in for com.amap.api.services.help.InputtipsQuery of AMap's search SDK (search 7.9.0), which needs AMap's
 * cloud. A plain value: the typed keyword and the city (the stand-in Inputtips does not use the city).
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
