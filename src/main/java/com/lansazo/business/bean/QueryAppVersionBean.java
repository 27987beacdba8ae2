/*
 * Gson maps the version-check response into code, message and a result. The result gives a version
 * string, a url, and an is_forced_update flag kept as a nullable Integer.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class QueryAppVersionBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("version")
        public String version;
        @SerializedName("url")
        public String url;
        @SerializedName("is_forced_update")
        public Integer isForcedUpdate;
    }
}
