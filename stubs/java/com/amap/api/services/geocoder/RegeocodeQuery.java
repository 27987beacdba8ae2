/*
 * Plain stand-in for the AMap search SDK's RegeocodeQuery (com.amap.api:search, which needs AMap's servers), holding
 * only the members the app calls: the point to reverse-geocode (the radius and coordinate type are not needed, as the
 * stand-in answers with the nearest place).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
