/*
 * Address picker screen built on the AMap 2D map and search services. Each location fix or
 * finished camera move stores the centre in latitude/longitude, then starts two async calls on it:
 * a nearby POI search that fills lvResult and a reverse geocode that fills the address fields and
 * cityCode. Typing in etSearch opens a popup of input tips scoped to cityCode; tapping a tip moves
 * the camera, and that move starts a new search round. Tapping a POI returns it with result code
 * 12; tapping tv_noPoi returns the geocoded address with result code 205.
 */
package com.brarenia.gradevin.amap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for location, camera, POI, tip, geocode, text and list-click
 * events, so every callback reads and writes the fields below directly.
 */
public class MappoiActivity extends BaseActivity
        implements AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, TextWatcher, AdapterView.OnItemClickListener {


    private MapView mvMap;

    private TextView tvTitle;
    private TextView tvBtn;
    private LinearLayout llTitle;

    private TextView tvNoData;

    private EditText etSearch;

    private ListView lvResult;

    private TextView tvCity;


    private AMap aMap;
    /**
     * POIs around the current centre; onPoiSearched appends to it and onCameraChangeFinish clears
     * it before each new search.
     */
    private List<PoiItem> list;
    private MyAdapter adapter;

    /**
     * Input tips for the popup; onGetInputtips replaces the whole contents on every non-null
     * response.
     */
    List<Tip> serlist;
    SerBaseadaper serBaseadaper;

    PoiSearch poiSearch;


    Inputtips inputtips;

    GeocodeSearch geocodeSearch;


    /**
     * latitude and longitude hold the latest location fix or camera centre, and they are what
     * tv_noPoi sends back.
     */
    private double latitude;
    private double longitude;
    /**
     * City scope for tip queries, "010" until the first reverse geocode replaces it.
     */
    private String cityCode = "010";
    /**
     * Formatted address from the last reverse geocode; it stays null until one arrives, and
     * onViewClicked refuses to return while it is empty.
     */
    private String address;

    private String provinceName;
    private String cityName;
    private String adName;

    private TextView tvNoPoi;

    /**
     * Created on the first keystroke by myPop and reused after that.
     */
    PopupWindow popupWindow;

    ListView lvSerresult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mappoi);
        // Wires the @OnClick handler for iv_back and tv_noPoi.
        ButterKnife.bind(this);

        tvTitle = findViewById(R.id.tv_title);
        tvBtn = findViewById(R.id.tv_btn);

        // tvBtn later shows the geocoded city name.
        tvBtn.setVisibility(View.VISIBLE);
        tvTitle.setText("新增地址");

        initView();

        // The MapView must receive onCreate before initMap calls getMap on it.
        mvMap.onCreate(savedInstanceState);

        // initData has to run after initView, because it sets an adapter on lvResult.
        initData();

        initMap();

        // getLocation needs the aMap that initMap has just set.
        getLocation();
        initPoi();

        initInout();


    }

    private void initView() {
        llTitle = findViewById(R.id.ll_title);
        mvMap = findViewById(R.id.mv_map);
        tvNoData = findViewById(R.id.tv_noData);
        etSearch = findViewById(R.id.et_search);
        lvResult = findViewById(R.id.lv_result);
        lvResult.setOnItemClickListener(this);
        // lvResult shows tvNoData whenever list is empty.
        lvResult.setEmptyView(tvNoData);
        tvCity = findViewById(R.id.tv_city);
        etSearch.addTextChangedListener(this);
        tvNoPoi = findViewById(R.id.tv_noPoi);
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mvMap.getMap();
        }

        // Starts at zoom level 19.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));

        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(this);
        // A single GeocodeSearch is reused for every reverse geocode request made by the location
        // and camera callbacks.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);


    }

    /**
     * Builds one PoiSearch with an empty keyword, type and city, 50 results on page 1. This first
     * search has no bound; later callbacks set a bound on the same object and search again.
     */
    private void initPoi() {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(50);
        query.setPageNum(1);
        poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void initData() {

        list = new ArrayList<>();
        adapter = new MyAdapter();
        lvResult.setAdapter(adapter);

        serlist = new ArrayList<>();
        // serBaseadaper is only attached to a list when myPop builds the popup.
        serBaseadaper = new SerBaseadaper();


    }

    private void initInout() {

        // The empty query is a placeholder; onTextChanged replaces it on every edit.
        InputtipsQuery inputtipsQuery = new InputtipsQuery("", "");
        inputtips = new Inputtips(MappoiActivity.this, inputtipsQuery);
        inputtips.setInputtipsListener(this);

    }

    private void getLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(0);

        aMap.setMyLocationStyle(myLocationStyle);

        // Turning on my-location starts the onMyLocationChange callbacks.
        aMap.setMyLocationEnabled(true);

    }


    @OnClick({R.id.iv_back, R.id.tv_noPoi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_noPoi:

                // Until the first reverse geocode result sets address, this shows a toast and
                // keeps the screen open.
                if (TextUtils.isEmpty(address)) {
                    showToast("正在解析地址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                // Longitude comes first: with longitude 116.4 and latitude 39.9 the extra is
                // "116.4,39.9".
                intent.putExtra("latlong", longitude + "," + latitude);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityName", cityName);
                intent.putExtra("adName", adName);

                // Result code 205 marks a geocoded address, while 12 in onItemClick marks a picked
                // POI.
                setResult(205, intent);

                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // The first edit creates the popup, and myPop also shows it. Later edits show it again if
        // a tip tap has dismissed it.
        if (popupWindow == null) {
            myPop();
        } else if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(llTitle);
        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println("======cityCode:" + s.toString());


        // Each edit sends a new tip request for the whole text, scoped to the current cityCode.
        // Responses arrive in onGetInputtips.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(s.toString(), cityCode);
        inputtips.setQuery(inputtipsQuery);


        // Any exception from the request is printed and dropped, so typing goes on.
        try {
            inputtips.requestInputtipsAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // A missing result or address leaves every field at its previous value.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();

        tvBtn.setText(address.getCity());

        // The next tip query in onTextChanged will use this city.
        cityCode = address.getCityCode();

        this.address = address.getFormatAddress();

        this.provinceName = address.getProvince();
        this.cityName = address.getCity();
        // adName is taken from the township, not the district.
        this.adName = address.getTownship();


        System.out.println("=====province:" + address.getProvince() + ",city:" + address.getCity()
                + "," + address.getFormatAddress() + "," + address.getTownship());


    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    public void onMyLocationChange(Location location) {

        latitude = location.getLatitude();
        longitude = location.getLongitude();

        System.out.println("======sfg:" + location.getLatitude() + "," + location.getLongitude());


        // Searches POIs within 100 m of the fix, on the same PoiSearch object. The list is not
        // cleared here, so results are added to what list already holds.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 100);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();

        // Reverse geocodes the fix with a 10 m radius, using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(),
                location.getLongitude()), 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);


    }

    /*地图移动*/
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


        // The camera centre becomes the point to return, whether the user panned or a tip tap
        // moved the camera.
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;

        // Clearing first makes the coming results replace the old ones instead of piling onto
        // them.
        list.clear();

        // Camera moves search a 500 m radius, wider than the 100 m used for location fixes.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint
                (cameraPosition.target.latitude, cameraPosition.target.longitude), 500);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();

        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // rCode is not checked; a null result leaves list and the no-POI view as they were.
        if (poiResult == null) {
            return;
        }
        List<PoiItem> poiItems = poiResult.getPois();
        if (poiItems != null) {

            list.addAll(poiItems);
            adapter.notifyDataSetChanged();

        }

        // When no POIs are listed, tvNoPoi appears so the geocoded address can be picked instead.
        tvNoPoi.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A null tip list keeps the previous suggestions on screen.
        if (tipList != null) {
            serlist.clear();
            serlist.addAll(tipList);

            serBaseadaper.notifyDataSetChanged();
        }

    }

    /*----------------搜索list item发送数据-----------------------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Returns the tapped PoiItem under "address". The position indexes list directly, which
        // matches because MyAdapter renders list in order.
        Intent intent = new Intent();

        intent.putExtra("address", list.get(position));

        setResult(12, intent);
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call passed on to it.
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }


    @Override
    protected void onDestroy() {
        // The popup is dismissed before destroy so its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Map teardown follows super.onDestroy, and aMap.clear then removes markers.
        mvMap.onDestroy();
        aMap.clear();
    }


    public void myPop() {
        // Inflating with a null root leaves the sizing to the PopupWindow, which fills the screen.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate
                (R.layout.pop_amap_search, null);

        lvSerresult = view.findViewById(R.id.lv_serResult);


        lvSerresult.setAdapter(serBaseadaper);
        lvSerresult.setOnItemClickListener(new MyItemOnClick());


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // INPUT_METHOD_NEEDED keeps the soft keyboard usable for etSearch while the popup covers
        // the screen.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Anchored below the title bar, so the search row stays visible above the tips.
        popupWindow.showAsDropDown(llTitle);

    }

    /**
     * Adapter over serlist for the popup. It reuses rows through a ViewHolder stored in the view
     * tag.
     */
    class SerBaseadaper extends BaseAdapter {

        @Override
        public int getCount() {
            return serlist.size();
        }

        @Override
        public Object getItem(int position) {
            return serlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.item_amap_list, null);

                viewHolder.tvTitlt = convertView.findViewById(R.id.tv_title);
                viewHolder.tvInfo = convertView.findViewById(R.id.tv_info);
                viewHolder.ivLocation = convertView.findViewById(R.id.iv_location);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the first row shows the location icon. Other rows set INVISIBLE, which keeps
            // their layout space and clears the icon from a recycled first row.
            if (position == 0) {
                viewHolder.ivLocation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivLocation.setVisibility(View.INVISIBLE);
            }


            // Tips show their name and address.
            viewHolder.tvTitlt.setText(serlist.get(position).getName());
            viewHolder.tvInfo.setText(serlist.get(position).getAddress());

            return convertView;

        }

        class ViewHolder {

            TextView tvTitlt;
            TextView tvInfo;
            ImageView ivLocation;


        }
    }

    /**
     * Handles taps in the popup tip list by moving the map to the chosen tip.
     */
    class MyItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // The popup closes first, so the map is visible again.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }


            // Removes the previous tip marker, and this happens even when the tip turns out to
            // have no point.
            aMap.clear();

            Tip tip = serlist.get(position);

            // A tip without coordinates cannot be placed, so the tap ends here with the map empty
            // and the camera unchanged.
            if (tip == null || tip.getPoint() == null) {
                return;
            }


            LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint()
                    .getLongitude());


            // The marker shows the tip name as title and its address as snippet.
            aMap.addMarker(new MarkerOptions().position(latLng).title(tip.getName()).snippet(tip
                    .getAddress()));

            // Zoom 18, tilt 30 degrees and bearing 0. onCameraChangeFinish then searches the POIs
            // around the tip.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition
                    (latLng, 18, 30, 0)));


        }
    }

    /**
     * Adapter over list for lvResult, with the same row layout and ViewHolder reuse as
     * SerBaseadaper.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.item_amap_list, null);

                viewHolder.tvTitlt = convertView.findViewById(R.id.tv_title);
                viewHolder.tvInfo = convertView.findViewById(R.id.tv_info);
                viewHolder.ivLocation = convertView.findViewById(R.id.iv_location);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The first POI row gets the location icon; every other row hides it with INVISIBLE,
            // so recycled rows never keep it.
            if (position == 0) {
                viewHolder.ivLocation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivLocation.setVisibility(View.INVISIBLE);
            }


            // POIs show their title and snippet, where tips show name and address.
            viewHolder.tvTitlt.setText(list.get(position).getTitle());
            viewHolder.tvInfo.setText(list.get(position).getSnippet());

            return convertView;

        }

        class ViewHolder {

            TextView tvTitlt;
            TextView tvInfo;
            ImageView ivLocation;


        }
    }


}
