/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch of AMap's search SDK (search 7.9.0), which needs
 * AMap's cloud that these machines can't reach and must not contact. Reverse geocoding only: the nearest place
 * of the list named by the system property gradevin.amap.places (format: see
 * com.amap.api.services.core.PlaceList) within the query's radius (great-circle distance) gives the address:
 * province, city, township = the place's district, city code "", formatted address = province, city (left out
 * when it equals the province), district and address run together. With no place in the radius every field is
 * "". Delivered to the listener on the main thread with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {

    /** Coordinates in AMap's system (GCJ-02). */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem nearest = null;
        double nearestDistance = 0;
        for (PoiItem place : PlaceList.load()) {
            double distance = PlaceList.distance(query.point, place.getLatLonPoint());
            if (distance <= query.radius && (nearest == null || distance < nearestDistance)) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        final RegeocodeResult result;
        if (nearest == null) {
            result = new RegeocodeResult(new RegeocodeAddress("", "", "", ""));
        } else {
            String city = nearest.getCityName().equals(nearest.getProvinceName()) ? "" : nearest.getCityName();
            result = new RegeocodeResult(new RegeocodeAddress(nearest.getProvinceName(), nearest.getCityName(),
                    nearest.getAdName(), nearest.getProvinceName() + city + nearest.getAdName() + nearest.getSnippet()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, PlaceList.SUCCESS);
                }
            }
        });
    }
}
