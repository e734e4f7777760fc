/*
 * Not an AMap class: the list of places that the stand-ins of AMap's search SDK (PoiSearch, Inputtips,
 * GeocodeSearch) answer from, in place of AMap's cloud, which these machines can't reach and must not contact.
 *
 * Setting: the Java system property gradevin.amap.places names the file, e.g.
 *   -Dgradevin.amap.places=/path/places.tsv
 * The file is UTF-8 text, one place a line, 7 fields separated by tabs:
 *   latitude  longitude  title  address  province  city  district
 * e.g. "39.9087\t116.3975\t天安门\t东长安街\t北京市\t北京市\t东城区". Blank lines are skipped; missing trailing
 * fields are empty. The file is read afresh on every search. With the property unset or no such file there
 * are no places: every search answers with empty results and the success code.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    public static final String PROPERTY = "gradevin.amap.places";
    /** AMap's success code (AMapException.CODE_AMAP_SUCCESS). */
    public static final int SUCCESS = 1000;

    private static final double EARTH_RADIUS_M = 6371000.0;

    private PlaceList() {
    }

    /** The places of the file, in file order, as PoiItems (snippet = address, ad name = district). */
    public static List<PoiItem> load() {
        List<PoiItem> places = new ArrayList<>();
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return places;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                PoiItem place = new PoiItem(String.valueOf(number),
                        new LatLonPoint(Double.parseDouble(fields[0].trim()), Double.parseDouble(field(fields, 1).trim())),
                        field(fields, 2), field(fields, 3));
                place.setProvinceName(field(fields, 4));
                place.setCityName(field(fields, 5));
                place.setAdName(field(fields, 6));
                places.add(place);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        return places;
    }

    /** The great-circle distance between the two points in metres (haversine, mean earth radius 6371 km). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }
}
