/*
 * Gson model of an OCR response for the front of an ID card: result wraps host, img and thumb
 * strings and a data block with name, gender, ethnicity, birth date, address and ID number.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class OcrIdCardFrontBean {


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
         * Every field is a plain string, and each one is null when the response leaves out its
         * key.
         */
        public static class DataBean {
            @SerializedName("date_of_birth")
            public String dateOfBirth;
            @SerializedName("address")
            public String address;
            @SerializedName("gender")
            public String gender;
            /**
             * Kept as a String so the value is held exactly as received, with leading zeros kept
             * and no numeric overflow.
             */
            @SerializedName("id_number")
            public String idNumber;
            @SerializedName("name")
            public String name;
            @SerializedName("ethnicity")
            public String ethnicity;
        }
    }
}
