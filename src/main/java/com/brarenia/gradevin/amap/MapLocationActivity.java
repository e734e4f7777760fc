/*
 * Shows one shop on a map. onCreate sets the title and back button, starts the map view, then
 * passes the "longlat" intent extra to showLocation, which parses it into a marker and moves the
 * camera there. The map view is tied to this activity's lifecycle: create, resume, pause and
 * destroy are each forwarded to it. The aMap handle is taken only after the view's own onCreate
 * has run.
 */
package com.brarenia.gradevin.amap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.utils.L;

/**
 * 商户位置
 * Shows one shop on the map. The "longlat" extra is the shop's coord, "lng,lat", e.g.
 * "116.40,39.90"; a shop without one leaves the map unmarked.
 */
public class MapLocationActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private MapView mapView;
    /**
     * Map controller taken from mapView in onCreate and used by showLocation to add the marker and
     * move the camera.
     */
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mapView = (MapView) findViewById(R.id.mapview);
        tvTitle.setText("商户位置");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The MapView must get onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        showLocation(getIntent().getStringExtra("longlat"));
    }

    private void showLocation(String longlat) {
        L.e("longlat===", longlat);
        // An empty extra, or one without a comma, shows a toast that no location is available and
        // leaves the map unmarked. For example, "116.40" splits into a single part and stops here.
        if (TextUtils.isEmpty(longlat) || longlat.split(",").length < 2) {
            showToast("暂无位置信息");
            return;
        }
        String[] lnglat = longlat.split(",");
        // The coord holds longitude first, LatLng takes latitude first.
        LatLng latLng = new LatLng(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0]));
        aMap.addMarker(new MarkerOptions().position(latLng).title("商户位置"));
        // Zoom 17 with tilt and bearing 0 gives a close, straight-down view centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the resume and pause forwarded after the activity's own call, so its
        // rendering follows the screen's visibility.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarding destroy lets the map view release what it set up in its onCreate.
        mapView.onDestroy();
    }
}
