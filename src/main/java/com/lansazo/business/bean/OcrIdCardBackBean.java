/*
 * Gson model of an OCR response for the back of an ID card: result wraps host, img and thumb
 * strings and a data block with the expiry date, issue authority and issue date.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class OcrIdCardBackBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("data")
        public DataBean data;
        @SerializedName("host")
        public String host;
        @SerializedName("img")
        public String img;
        @SerializedName("thumb")
        public String thumb;

        /**
         * All three dates are plain strings, so formats are not checked here and parsing is left
         * to the caller.
         */
        public static class DataBean {
            @SerializedName("expiry_date")
            public String expiryDate;
            @SerializedName("issue_authority")
            public String issueAuthority;
            @SerializedName("issue_date")
            public String issueDate;
        }
    }
}
