/*
 * Gson data classes for a price response. The result holds an address, an is_common_tag flag and a
 * list of goods. Each goods entry gives three kinds of price, each as a number and as a display
 * text, plus a matching set of earlier before_ values. The text and numeric forms are parsed
 * separately, so nothing here keeps them consistent.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecycleOrderPriceBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("address")
        public AddressBean address;
        /**
         * A Boolean wrapper, so it stays null when the key is missing, and unboxing it into a
         * boolean then throws NullPointerException.
         */
        @SerializedName("is_common_tag")
        public Boolean isCommonTag;
        /**
         * Null, not empty, when region_goods is absent.
         */
        @SerializedName("region_goods")
        public List<RegionGoodsBean> regionGoods;

        /**
         * Not the same type as OrderDetailBean's AddressBean: this one has coordinates and region
         * names but no address_detail.
         */
        public static class AddressBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("phone")
            public String phone;
            @SerializedName("contact")
            public String contact;
            @SerializedName("address")
            public String address;
            @SerializedName("lat")
            public Double lat;
            @SerializedName("lng")
            public Double lng;
            @SerializedName("province_name")
            public String provinceName;
            @SerializedName("city_name")
            public String cityName;
            @SerializedName("district_name")
            public String districtName;

        }

        /**
         * Each price kind (purchase, ex_depot and depot) appears four times: current text, current
         * number, before text and before number, for example purchasePriceText beside
         * purchasePrice.
         */
        public static class RegionGoodsBean {

            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_unit")
            public String goodsUnit;
            @SerializedName("purchase_price_text")
            public String purchasePriceText;
            @SerializedName("ex_depot_price_text")
            public String exDepotPriceText;
            @SerializedName("depot_price_text")
            public String depotPriceText;
            @SerializedName("purchase_price")
            public Double purchasePrice;
            @SerializedName("ex_depot_price")
            public Double exDepotPrice;
            @SerializedName("depot_price")
            public Double depotPrice;
            /**
             * The before_ fields mirror the six current fields key by key; a missing before_ key
             * leaves only that one field null.
             */
            @SerializedName("before_purchase_price_text")
            public String beforePurchasePriceText;
            @SerializedName("before_ex_depot_price_text")
            public String beforeExDepotPriceText;
            @SerializedName("before_depot_price_text")
            public String beforeDepotPriceText;
            @SerializedName("before_purchase_price")
            public Double beforePurchasePrice;
            @SerializedName("before_ex_depot_price")
            public Double beforeExDepotPrice;
            @SerializedName("before_depot_price")
            public Double beforeDepotPrice;

        }
    }
}
