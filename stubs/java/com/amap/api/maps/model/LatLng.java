/*
 * Plain stand-in for the AMap map SDK's LatLng (a native renderer that can't run here), holding only the members the
 * app calls. Like the SDK's, it clamps the latitude to [-90, 90] and wraps the longitude into [-180, 180).
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = -180 <= longitude && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
