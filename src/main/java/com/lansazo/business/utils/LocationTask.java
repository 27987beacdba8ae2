/*
 * Wraps the AMap location client for one-shot location fixes with address lookup. A caller gets
 * the shared instance, registers its listeners, then calls startSingleLocate. The client calls
 * back onLocationChanged. A successful fix goes to the optional map LocationSource listener and,
 * as a PositionEntity, to the get-listener; a failure sends only the error code. onDestroy
 * releases the client and clears the instance, so the next getInstance builds a new one.
 */
package com.lansazo.business.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.lansazo.business.bean.PositionEntity;
import com.lansazo.business.listener.OnLocationGetListener;

public class LocationTask implements AMapLocationListener {

    private static LocationTask instance;
    private final AMapLocationClient locationClient;
    private OnLocationGetListener onLocationGetListener;
    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    private LocationTask(Context context) {
        try {
            // Keeps the application context rather than the caller's, so the singleton holds no
            // activity. Whatever the client constructor throws is rethrown wrapped in a
            // RuntimeException.
            locationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        locationClient.setLocationListener(this);
    }

    public static LocationTask getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTask(context);
        }
        return instance;
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener,
                                         LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.onLocationGetListener = onLocationGetListener;
        this.onLocationChangedListener = onLocationChangedListener;
    }

    public void startSingleLocate() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-location mode delivers a single result and then stops. setNeedAddress fills the
        // province, city and address that onLocationChanged reads.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    public void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
        // Clearing the field lets getInstance create a new client, since this one can no longer be
        // used after its onDestroy.
        instance = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            onLocationGetListener.onLocationError(location.getErrorCode());
            return;
        }
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(location);
        }
        onLocationGetListener.onLocationGet(new PositionEntity(location.getLatitude(), location.getLongitude(),
                location.getProvince(), location.getCity(), location.getAddress()));
    }
}
