/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of AMap's search SDK (search 7.9.0), which needs AMap's
 * cloud that these machines can't reach and must not contact. It searches the place list named by the system
 * property gradevin.amap.places (format: see com.amap.api.services.core.PlaceList): the places whose title or
 * address contains the query's keyword (an empty keyword takes all) and, when a SearchBound is set, that lie
 * within its radius of its centre (great-circle distance), nearest first. Without a bound: in file order, and
 * an empty keyword finds nothing (AMap needs a keyword or a bound). The query's type and city are not used.
 * The answer is page pageNum (from 1) of pageSize places, delivered to the listener on the main thread with
 * code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        /** The circle of radius metres around center. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search(query, bound));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, PlaceList.SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String keyword = query.keyword == null ? "" : query.keyword;
        List<PoiItem> found = new ArrayList<>();
        if (keyword.isEmpty() && bound == null) {
            return new ArrayList<>();
        }
        for (PoiItem place : PlaceList.load()) {
            if (!place.getTitle().contains(keyword) && !place.getSnippet().contains(keyword)) {
                continue;
            }
            if (bound != null && PlaceList.distance(bound.center, place.getLatLonPoint()) > bound.radius) {
                continue;
            }
            found.add(place);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(PlaceList.distance(bound.center, a.getLatLonPoint()),
                            PlaceList.distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }
}
