/*
 * Holds a fixed location made of coordinates, province, city and address, all set once in the
 * constructor. Getters cover every field except the address, which appears only in toString. That
 * output lists every field, e.g. PositionEntity{latitude=1.5, longitude=2.0, province='A',
 * city='B', address='C'}.
 */
package com.lansazo.business.bean;

public class PositionEntity {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String address;

    public PositionEntity(double latitude, double longitude, String province, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "PositionEntity{latitude=" + latitude + ", longitude=" + longitude + ", province='" + province
                + "', city='" + city + "', address='" + address + "'}";
    }
}
