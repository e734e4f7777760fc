/*
 * Stand-in for com.amap.api.services.help.Inputtips of AMap's search SDK (search 7.9.0), which needs AMap's cloud
 * that these machines can't reach and must not contact. requestInputtipsAsyn answers from the place list named
 * by the system property gradevin.amap.places (format: see com.amap.api.services.core.PlaceList): a Tip (name =
 * title, address, point) for each place whose title contains the query's keyword, in file order; the query's
 * city is not used. Delivered to the listener on the main thread with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword;
        final List<Tip> tips = new ArrayList<>();
        for (PoiItem place : PlaceList.load()) {
            if (place.getTitle().contains(keyword)) {
                tips.add(new Tip(place.getTitle(), place.getSnippet(), place.getLatLonPoint()));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, PlaceList.SUCCESS);
                }
            }
        });
    }
}
