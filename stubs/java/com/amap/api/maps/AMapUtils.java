/*
 * Plain stand-in for the AMap map SDK's AMapUtils (a native renderer that can't run here), holding only the members
 * the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    private static final double EARTH_RADIUS_METRES = 6371000.79;

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double halfDLat = (lat2 - lat1) / 2;
        double halfDLng = Math.toRadians(to.longitude - from.longitude) / 2;
        double h = Math.sin(halfDLat) * Math.sin(halfDLat)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(halfDLng) * Math.sin(halfDLng);
        return (float) (2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h)));
    }
}
