package com.lansazo.business.common;

import android.app.Activity;

import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.view.loading.KProgressHUD;

import java.util.Map;

/**
 * Pays an order with the chosen payment method through the backend's payment provider and tells the listener how it
 * went: paid or not paid.
 */
public class PayUtil {
    /**
     * There is one instance for the whole app, so the listener below is shared. The last caller to
     * set it receives every result.
     */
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

    /** payType: the method's code, payMethodId its id; flag: where the payment was started (0 the wallet's recharge, 1 a Weex page). */
    public PayUtil pay(Activity activity, String orderNo, String payType, int payMethodId, int flag) {
        return pay(activity, orderNo, payType, payMethodId, flag, null);
    }

    /** As above, with the caller's progress overlay (dismissed when the provider has answered) instead of the subscriber's. */
    public PayUtil pay(Activity activity, String orderNo, String payType, int payMethodId, int flag, KProgressHUD pd) {
        RxRequestApi.getInstance().pay(orderNo, payType, payMethodId).subscribe(new ProgressSubscriber<BaseSuccessModel>(activity, pd == null) {
            @Override
            public void onNext(BaseSuccessModel model) {
                if (pd != null) {
                    pd.dismiss();
                }
                // The reply's data must be a map, or this cast throws. Any status other than the
                // string paid, including a missing one, is reported as failure.
                Object status = ((Map<?, ?>) model.getSuccess().getData()).get("status");
                if ("paid".equals(status)) {
                    onPayResultListener.succeed();
                } else {
                    onPayResultListener.failure();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The subscriber's own error handling runs before the caller's overlay is
                // dismissed and failure is reported.
                super.onError(e);
                if (pd != null) {
                    pd.dismiss();
                }
                onPayResultListener.failure();
            }
        });
        return this;
    }

    /**
     * Set this before any reply arrives, because onNext and onError call it without a null check.
     */
    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
    }
}
