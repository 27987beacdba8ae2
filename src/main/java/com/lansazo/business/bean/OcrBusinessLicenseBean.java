/*
 * Gson model of a business licence OCR response. result carries host, img and thumb strings and a
 * data block with the recognised licence fields. Every data field is a string, including the
 * capital amounts and the dates, so callers parse them when they need numbers or dates, and a
 * field the response leaves out stays null.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class OcrBusinessLicenseBean {


    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultBean result;
    @SerializedName("trace_id")
    public String traceId;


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
         * Every field here is a plain string mapped from its own snake_case key; Gson does no date
         * or number conversion on them.
         */
        public static class DataBean {
            @SerializedName("tax_registration_number")
            public String taxRegistrationNumber;
            @SerializedName("certificate_number")
            public String certificateNumber;
            /**
             * paid_in_capital and registered_capital are kept as raw text, so any unit or
             * separator in the value stays inside the string.
             */
            @SerializedName("paid_in_capital")
            public String paidInCapital;
            @SerializedName("unified_social_credit_code")
            public String unifiedSocialCreditCode;
            @SerializedName("form_of_organization")
            public String formOfOrganization;
            @SerializedName("company_name")
            public String companyName;
            /**
             * validity_period and start_date_of_validity are separate keys, and each is read on
             * its own with no check that they agree.
             */
            @SerializedName("validity_period")
            public String validityPeriod;
            @SerializedName("registered_capital")
            public String registeredCapital;
            @SerializedName("business_type")
            public String businessType;
            @SerializedName("start_date_of_validity")
            public String startDateOfValidity;
            @SerializedName("address")
            public String address;
            @SerializedName("business_scope")
            public String businessScope;
            @SerializedName("registration_authority")
            public String registrationAuthority;
            @SerializedName("approval_date")
            public String approvalDate;
            @SerializedName("legal_representative")
            public String legalRepresentative;
            @SerializedName("establishment_date")
            public String establishmentDate;
        }
    }
}
