/*
 * Gson request body for an authentication submission. It holds an auth type, identity and store
 * fields, image references for front, back and business, and OCR results for the same three parts.
 * OcrResultBean nests one type per part, with personal fields for the front, issue and expiry
 * fields for the back, and a long set of business fields. Under Gson's default settings null
 * fields are left out, so an unset image or OCR part is simply absent from the JSON.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

public class RequestAuthInfoBean {

    /**
     * A String here, so Gson writes it as a JSON string, although OrderDetailBean reads auth_type
     * as an Integer.
     */
    @SerializedName("auth_type")
    public String authType;
    @SerializedName("cert_no")
    public String certNo;
    /**
     * This key also appears inside OcrResultBean.BusinessBean; the two fields are separate and are
     * set independently.
     */
    @SerializedName("unified_social_credit_code")
    public String unifiedSocialCreditCode;
    @SerializedName("name")
    public String name;
    @SerializedName("store_name")
    public String storeName;
    /**
     * CertImagesBean and OcrResultBean both key their parts by front, back and business, so each
     * image and its OCR result share a key name.
     */
    @SerializedName("cert_images")
    public CertImagesBean certImages;
    @SerializedName("ocr_result")
    public OcrResultBean ocrResult;


    public static class CertImagesBean {

        @SerializedName("front")
        public String front;
        @SerializedName("back")
        public String back;
        @SerializedName("business")
        public String business;
    }

    public static class OcrResultBean {

        @SerializedName("front")
        public FrontBean front;
        @SerializedName("back")
        public BackBean back;
        @SerializedName("business")
        public BusinessBean business;

        public static class FrontBean {

            @SerializedName("name")
            public String name;
            @SerializedName("gender")
            public String gender;
            @SerializedName("ethnicity")
            public String ethnicity;
            /**
             * Dates in the OCR results are plain strings, sent as set, with no format check.
             */
            @SerializedName("date_of_birth")
            public String dateOfBirth;
            @SerializedName("id_number")
            public String idNumber;
            @SerializedName("address")
            public String address;
        }

        public static class BackBean {

            @SerializedName("expiry_date")
            public String expiryDate;
            @SerializedName("issue_authority")
            public String issueAuthority;
            @SerializedName("issue_date")
            public String issueDate;
        }

        /**
         * Every field is a String, including capital amounts, so a value such as 500 is written as
         * "500" in quotes.
         */
        public static class BusinessBean {

            @SerializedName("company_name")
            public String companyName;
            @SerializedName("unified_social_credit_code")
            public String unifiedSocialCreditCode;
            @SerializedName("business_type")
            public String businessType;
            @SerializedName("address")
            public String address;
            @SerializedName("registered_capital")
            public String registeredCapital;
            @SerializedName("establishment_date")
            public String establishmentDate;
            @SerializedName("business_scope")
            public String businessScope;
            @SerializedName("legal_representative")
            public String legalRepresentative;
            @SerializedName("form_of_organization")
            public String formOfOrganization;
            @SerializedName("tax_registration_number")
            public String taxRegistrationNumber;
            @SerializedName("paid_in_capital")
            public String paidInCapital;
            @SerializedName("approval_date")
            public String approvalDate;
            @SerializedName("certificate_number")
            public String certificateNumber;
            @SerializedName("validity_period")
            public String validityPeriod;
            @SerializedName("start_date_of_validity")
            public String startDateOfValidity;
            @SerializedName("registration_authority")
            public String registrationAuthority;
        }
    }
}
