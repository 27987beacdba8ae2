/*
 * Gson data classes for an order-detail response. The envelope holds code, message and result, and
 * result holds one order: its amounts, weights, nested company, address and business objects,
 * invoice flags, image lists, goods records and log entries. Gson fills each public field from its
 * @SerializedName key. Every field is a boxed or reference type, so a key missing from the JSON
 * leaves its field null instead of a default value.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailBean {

    /**
     * Declared as String, and Gson's string adapter also accepts a bare JSON number here, so both
     * 200 and "200" arrive as the text 200.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    /**
     * Null when the JSON has no result key or sends result as null; callers reach every order
     * field through this object, so check it first.
     */
    @SerializedName("result")
    public ResultBean result;

    /**
     * The order object found under result; each nested type below mirrors one JSON object or array
     * inside it.
     */
    public static class ResultBean {

        @SerializedName("id")
        public Integer id;
        @SerializedName("order_no")
        public String orderNo;
        @SerializedName("business_id")
        public Integer businessId;
        @SerializedName("region_id")
        public Integer regionId;
        @SerializedName("company")
        public CompanyBean company;
        @SerializedName("department_id")
        public Integer departmentId;
        /**
         * The four amount fields are Float, which keeps about seven significant digits: 12345.67
         * reads back unchanged, but longer decimals are rounded when parsed.
         */
        @SerializedName("actual_amount")
        public Float actualAmount;
        @SerializedName("actual_pay_amount")
        public Float actualPayAmount;
        @SerializedName("deduct_amount")
        public Float deductAmount;
        @SerializedName("total_amount")
        public Float totalAmount;
        @SerializedName("weight")
        public Double weight;
        @SerializedName("appointed_weight")
        public Float appointedWeight;
        @SerializedName("address")
        public AddressBean address;
        /**
         * Kept as a single String; if the JSON sends an array or object here, Gson fails the whole
         * parse with a JsonSyntaxException instead of skipping this field.
         */
        @SerializedName("attachments")
        public String attachments;
        @SerializedName("status")
        public Integer status;
        @SerializedName("cancel_remark")
        public String cancelRemark;
        @SerializedName("business")
        public BusinessBean business;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;
        /**
         * Typed Object, so Gson picks the runtime type from the JSON: a string becomes String, a
         * number Double, an object a LinkedTreeMap, an array an ArrayList, and JSON null stays
         * null.
         */
        @SerializedName("deleted_at")
        public Object deletedAt;
        @SerializedName("invoice_subsidy")
        public Double invoiceSubsidy;
        /**
         * invoice_status and is_invoiced each arrive as an object holding a numeric code and a
         * display text; their two nested types have the same fields but are separate classes.
         */
        @SerializedName("invoice_status")
        public InvoicedStatusBean invoiceStatus;
        @SerializedName("is_invoiced")
        public IsInvoicedBean isInvoiced;
        /**
         * These image lists are null, not empty, when their key is absent, so check for null
         * before iterating.
         */
        @SerializedName("receipt_images")
        public List<String> receiptImages;
        @SerializedName("invoice_images")
        public List<String> invoiceImages;
        /**
         * One RecordsBean per element of the records array, in the order the JSON lists them.
         */
        @SerializedName("records")
        public List<RecordsBean> records;
        @SerializedName("log")
        public List<LogBean> log;

        public static class CompanyBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
        }

        public static class AddressBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
            @SerializedName("contact")
            public String contact;
            @SerializedName("address_detail")
            public String addressDetail;
        }

        public static class BusinessBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("mobile")
            public String mobile;
            @SerializedName("name")
            public String name;
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("province_id")
            public Integer provinceId;
            @SerializedName("province_name")
            public String provinceName;
            @SerializedName("city_id")
            public Integer cityId;
            @SerializedName("city_name")
            public String cityName;
            @SerializedName("district_id")
            public Integer districtId;
            @SerializedName("district_name")
            public String districtName;
            @SerializedName("address")
            public String address;
            /**
             * Same Object mapping as deletedAt: the JSON shape decides whether this becomes a map,
             * list, String, Double or null.
             */
            @SerializedName("statics")
            public Object statics;
            @SerializedName("auth_status")
            public Integer authStatus;
            @SerializedName("auth_type")
            public Integer authType;
            @SerializedName("cert_type")
            public Integer certType;
            @SerializedName("cert_name")
            public String certName;
            @SerializedName("cert_no")
            public String certNo;
            @SerializedName("lat")
            public Double lat;
            @SerializedName("lng")
            public Double lng;
            @SerializedName("cert_status")
            public Integer certStatus;
            @SerializedName("created_at")
            public String createdAt;
            /**
             * Declared String, so a numeric balance such as 12.5 arrives as the text "12.5" and
             * must be parsed before any arithmetic.
             */
            @SerializedName("balance")
            public String balance;
            @SerializedName("cert_images")
            public Object certImages;
            @SerializedName("audit_message")
            public String auditMessage;
            @SerializedName("authentic_id")
            public Integer authenticId;
            @SerializedName("store_photos")
            public List<String> storePhotos;
        }

        public static class InvoicedStatusBean {

            @SerializedName("code")
            public Integer code;
            @SerializedName("text")
            public String text;
        }

        public static class IsInvoicedBean {

            @SerializedName("code")
            public Integer code;
            @SerializedName("text")
            public String text;
        }

        public static class RecordsBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("order_id")
            public Integer orderId;
            @SerializedName("goods_id")
            public Integer goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            /**
             * qty and weight are Float while price and totalAmount are Double; each is read as
             * sent, and nothing here derives totalAmount from qty and price.
             */
            @SerializedName("qty")
            public Float qty;
            @SerializedName("weight")
            public Float weight;
            @SerializedName("price")
            public Double price;
            @SerializedName("total_amount")
            public Double totalAmount;
            @SerializedName("is_unit")
            public Integer isUnit;
        }

        /**
         * One element of the log array; its times stay as the strings sent, with no date parsing.
         */
        public static class LogBean {

            @SerializedName("id")
            public Integer id;
            @SerializedName("order_id")
            public Integer orderId;
            @SerializedName("operator_id")
            public Integer operatorId;
            @SerializedName("operator_type")
            public String operatorType;
            @SerializedName("action")
            public String action;
            @SerializedName("status")
            public Integer status;
            @SerializedName("remark")
            public String remark;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;
        }
    }
}
