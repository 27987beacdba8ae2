/*
 * Gson reads an account profile response into it: the code and message envelope strings and one
 * result holding identity, store, region, address, coordinates, certification details, money
 * figures and order counts. The two nested classes map the cert_images and statics objects.
 * Numbers use boxed types, so a key missing from the JSON reads as null rather than zero.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("province_id")
        public Integer provinceId;
        @SerializedName("province_name")
        public String provinceName;
        @SerializedName("city_id")
        public Integer cityId;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("district_id")
        public Integer districtId;
        @SerializedName("district_name")
        public String districtName;
        @SerializedName("address")
        public String address;
        @SerializedName("location_address")
        public String locationAddress;
        /**
         * lat and lng are Double, so an absent coordinate is null rather than 0.0 and must be
         * checked before unboxing.
         */
        @SerializedName("lat")
        public Double lat;
        @SerializedName("lng")
        public Double lng;
        /**
         * store_photos is a JSON array of strings; a missing key leaves this list null, not empty.
         */
        @SerializedName("store_photos")
        public List<String> storePhotos;
        /**
         * These status and type codes are Integer, so a missing value stays null and is distinct
         * from 0.
         */
        @SerializedName("auth_status")
        public Integer authStatus;
        @SerializedName("auth_type")
        public Integer authType;
        @SerializedName("cert_status")
        public Integer certStatus;
        @SerializedName("cert_name")
        public String certName;
        @SerializedName("cert_no")
        public String certNo;
        @SerializedName("unified_social_credit_code")
        public String unifiedSocialCreditCode;
        @SerializedName("cert_images")
        public CertImagesBean certImages;
        /**
         * balance is read as text while sum_amount is a Double. Gson accepts a JSON number for
         * either, but a non-numeric string in sum_amount makes parsing fail.
         */
        @SerializedName("balance")
        public String balance;
        @SerializedName("sum_amount")
        public Double sumAmount;
        @SerializedName("statics")
        public StaticsBean statics;

        /**
         * Maps the cert_images object onto three strings named front, back and business.
         */
        public static class CertImagesBean {
            @SerializedName("front")
            public String front;
            @SerializedName("back")
            public String back;
            @SerializedName("business")
            public String business;
        }

        /**
         * Maps the statics object onto three Integer counts, bespeak, confirm and complete; each
         * is null when absent.
         */
        public static class StaticsBean {
            @SerializedName("bespeak")
            public Integer bespeak;
            @SerializedName("confirm")
            public Integer confirm;
            @SerializedName("complete")
            public Integer complete;
        }
    }
}
