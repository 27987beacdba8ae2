/*
 * Gson model of a paged bank list response. result carries page, size, total and pages counters
 * plus the items of the current page, each with a name, an icon and an id.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListBean {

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
            /**
             * Mapped from the key create_at, not created_at as in the other beans; the name must
             * match the response exactly, or the field stays null.
             */
            @SerializedName("create_at")
            public String createAt;
            @SerializedName("name")
            public String name;
            @SerializedName("icon")
            public String icon;
            @SerializedName("id")
            public Integer id;
            @SerializedName("updated_at")
            public String updatedAt;
        }
    }
}
