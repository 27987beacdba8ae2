/*
 * Gson data classes for a response whose result describes one contract: a contract string, an H5
 * URL, a status given as a code plus display text, and a contract type code.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class QueryOrderSignBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("contract")
        public String contract;
        /**
         * Read as a plain string; nothing here checks that it is a URL.
         */
        @SerializedName("contract_h5_url")
        public String contractH5Url;
        @SerializedName("status")
        public Integer status;
        @SerializedName("status_text")
        public String statusText;
        @SerializedName("contract_type")
        public Integer contractType;

    }
}
