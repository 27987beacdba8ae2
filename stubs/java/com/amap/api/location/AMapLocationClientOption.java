/*
 * Plain stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api:location, which needs a device and
 * AMap's servers), holding only the members the app calls: a single or a continuous (every 2 s, as the SDK's
 * default interval) location, with or without the address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
