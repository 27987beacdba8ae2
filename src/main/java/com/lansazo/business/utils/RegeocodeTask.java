/*
 * Turns a latitude/longitude pair into a province, city and formatted address using the AMap
 * geocode search service. The constructor registers the task itself as the search listener. search
 * only starts an asynchronous request, and the answer arrives later in onRegeocodeSearched. That
 * callback hands either a PositionEntity or the error code to the listener given to
 * setOnLocationGetListener. The listener must therefore be set before the first result comes back,
 * since the callback calls it directly.
 */
package com.lansazo.business.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lansazo.business.bean.PositionEntity;
import com.lansazo.business.listener.OnLocationGetListener;

public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    private final GeocodeSearch geocodeSearch;
    private OnLocationGetListener onLocationGetListener;

    public RegeocodeTask(Context context) {
        try {
            geocodeSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            // The checked AMapException is rethrown unchecked, so a failed setup surfaces from the
            // constructor and no instance exists with geocodeSearch unset.
            throw new RuntimeException(e);
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        this.onLocationGetListener = onLocationGetListener;
    }

    public void search(double latitude, double longitude) {
        // 200 is the search radius given to RegeocodeQuery, and GeocodeSearch.AMAP marks the point
        // as AMap coordinates.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // A non-success code and a success without an address are both reported through
        // onLocationError, carrying the raw code.
        if (code != AMapException.CODE_AMAP_SUCCESS || result.getRegeocodeAddress() == null) {
            onLocationGetListener.onLocationError(code);
            return;
        }
        // The coordinates come from the query echoed back in the result, so they are the point
        // that was searched.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        RegeocodeAddress address = result.getRegeocodeAddress();
        onLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude(),
                address.getProvince(), address.getCity(), address.getFormatAddress()));
    }

    /**
     * search only asks for reverse geocoding, so this forward-geocoding callback has nothing to
     * handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }
}
