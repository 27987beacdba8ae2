/*
 * Gson maps a response whose result is a list of entries, each pairing a status number with a
 * count held as a String.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryPayOrderTabBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("status")
        public Integer status;
        @SerializedName("count")
        public String count;
    }
}
