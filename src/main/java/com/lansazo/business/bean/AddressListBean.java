/*
 * Gson model of a response whose result is a list of address entries. Each entry carries the
 * province, city and district as both numeric ids and display names, along with contact details
 * and coordinates, and every value is read straight from its snake_case key.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("province_id")
        public Integer provinceId;
        @SerializedName("city_id")
        public Integer cityId;
        @SerializedName("owner_type")
        public String ownerType;
        @SerializedName("address")
        public String address;
        @SerializedName("district_name")
        public String districtName;
        /**
         * Boxed Integer: stays null when the key is absent, so compare it with a null-aware check.
         */
        @SerializedName("is_default")
        public Integer isDefault;
        @SerializedName("contact")
        public String contact;
        @SerializedName("phone")
        public String phone;
        /**
         * lng and lat are boxed Doubles; either one is null when the response omits it, so code
         * that maps coordinates must check both.
         */
        @SerializedName("lng")
        public Double lng;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("id")
        public Integer id;
        @SerializedName("owner_id")
        public Integer ownerId;
        @SerializedName("lat")
        public Double lat;
        @SerializedName("district_id")
        public Integer districtId;
        @SerializedName("name")
        public String name;
        @SerializedName("location_address")
        public String locationAddress;
        @SerializedName("province_name")
        public String provinceName;
        @SerializedName("updated_at")
        public String updatedAt;
    }
}
