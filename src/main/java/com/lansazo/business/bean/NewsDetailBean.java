/*
 * Gson model of a single-item detail response. It has code, message, trace_id and a result holding
 * one entry with its title, picture, content, category id, counters and status flags.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class NewsDetailBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;
    @SerializedName("trace_id")
    public String traceId;

    public static class ResultBean {

        @SerializedName("category_id")
        public Integer categoryId;
        @SerializedName("sort")
        public Integer sort;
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
        /**
         * Boxed Integer, so a missing view count is null rather than 0.
         */
        @SerializedName("views")
        public Integer views;
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
        @SerializedName("updated_at")
        public String updatedAt;
        /**
         * The content string is stored exactly as received, and nothing in this class parses or
         * shortens it.
         */
        @SerializedName("content")
        public String content;
    }
}
