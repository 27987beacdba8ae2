/*
 * Gson model of an invoice OCR response. Besides code and message it has a trace_id and a result
 * made of host, img and thumb strings plus a data block with the recognised fields. The
 * invoice-level fields are plain strings, while the commodity columns arrive as lists of row and
 * word pairs.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceOCRBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;
    /**
     * trace_id is copied as a plain string; nothing here reads it.
     */
    @SerializedName("trace_id")
    public String traceId;


    /**
     * Both data and the three string fields are null when the response leaves them out.
     */
    public static class ResultBean {
        @SerializedName("data")
        public DataBean data;
        @SerializedName("host")
        public String host;
        @SerializedName("img")
        public String img;
        @SerializedName("thumb")
        public String thumb;

        /**
         * Keys in this block are PascalCase, unlike the snake_case keys elsewhere, so each
         * SerializedName must match that case exactly.
         */
        public static class DataBean {
            @SerializedName("InvoiceTag")
            public String invoiceTag;
            @SerializedName("InvoiceDate")
            public String invoiceDate;
            @SerializedName("PurchaserName")
            public String purchaserName;
            @SerializedName("AmountInWords")
            public String amountInWords;
            /**
             * Amounts, tax and totals are kept as strings, so arithmetic on them needs parsing
             * first, which fails on blank or non-numeric text.
             */
            @SerializedName("AmountInFigures")
            public String amountInFigures;
            @SerializedName("TotalTax")
            public String totalTax;
            @SerializedName("Payee")
            public String payee;
            @SerializedName("InvoiceType")
            public String invoiceType;
            @SerializedName("SellerRegisterNum")
            public String sellerRegisterNum;
            @SerializedName("InvoiceCode")
            public String invoiceCode;
            @SerializedName("PurchaserBank")
            public String purchaserBank;
            @SerializedName("Province")
            public String province;
            @SerializedName("SellerAddress")
            public String sellerAddress;
            @SerializedName("Agent")
            public String agent;
            /**
             * Each commodity column is its own list of row and word pairs, so two columns can
             * differ in length; lining up entries means matching the row values.
             */
            @SerializedName("CommodityName")
            public List<CommodityNameBean> commodityName;
            @SerializedName("CommodityTaxRate")
            public List<CommodityTaxRateBean> commodityTaxRate;
            @SerializedName("InvoiceNum")
            public String invoiceNum;
            /**
             * With an element type of ?, Gson builds untyped elements such as maps, strings or
             * Doubles; commodityType further down works the same way.
             */
            @SerializedName("CommodityUnit")
            public List<?> commodityUnit;
            @SerializedName("InvoiceTypeOrg")
            public String invoiceTypeOrg;
            @SerializedName("Remarks")
            public String remarks;
            @SerializedName("CommodityAmount")
            public List<CommodityAmountBean> commodityAmount;
            @SerializedName("CheckCode")
            public String checkCode;
            @SerializedName("SellerName")
            public String sellerName;
            @SerializedName("City")
            public String city;
            @SerializedName("InvoiceCodeConfirm")
            public String invoiceCodeConfirm;
            @SerializedName("InvoiceNumConfirm")
            public String invoiceNumConfirm;
            @SerializedName("SellerBank")
            public String sellerBank;
            @SerializedName("PurchaserRegisterNum")
            public String purchaserRegisterNum;
            @SerializedName("PurchaserAddress")
            public String purchaserAddress;
            @SerializedName("Checker")
            public String checker;
            @SerializedName("CommodityPrice")
            public List<CommodityPriceBean> commodityPrice;
            @SerializedName("ServiceType")
            public String serviceType;
            @SerializedName("CommodityNum")
            public List<CommodityNumBean> commodityNum;
            @SerializedName("InvoiceNumDigit")
            public String invoiceNumDigit;
            @SerializedName("TotalAmount")
            public String totalAmount;
            @SerializedName("NoteDrawer")
            public String noteDrawer;
            @SerializedName("CommodityTax")
            public List<CommodityTaxBean> commodityTax;
            @SerializedName("CommodityType")
            public List<?> commodityType;
            @SerializedName("SheetNum")
            public String sheetNum;
            @SerializedName("Password")
            public String password;

            /**
             * The six commodity classes below share the same row and word shape but are separate
             * types, so an edit to one does not change the others.
             */
            public static class CommodityNameBean {
                /**
                 * Boxed Integer, so a row missing from the response comes back as null.
                 */
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }

            /**
             * Same two fields as CommodityNameBean, each filled from its own key.
             */
            public static class CommodityTaxRateBean {
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }

            public static class CommodityAmountBean {
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }

            public static class CommodityPriceBean {
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }

            public static class CommodityNumBean {
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }

            /**
             * Same row and word fields as the other commodity classes; it backs the CommodityTax
             * list.
             */
            public static class CommodityTaxBean {
                @SerializedName("row")
                public Integer row;
                @SerializedName("word")
                public String word;
            }
        }
    }
}
