/*
 * Plain stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api:search, which needs AMap's servers), holding
 * only the members the app calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String formatAddress) {
        this.province = province;
        this.city = city;
        this.formatAddress = formatAddress;
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final String getFormatAddress() {
        return formatAddress;
    }
}
