/*
 * Plain stand-in for the AMap search SDK's GeocodeSearch (com.amap.api:search, which needs AMap's servers), holding
 * only the members the app calls. getFromLocationAsyn() reverse-geocodes a point to the nearest place of the stand-in's
 * local set (core.LocalPlaces): its province, city and "province city district title" as the formatted address;
 * the result reaches the listener asynchronously on the main thread, as in the SDK.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /**
     * Never throws here, unlike the SDK, which throws AMapException when privacy consent has not
     * been set.
     */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener listener = this.listener;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            PoiItem place = LocalPlaces.nearest(query.getPoint());
            RegeocodeAddress address = new RegeocodeAddress(place.getProvinceName(), place.getCityName(),
                    place.getProvinceName() + place.getCityName() + place.getAdName() + place.getTitle());
            listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
