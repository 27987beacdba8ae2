/*
 * Gson data classes for a paged contract-list response. The envelope holds code, message, trace_id
 * and result, and result holds the paging counters and one page of contracts in items. Each
 * contract has a type and a status, each given as a code and a display text, plus a URL, a number
 * and nested party objects for originator, signer and originator operator. Keys absent from the
 * JSON leave their fields null.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryContractListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    /**
     * Read as plain text, like code and message beside it.
     */
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("total")
        public Integer total;
        @SerializedName("page")
        public Integer page;
        @SerializedName("size")
        public Integer size;
        @SerializedName("pages")
        public Integer pages;
        /**
         * Null rather than empty when the items key is absent.
         */
        @SerializedName("items")
        public List<ItemsBean> items;

        /**
         * One contract row. type/typeText and status/statusText each arrive as a pair, and Gson
         * does not check that a code agrees with its text.
         */
        public static class ItemsBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("type")
            public Integer type;
            @SerializedName("type_text")
            public String typeText;
            @SerializedName("contract_url")
            public String contractUrl;
            @SerializedName("contract_no")
            public String contractNo;
            /**
             * OriginatorBean, SignerBean and OriginatorOperatorBean declare the same seven fields
             * but are separate classes. A value of one cannot be assigned to another, and a change
             * to the party JSON shape must be made in all three.
             */
            @SerializedName("originator")
            public OriginatorBean originator;
            @SerializedName("signer")
            public SignerBean signer;
            @SerializedName("originator_operator")
            public OriginatorOperatorBean originatorOperator;
            /**
             * Typed Object, not a party bean: Gson builds a LinkedTreeMap from a JSON object and
             * keeps null for JSON null, so its parts are reached by key instead of by field.
             */
            @SerializedName("signer_operator")
            public Object signerOperator;
            /**
             * changeTime and createdAt stay as the strings sent; no date parsing happens here.
             */
            @SerializedName("change_time")
            public String changeTime;
            @SerializedName("status")
            public Integer status;
            @SerializedName("status_text")
            public String statusText;
            @SerializedName("created_at")
            public String createdAt;

            public static class OriginatorBean {

                @SerializedName("id")
                public Integer id;
                @SerializedName("type")
                public Integer type;
                @SerializedName("type_text")
                public String typeText;
                /**
                 * Read as a String, so a numeric JSON value here becomes its text form, while id
                 * beside it is an Integer.
                 */
                @SerializedName("signer_id")
                public String signerId;
                @SerializedName("name")
                public String name;
                @SerializedName("id_no")
                public String idNo;
                @SerializedName("phone")
                public String phone;

            }

            public static class SignerBean {

                @SerializedName("id")
                public Integer id;
                @SerializedName("type")
                public Integer type;
                @SerializedName("type_text")
                public String typeText;
                @SerializedName("signer_id")
                public String signerId;
                @SerializedName("name")
                public String name;
                @SerializedName("id_no")
                public String idNo;
                @SerializedName("phone")
                public String phone;

            }

            public static class OriginatorOperatorBean {

                @SerializedName("id")
                public Integer id;
                @SerializedName("type")
                public Integer type;
                @SerializedName("type_text")
                public String typeText;
                @SerializedName("signer_id")
                public String signerId;
                @SerializedName("name")
                public String name;
                @SerializedName("id_no")
                public String idNo;
                @SerializedName("phone")
                public String phone;

            }
        }
    }
}
