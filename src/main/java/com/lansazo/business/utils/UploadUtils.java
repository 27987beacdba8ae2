/*
 * Sends a single image file to one of six upload or OCR endpoints and reports the outcome to a
 * listener. Each method wraps the file as a multipart part named "file" and calls the matching
 * HttpManager request. The request runs on the RxJava io scheduler, and callbacks are delivered on
 * the Android main thread, so listener code may touch views. ApiSubscriber's onStart, onSuccess
 * and onFailure are forwarded to the listener. uploadInvoice is the only method that also sends
 * extra parameters.
 */
package com.lansazo.business.utils;

import android.text.TextUtils;

import com.lansazo.business.api.ApiSubscriber;
import com.lansazo.business.bean.InvoiceOCRBean;
import com.lansazo.business.bean.OCRBankCardBean;
import com.lansazo.business.bean.OcrBusinessLicenseBean;
import com.lansazo.business.bean.OcrIdCardBackBean;
import com.lansazo.business.bean.OcrIdCardFrontBean;
import com.lansazo.business.bean.UploadBean;
import com.lansazo.business.listener.OCRFileLoadListener;
import com.lansazo.business.net.HttpManager;
import com.lansazo.business.net.listener.FileLoadListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtils {
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    //上传文件服务器
    public static void uploadFile(File file, FileLoadListener fileLoadListener) {
        // The whole file becomes the request body. The server sees the part under the form name
        // "file" with the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.getInstance().uploadImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UploadBean>() {
                    @Override
                    public void onSuccess(UploadBean result) {
                        // Only the image path is forwarded to the listener. When the path is null
                        // or empty, no listener method is called for this response.
                        String filePath = result.result.img;
                        String host = result.result.host;
                        if (!TextUtils.isEmpty(filePath)) {
                            fileLoadListener.onImgOrFileSuccess(filePath);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The Throwable is not passed on, so onFail carries no error detail.
                        fileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        // Lets callers show progress before the response arrives.
                        fileLoadListener.onStart();
                    }

                    // The Disposable is not kept, so callers have no handle for cancelling the
                    // request.
                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

    /**
     * Uses the same flow as uploadFile against the ID-card front OCR endpoint. The parsed bean
     * goes to onIdCardFrontFileSuccess as a whole, with no check on its fields.
     */
    public static void uploadIdCardFront(File file, OCRFileLoadListener ocrFileLoadListener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.getInstance().ocrIdCardFront(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OcrIdCardFrontBean>() {
                    @Override
                    public void onSuccess(OcrIdCardFrontBean result) {
                        ocrFileLoadListener.onIdCardFrontFileSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ocrFileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        ocrFileLoadListener.onStart();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

    /**
     * Uses the same flow against the ID-card back OCR endpoint. The whole parsed bean goes to
     * onIdCardBackFileSuccess.
     */
    public static void uploadIdCardBack(File file, OCRFileLoadListener ocrFileLoadListener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.getInstance().ocrIdCardBack(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OcrIdCardBackBean>() {
                    @Override
                    public void onSuccess(OcrIdCardBackBean result) {
                        ocrFileLoadListener.onIdCardBackFileSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ocrFileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        ocrFileLoadListener.onStart();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

    /**
     * Uses the same flow against the business-licence OCR endpoint. The parsed result goes
     * unchanged to onBusinessLicenseSuccess.
     */
    public static void uploadBusinessLicense(File file, OCRFileLoadListener ocrFileLoadListener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.getInstance().ocrBusinessLicense(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OcrBusinessLicenseBean>() {
                    @Override
                    public void onSuccess(OcrBusinessLicenseBean result) {
                        ocrFileLoadListener.onBusinessLicenseSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ocrFileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        ocrFileLoadListener.onStart();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

    /**
     * Sends orderId under the key "order_id" in a parameter map alongside the file part. This is
     * the only upload here that takes extra parameters.
     */
    public static void uploadInvoice(File file, OCRFileLoadListener ocrFileLoadListener, int orderId) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        HttpManager.getInstance().ocrInvoice(body, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InvoiceOCRBean>() {
                    @Override
                    public void onSuccess(InvoiceOCRBean result) {
                        // The invoice result goes to its own callback, so one OCRFileLoadListener
                        // can serve several of these methods at once.
                        ocrFileLoadListener.onInvoiceFileSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ocrFileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        ocrFileLoadListener.onStart();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

    /**
     * Uses the same flow against the bank-card OCR endpoint. The whole parsed bean goes to
     * onBankCardSuccess.
     */
    public static void uploadBankOCR(File file, OCRFileLoadListener ocrFileLoadListener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpManager.getInstance().ocrBankCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OCRBankCardBean>() {
                    @Override
                    public void onSuccess(OCRBankCardBean result) {
                        ocrFileLoadListener.onBankCardSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every method here shares this onFail path, so a listener used for
                        // several uploads cannot tell which request failed.
                        ocrFileLoadListener.onFail();
                    }

                    @Override
                    public void onStart() {
                        ocrFileLoadListener.onStart();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                });
    }

}
