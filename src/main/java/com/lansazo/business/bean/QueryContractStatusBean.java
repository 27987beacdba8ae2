/*
 * Gson data classes for a contract-status response whose result lists contracts, each reduced to a
 * contract type code and a status code. A missing contracts key leaves the list null, not empty.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryContractStatusBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("contracts")
        public List<ContractsBean> contracts;

        public static class ContractsBean {

            @SerializedName("contract_type")
            public Integer contractType;
            @SerializedName("status")
            public Integer status;

        }
    }
}
