/*
 * Gson model of a paged list response. result has page, size, total and pages plus an items list
 * whose fields match NewsDetailBean.ResultBean. Items are a separate class, though, so the two
 * can't be used in place of each other without copying fields one by one.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsListBean {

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
        /**
         * pages and total come straight from the response and are not worked out from size here.
         */
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {
            @SerializedName("sort")
            public Integer sort;
            @SerializedName("category_id")
            public Integer categoryId;
            @SerializedName("tag")
            public Integer tag;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("picture")
            public String picture;
            @SerializedName("app_show")
            public Integer appShow;
            @SerializedName("status")
            public Integer status;
            @SerializedName("type")
            public Integer type;
            @SerializedName("views")
            public Integer views;
            /**
             * Each list item carries its own content string, so a page of items holds every full
             * text it contains.
             */
            @SerializedName("content")
            public String content;
            @SerializedName("id")
            public Integer id;
            @SerializedName("title")
            public String title;
            @SerializedName("updated_at")
            public String updatedAt;
        }
    }
}
