/*
 * Plain stand-in for the AMap location SDK's AMapLocationClient (com.amap.api:location, which needs a device and AMap's
 * servers), holding only the members the app calls. The device stands still at a fixed position, a setting that tries
 * and tests may change: the static fields below (default: 天河路, 广州市天河区). startLocation() reports it
 * asynchronously on the main thread, as the SDK does: once, or every 2 s until stopLocation(); with the error code 12
 * (and no position) while the app holds neither location permission. The privacy calls are accepted.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The device's position, reported by every location. */
    public static double deviceLatitude = 23.132191;
    public static double deviceLongitude = 113.327474;
    public static String deviceProvince = "广东省";
    public static String deviceCity = "广州市";
    public static String deviceAddress = "广东省广州市天河区天河路208号";

    private static final long INTERVAL_MILLIS = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    /**
     * Unlike the AMap SDK, whose constructor throws until the privacy show and agree calls are
     * made, this stub never checks them.
     */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        AMapLocation location = new AMapLocation("lbs");
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        } else {
            location.setLatitude(deviceLatitude);
            location.setLongitude(deviceLongitude);
            location.setAccuracy(30f);
            location.setTime(System.currentTimeMillis());
            if (option.isNeedAddress()) {
                location.setAddress(deviceProvince, deviceCity, deviceAddress);
            }
        }
        if (!option.isOnceLocation()) {
            handler.postDelayed(locate, INTERVAL_MILLIS);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
