/*
 * Plain stand-in for the AMap map SDK's LocationSource (a native renderer that can't run here): the map activates it
 * with the listener that takes the locations for its my-location layer.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
