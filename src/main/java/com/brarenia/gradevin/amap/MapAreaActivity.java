/*
 * Shows a map with a shaded polygon for an area and centres the camera on a given point, both
 * taken from the launching intent. initView reads the extras, binds the views and draws onto the
 * map. The lifecycle overrides forward each callback to the MapView so that it creates, resumes,
 * pauses, saves and destroys its state along with the activity.
 */
package com.brarenia.gradevin.amap;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolygonOptions;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.utils.L;

public class MapAreaActivity extends BaseActivity {
    private TextView tvTitle;
    private MapView mapView;
    private AMap aMap;
    private ImageView ivBack;
    private LatLng latLng;
    PolygonOptions polygonOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_area);
        initView();
        tvTitle.setText("查看可开发区域");
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initView() {
        // Flat array of coordinate strings in pairs, longitude first and then latitude; when it is
        // absent, no polygon is drawn.
        String[] loglags = getIntent().getStringArrayExtra("loglags");
        L.e("===============" + (loglags != null ? loglags.length : 0));
        // The extra named "lag" is read as longitude and "lng" as latitude, with -1 as the default
        // when an extra is absent.
        double longitude = getIntent().getDoubleExtra("lag", -1);
        double latitude = getIntent().getDoubleExtra("lng", -1);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mapView = (MapView) findViewById(R.id.mapview);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        aMap =mapView.getMap();
        if (loglags != null){
            setOptions(loglags);
        }
        // Only the longitude is checked against the -1 default, so a missing "lag" leaves the
        // camera at the map's starting view.
        if (longitude != -1){
            //确定地图层级
            latLng = new LatLng(latitude,longitude);
            // Zoom level 11, tilt 30 degrees, bearing 0.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    /**
     * 设置区域范围参数
     */
    private void setOptions(String[] loglags) {

        polygonOptions = new PolygonOptions();
        // Integer division drops a trailing unpaired value: 5 strings give 2 points, built from
        // indices 0–1 and 2–3. A string that is not a number makes parseDouble throw
        // NumberFormatException.
        for (int i = 0; i < loglags.length / 2; i++) {
            L.e("===============" + loglags[i*2] + "," + loglags[i*2 + 1]);
            LatLng latLng = new LatLng(Double.parseDouble(loglags[i*2 + 1]),Double.parseDouble(loglags[i*2]));
            polygonOptions.add(latLng);
        }
        // An alpha of 50 out of 255 makes the border faint, and an alpha of 153 gives the fill 60%
        // opacity.
        polygonOptions.strokeWidth(5) // 多边形的边框
                .strokeColor(Color.argb(50, 1, 1, 1)) // 边框颜色
                .fillColor(Color.argb(153, 135, 206, 255));// 多边形的填充色

        aMap.addPolygon(polygonOptions);

    }


}
