/*
 * Plain stand-in for the AMap search SDK's PoiItem (com.amap.api:search, which needs AMap's servers), holding only the
 * members the app calls plus the place's type, province, city and district that the search stand-in fills in.
 * Like the SDK's, getDistance() is the distance in metres from the search's centre (-1 without one) and toString()
 * is the title.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String typeCode = "";
    private String typeDes = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    PoiItem(PoiItem place, int distance) {
        this(place.poiId, place.latLonPoint, place.title, place.snippet);
        setPlace(place.typeCode, place.typeDes, place.provinceName, place.cityName, place.adName);
        this.distance = distance;
    }

    void setPlace(String typeCode, String typeDes, String provinceName, String cityName, String adName) {
        this.typeCode = typeCode;
        this.typeDes = typeDes;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
