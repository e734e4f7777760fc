/*
 * Stand-in for com.amap.api.maps2d.MapView of AMap's 2D map SDK (map2d 6.0.0), which needs AMap's cloud (tiles,
 * key check) that these machines can't reach and must not contact. A plain view holding its AMap: a plain
 * background with the titles of the map's markers as text, one a line; no tiles, no gestures.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final TextView tvMarkers;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        tvMarkers = new TextView(context);
        tvMarkers.setTextColor(0xFF333333);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tvMarkers.setPadding(padding, padding, padding, padding);
        addView(tvMarkers, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        map = new AMap(this);
    }

    /** The same AMap for the life of the view, before or after onCreate. */
    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        // No map engine to start.
    }

    public void onResume() {
        // No map engine to resume.
    }

    public void onPause() {
        // No map engine to pause.
    }

    public void onSaveInstanceState(Bundle outState) {
        // No map state to keep.
    }

    /** Ends the map's my-location reports: a fix still on its way is not delivered. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    void showMarkers(List<MarkerOptions> markers) {
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : markers) {
            if (marker.getTitle() != null) {
                titles.add(marker.getTitle());
            }
        }
        tvMarkers.setText(TextUtils.join("\n", titles));
    }
}
