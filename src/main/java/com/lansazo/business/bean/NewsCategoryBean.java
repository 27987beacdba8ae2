/*
 * Gson model of a response whose result is a list of categories, each with an id, code, name, sort
 * order, type and visibility flag.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsCategoryBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * Boxed Integer read from app_show; null when the key is missing.
         */
        @SerializedName("app_show")
        public Integer appShow;
        @SerializedName("code")
        public String code;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("sort")
        public Integer sort;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("type")
        public Integer type;
    }
}
