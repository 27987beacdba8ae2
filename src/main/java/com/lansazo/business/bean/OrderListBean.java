/*
 * Gson data classes for a paged order-list response. The result holds one page of order summaries
 * in items, plus the counters total, page, size and pages. Each summary uses a subset of the keys
 * that OrderDetailBean reads, with its own nested invoice-status type, and absent keys leave
 * fields null.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        /**
         * Null rather than empty when items is missing from the JSON.
         */
        @SerializedName("items")
        public List<ItemsBean> items;
        /**
         * These paging counters are read as sent; nothing here checks them against the length of
         * items.
         */
        @SerializedName("total")
        public Integer total;
        @SerializedName("page")
        public Integer page;
        @SerializedName("size")
        public Integer size;
        @SerializedName("pages")
        public Integer pages;

        public static class ItemsBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("order_no")
            public String orderNo;
            @SerializedName("invoice_status")
            public InvoiceStatusBean invoiceStatus;
            @SerializedName("actual_amount")
            public Float actualAmount;
            /**
             * Declared Double in this list bean, while OrderDetailBean reads the same key as
             * Float.
             */
            @SerializedName("actual_pay_amount")
            public Double actualPayAmount;

            @SerializedName("weight")
            public Float weight;
            @SerializedName("appointed_weight")
            public Float appointedWeight;
            @SerializedName("status")
            public Integer status;
            @SerializedName("cancel_remark")
            public String cancelRemark;

            @SerializedName("created_at")
            public String createdAt;

            public static class InvoiceStatusBean {

                @SerializedName("code")
                public Integer code;
                @SerializedName("text")
                public String text;
            }

        }
    }
}
