/*
 * Gson request body that ties an is_invoiced flag, receipt and invoice image lists, and invoice
 * OCR data to an order id.
 */
package com.lansazo.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestRecycleImageBean {
    @SerializedName("order_id")
    public Integer orderId;
    @SerializedName("is_invoiced")
    public Integer isInvoiced;
    @SerializedName("receipt_images")
    public List<String> receiptImages;
    @SerializedName("invoice_images")
    public List<String> invoiceImages;
    /**
     * Written under the key invoice_ocr_result even though the field is named data.
     */
    @SerializedName("invoice_ocr_result")
    public InvoiceOCRBean.ResultBean.DataBean data;
}
