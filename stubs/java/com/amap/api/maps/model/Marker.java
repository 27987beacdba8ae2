/*
 * Plain stand-in for the AMap map SDK's Marker (a native renderer that can't run here), holding only the members the
 * app calls.
 */
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private int pixelX;
    private int pixelY;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    /**
     * Only stores the pixels here, unlike the SDK, which pins the marker to that screen point.
     */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }
}
