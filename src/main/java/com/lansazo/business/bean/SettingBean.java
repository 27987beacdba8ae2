/*
 * Gson maps a response into it: the code and message envelope strings plus a list of key/value
 * entries.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    /**
     * Both key and value are String fields, so Gson reads a JSON number or boolean in either one
     * as its text.
     */
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }
}
