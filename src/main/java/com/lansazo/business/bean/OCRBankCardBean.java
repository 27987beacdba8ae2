/*
 * Gson model of a bank card OCR response: result wraps host, img and thumb strings and a data
 * block with the card number, type, bank name, holder name and valid date.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class OCRBankCardBean {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;
    @SerializedName("trace_id")
    public String traceId;


    public static class ResultBean {
        @SerializedName("data")
        public DataBean data;
        @SerializedName("host")
        public String host;
        @SerializedName("img")
        public String img;
        @SerializedName("thumb")
        public String thumb;

        public static class DataBean {
            /**
             * Kept as a String; a 16 to 19 digit card number will not fit in an Integer, whose
             * limit is 2147483647 with 10 digits, and a string also keeps any leading zeros.
             */
            @SerializedName("bank_card_number")
            public String bankCardNumber;
            /**
             * Boxed Integer code, null when the key is absent.
             */
            @SerializedName("bank_card_type")
            public Integer bankCardType;
            @SerializedName("bank_name")
            public String bankName;
            @SerializedName("holder_name")
            public String holderName;
            @SerializedName("valid_date")
            public String validDate;
        }
    }
}
