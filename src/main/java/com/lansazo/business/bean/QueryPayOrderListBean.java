/*
 * Gson data classes for a paged list response whose items each carry an id, an order number, a
 * remark, a creation time and three amounts. The paging counters sit beside items in result, and
 * absent keys leave fields null.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryPayOrderListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("total")
        public Integer total;
        @SerializedName("page")
        public Integer page;
        @SerializedName("size")
        public Integer size;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("order_no")
            public String orderNo;
            @SerializedName("remark")
            public String remark;
            @SerializedName("amount")
            public Double amount;
            /**
             * amount, unPassedAmount and passedAmount are each read as sent; Gson does not check
             * that the passed and unpassed parts add up to amount.
             */
            @SerializedName("un_passed_amount")
            public Double unPassedAmount;
            @SerializedName("passed_amount")
            public Double passedAmount;
            @SerializedName("created_at")
            public String createdAt;

        }
    }
}
