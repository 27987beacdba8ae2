/*
 * Abstract base for OCR upload callbacks whose methods all have empty bodies, so a subclass
 * overrides only the events it needs. These are start, byte progress, failure, and one success
 * hook per document kind, each carrying its parsed bean.
 */
package com.lansazo.business.listener;

import com.lansazo.business.bean.InvoiceOCRBean;
import com.lansazo.business.bean.OCRBankCardBean;
import com.lansazo.business.bean.OcrBusinessLicenseBean;
import com.lansazo.business.bean.OcrIdCardBackBean;
import com.lansazo.business.bean.OcrIdCardFrontBean;

/**
 * OCR 文件加载监听器，子类重写需要的回调即可
 */
public abstract class OCRFileLoadListener {

    /**
     * Called when loading starts.
     */
    public void onStart() {
    }

    /**
     * Called to report loading progress.
     */
    public void onProgressUpdate(long currentBytes, long totalBytes, boolean done) {
    }

    /**
     * Called when loading failed.
     * 失败
     */
    public void onFail() {
    }


    /**
     * Front and back of an ID card report through separate methods with different bean types.
     */
    public void onIdCardBackFileSuccess(OcrIdCardBackBean ocrIdCardResult) {
    }

    public void onIdCardFrontFileSuccess(OcrIdCardFrontBean ocrIdCardResult) {
    }

    public void onBankCardSuccess(OCRBankCardBean ocrbankCardResult) {
    }

    public void onBusinessLicenseSuccess(OcrBusinessLicenseBean ocrbusinessLicense){}

    public void onInvoiceFileSuccess(InvoiceOCRBean ocrbusinessLicense){}

}
