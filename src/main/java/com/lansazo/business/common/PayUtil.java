package com.lansazo.business.common;

import android.app.Activity;

import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;

import java.util.Map;

/**
 * Pays an order with the chosen payment method through the backend's payment provider and tells the listener how it
 * went: paid, not paid, or still being processed.
 */
public class PayUtil {
    private static PayUtil instance;
    private OnPayResultListener onPayResultListener;

    public interface OnPayResultListener {
        void succeed();

        void failure();

        void dispose();
    }

    public static synchronized PayUtil getInstance() {
        if (instance == null) {
            instance = new PayUtil();
        }
        return instance;
    }

    /** payType: the method's code, payMethodId its id; flag: where the payment was started (0 the wallet's recharge). */
    public PayUtil pay(Activity activity, String orderNo, String payType, int payMethodId, int flag) {
        RxRequestApi.getInstance().pay(orderNo, payType, payMethodId).subscribe(new ProgressSubscriber<BaseSuccessModel>(activity) {
            @Override
            public void onNext(BaseSuccessModel model) {
                Object status = ((Map<?, ?>) model.getSuccess().getData()).get("status");
                if ("paid".equals(status)) {
                    onPayResultListener.succeed();
                } else if ("unpaid".equals(status)) {
                    onPayResultListener.failure();
                } else {
                    onPayResultListener.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onPayResultListener.failure();
            }
        });
        return this;
    }

    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
    }
}
