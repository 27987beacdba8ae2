/*
 * Gson model of a dictionary response: result is a list of named groups, each with a code and a
 * list of name, code and value items.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictionaryBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class ResultBean {

        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public String code;
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {
            @SerializedName("name")
            public String name;
            @SerializedName("code")
            public String code;
            @SerializedName("value")
            public String value;
            /**
             * Unlike the snake_case keys elsewhere, this key is camelCase; as a primitive boolean
             * it reads as false when the key is absent, and it can be set freely on the object.
             */
            @SerializedName("isChecked")
            public boolean isChecked;
        }
    }
}
