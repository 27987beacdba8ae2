/*
 * Gson maps the code and message envelope strings plus a nested result whose only field is another
 * code string.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class ValidateVerifyCodeBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("code")
        public String code;
    }
}
