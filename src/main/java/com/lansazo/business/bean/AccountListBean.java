/*
 * Gson model of a response holding a code, a message and a list of account entries in result, each
 * mapping snake_case JSON keys onto camelCase fields.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountListBean {


    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("bank_icon")
        public String bankIcon;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("card_no")
        public String cardNo;
        @SerializedName("business_name")
        public String businessName;
        /**
         * Boxed Integer, so a missing or null is_default stays null rather than 0; unboxing it
         * directly would then throw.
         */
        @SerializedName("is_default")
        public Integer isDefault;
        @SerializedName("id")
        public Integer id;
        @SerializedName("unionpay_no")
        public String unionpayNo;
        @SerializedName("updated_at")
        public String updatedAt;
    }
}
