/*
 * Plain stand-in for the AMap location SDK's AMapLocationListener (com.amap.api:location, which needs a device and
 * AMap's servers): the client hands each location to it on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
