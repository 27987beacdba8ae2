/*
 * Gson reads a response into it: the code and message envelope strings plus a result list.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryQuestionList {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    /**
     * result is a JSON array; each element becomes one ResultBean holding only an id and a title.
     */
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
    }
}
