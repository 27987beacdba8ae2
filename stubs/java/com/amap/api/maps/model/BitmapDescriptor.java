/*
 * Plain stand-in for the AMap map SDK's BitmapDescriptor (a native renderer that can't run here): the image a marker
 * or the my-location layer would be drawn with, as a bitmap or a drawable resource id.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
