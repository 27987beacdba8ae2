/*
 * Plain stand-in for the AMap location SDK's AMapLocation (com.amap.api:location, which needs a device and AMap's
 * servers), holding only the members the app calls. Like the SDK's, it is an android.location.Location with an error
 * code (LOCATION_SUCCESS, or 12 when the app lacks the location permission) and the address parts.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String province = "";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }
}
