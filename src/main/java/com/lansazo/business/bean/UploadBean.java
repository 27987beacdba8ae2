/*
 * Gson maps the code and message envelope strings plus a result of three strings, host, img and
 * thumb, each null when the JSON lacks that key.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class UploadBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("host")
        public String host;
        @SerializedName("img")
        public String img;
        @SerializedName("thumb")
        public String thumb;
    }
}
