/*
 * Gson model of a paged response of wallet entries. result holds the page counters and the items
 * list, where each item records an amount, a wallet type, source and type codes, an operator name
 * and timestamps.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeDisbursementBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("page")
        public Integer page;
        @SerializedName("size")
        public Integer size;
        @SerializedName("total")
        public Integer total;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {
            @SerializedName("operator_name")
            public String operatorName;
            /**
             * source and type are boxed Integer codes and become null when absent; their meanings
             * are not defined here.
             */
            @SerializedName("source")
            public Integer source;
            @SerializedName("info")
            public String info;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("originator_no")
            public String originatorNo;
            /**
             * Boxed Double, so an amount of 0.1 is stored as the nearest binary double, and a
             * missing amount is null rather than 0.0.
             */
            @SerializedName("amount")
            public Double amount;
            @SerializedName("wallet_type")
            public String walletType;
            @SerializedName("id")
            public Integer id;
            @SerializedName("updated_at")
            public String updatedAt;
            @SerializedName("type")
            public Integer type;
        }
    }
}
