/*
 * Gson model of a response that carries only a code and a message, with no result.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class CardSetDefaultBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
}
