/*
 * Gson model of a login response: result holds the access and refresh tokens with their expiry,
 * the audit status and basic account details.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class LoginBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        /**
         * Boxed Integer, so a missing audit_status is null and must be checked before any
         * comparison.
         */
        @SerializedName("audit_status")
        public Integer auditStatus;
        @SerializedName("refresh_token")
        public String refreshToken;
        /**
         * Boxed Integer taken as-is; its unit is not stated anywhere in this class.
         */
        @SerializedName("expires_in")
        public Integer expiresIn;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("id")
        public Integer id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("name")
        public String name;
    }
}
