/*
 * Gson model of a response whose result is a list of banner entries with title, image source, link
 * data, sort order and status.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("slider_id")
        public Integer sliderId;
        @SerializedName("title")
        public String title;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("sort")
        public Integer sort;
        @SerializedName("href_type")
        public Integer hrefType;
        @SerializedName("href")
        public String href;
        @SerializedName("src")
        public String src;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, a
         * list, a string, a Double or null; callers must check the type before casting.
         */
        @SerializedName("regions")
        public Object regions;
        @SerializedName("query")
        public String query;
        @SerializedName("id")
        public Integer id;
        @SerializedName("status")
        public Integer status;
        @SerializedName("updated_at")
        public String updatedAt;
    }
}
