/*
 * Runs payments started from Weex scripts and reports the outcome back to them. showPayDialog lets
 * the user pick a payment method from a JSON list and then calls the private orderPay, while the
 * public orderPay pays straight away with a method the script names and shows a spinner. Both hand
 * the payment to PayUtil and keep the script's callbacks in fields, which PayUtil's listener,
 * WeiXinPayBroadcastReceiver and onActivityResult later invoke, so a newer payment replaces the
 * callbacks of an older one. isShowDialog blocks a second public orderPay until a result arrives
 * or the activity resumes.
 */
package com.lansazo.business.weex.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.feiyu.library.util.KLoger;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.common.PayUtil;
import com.lansazo.business.model.CheckoutPaymentEntity;
import com.lansazo.business.view.PayTypeDialog;
import com.lansazo.business.view.loading.KProgressHUD;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModule extends WXModule {


    /**
     * The context the receiver was registered on, kept so onActivityDestroy can unregister from
     * that same context.
     */
    private Context aty;


    private KProgressHUD pd;


    /**
     * Callbacks of the most recent payment; each showPayDialog or public orderPay call overwrites
     * both.
     */
    private JSCallback successCallback;
    private JSCallback errorCallback;


    @JSMethod()
    public void showPayDialog(String json, final String orderNo, JSCallback successCallback, JSCallback errorCallback) {


        this.successCallback = successCallback;
        this.errorCallback = errorCallback;

        // The same parsed data list fills the dialog and is indexed by the clicked position, so a
        // position maps straight to its entry.
        final CheckoutPaymentEntity.Success payList = JSON.parseObject(json, CheckoutPaymentEntity.Success.class);

        final List<CheckoutPaymentEntity.Success.DataBean> entity = payList.getData();

        final PayTypeDialog payTypeDialog = new PayTypeDialog(mWXSDKInstance.getContext(), entity);
        payTypeDialog.show();
        payTypeDialog.setOnItemClickListener(new MRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, int statueId, View... pvs) {


                CheckoutPaymentEntity.Success.DataBean dataBean = entity.get(position);
                payTypeDialog.dismiss();

                // The entry's code becomes payType and its id becomes payMethodId, which must be
                // numeric because orderPay parses it with Integer.valueOf.
                orderPay(orderNo, dataBean.getCode(), dataBean.getId());


            }
        });

    }


    private void orderPay(String orderNo, final String payType, String payMethodId) {
        aty = mWXSDKInstance.getUIContext();

        // For wxpay a receiver is registered before the payment starts, since that outcome arrives
        // as a broadcast.
        if ("wxpay".equals(payType)) {
            IntentFilter filter = new IntentFilter("com.lansazo.business.weixinpay");
            localReceiver = new WeiXinPayBroadcastReceiver();
            aty.registerReceiver(localReceiver, filter);
        }
        // A non-numeric payMethodId throws NumberFormatException here, before PayUtil is reached.
        PayUtil.getInstance().pay((Activity) aty, String.valueOf(orderNo), payType, Integer.valueOf(payMethodId), 1).setOnPayResultListener(new PayUtil.OnPayResultListener() {
            @Override

            public void succeed() {
                // The flag passed depends on the route: false from PayUtil's listener, true from
                // the broadcast and activity-result routes.
                successCallback.invoke(false);
            }

            @Override
            public void failure() {
                errorCallback.invoke(false);
            }

            @Override
            public void dispose() {
            }
        });
    }


    /**
     * Set by the public orderPay and cleared by any result route or by onActivityResume; the
     * showPayDialog route never sets it.
     */
    private boolean isShowDialog = false;

    @JSMethod
    public void orderPay(String orderNo, final String payType, String payMethodId, JSCallback successCallback, JSCallback errorCallback) {
        // A call during a payment returns without showing anything or invoking either callback.
        if (isShowDialog)
            return;

        pd = KProgressHUD.create(mWXSDKInstance.getContext());
        pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        pd.show();

        isShowDialog = true;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        if ("wxpay".equals(payType)) {
            aty = mWXSDKInstance.getUIContext();

            IntentFilter filter = new IntentFilter("com.lansazo.business.weixinpay");
            localReceiver = new WeiXinPayBroadcastReceiver();
            aty.registerReceiver(localReceiver, filter);
        }


        // The spinner is passed to PayUtil; this module never dismisses it itself.
        PayUtil.getInstance().pay((Activity) mWXSDKInstance.getContext(), String.valueOf(orderNo), payType, Integer.valueOf(payMethodId), 1, pd).setOnPayResultListener(new PayUtil.OnPayResultListener() {
            @Override
            public void succeed() {
                isShowDialog = false;
                KLoger.d("====================================succeed?");
                successCallback.invoke(false);
            }

            // dispose only lifts the guard and reports nothing to the script.
            @Override
            public void dispose() {
                isShowDialog = false;
            }

            @Override
            public void failure() {
                isShowDialog = false;
                KLoger.d("====================================成功回调failure?");
                errorCallback.invoke(false);
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        // Unregisters only when a receiver was registered, which happens only after a wxpay
        // payment.
        if (aty != null && localReceiver != null)
            aty.unregisterReceiver(localReceiver);
        super.onActivityDestroy();
    }


    private WeiXinPayBroadcastReceiver localReceiver;

    /**
     * The data extra decides the outcome: succeed goes to successCallback, failure and cancel go
     * to errorCallback, and any other value only lifts the guard.
     */
    public class WeiXinPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isShowDialog = false;
            String tag = intent.getStringExtra("data");

            if ("succeed".equals(tag)) {
                successCallback.invoke(true);
            } else if ("failure".equals(tag)) {
                errorCallback.invoke(true);
            } else if ("cancel".equals(tag)) {
                errorCallback.invoke(true);
            }
        }
    }


    /**
     * 处理支付页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a pay_result extra are ignored. The value is compared ignoring case, so
        // SUCCESS counts as success, and any other value changes nothing.
        if (data == null || !data.hasExtra("pay_result")) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {

            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // An unparsable result_data is caught here and the payment is still reported as a
                // success.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");

                } catch (JSONException e) {
                }
            }
            isShowDialog = false;
            successCallback.invoke(true);
        } else if (str.equalsIgnoreCase("fail")) {
            isShowDialog = false;
            errorCallback.invoke(true);

        } else if (str.equalsIgnoreCase("cancel")) {
            isShowDialog = false;
            errorCallback.invoke(true);
        }


    }

    @Override
    public void onActivityResume() {

        super.onActivityResume();
        // Resuming the activity lifts the guard even if no result came, so orderPay can be called
        // again after the user returns from another screen.
        isShowDialog = false;
    }

}
