/*
 * Gson request body for a paged list query: a filter holding a category id, plus page and size.
 * Null values are left out under Gson's default settings.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class RequestNewsListByIdBean {
    @SerializedName("filter")
    public FilterBean filter;
    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size;

    public static class FilterBean {

        @SerializedName("category_id")
        public Integer categoryId;
    }
}
