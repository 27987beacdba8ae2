/*
 * Gson request body for an address: id, contact, phone, free-text and located address,
 * coordinates, and province, city and district ids. Under Gson's default settings, fields left
 * null are left out of the JSON rather than sent as null.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class RequestAddressBean {

    @SerializedName("address_id")
    public Integer addressId;
    @SerializedName("contact")
    public String contact;
    @SerializedName("phone")
    public String phone;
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
}
