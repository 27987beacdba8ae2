/*
 * Gson fills it from a JSON response: the code and message envelope strings, plus a result object
 * carrying a title and a content string.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class QueryProtocolBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }
}
