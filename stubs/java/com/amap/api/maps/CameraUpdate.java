/*
 * Plain stand-in for the AMap map SDK's CameraUpdate (a native renderer that can't run here): the new target and/or
 * zoom, each left as it is when null.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from) {
        // Zoom is not clamped here, unlike the SDK, which keeps it within the map's zoom range.
        return CameraPosition.fromLatLngZoom(target != null ? target : from.target, zoom != null ? zoom : from.zoom);
    }
}
