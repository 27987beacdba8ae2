/*
 * Gson request body for store details: names, avatar, address, located address, coordinates,
 * region ids and a store photo list. It uses most of ShopInfoBean's keys and adds
 * location_address. Under Gson's default settings, null fields are left out.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestShopBean {

    @SerializedName("name")
    public String name;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("address")
    public String address;
    @SerializedName("location_address")
    public String locationAddress;
    @SerializedName("lng")
    public Double lng;
    @SerializedName("lat")
    public Double lat;
    @SerializedName("province_id")
    public Integer provinceId;
    @SerializedName("city_id")
    public Integer cityId;
    @SerializedName("district_id")
    public Integer districtId;
    @SerializedName("store_photos")
    public List<String> storePhotos;
}
