/*
 * Stand-in for com.amap.api.services.core.PoiItem of AMap's search SDK (search 7.9.0), which needs AMap's cloud.
 * A point of interest: id, point, title, snippet (its address), province, city and district (ad) names.
 * Parcelable, as it travels in an Intent extra. It carries no extension data: getPoiExtension gives null.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.PoiItemExtension;

/**
 * Holds a place's fields and carries them through a Parcel. writeToParcel and CREATOR must keep
 * the same order: id, latitude, longitude, title, snippet, province, city, district name. A field
 * added on one side only shifts every later read. The three names stay null until their setters
 * are called.
 */
public class PoiItem implements Parcelable {

    private final String id;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;

    public PoiItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public PoiItemExtension getPoiExtension() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            PoiItem item = new PoiItem(source.readString(),
                    new LatLonPoint(source.readDouble(), source.readDouble()),
                    source.readString(), source.readString());
            item.setProvinceName(source.readString());
            item.setCityName(source.readString());
            item.setAdName(source.readString());
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
