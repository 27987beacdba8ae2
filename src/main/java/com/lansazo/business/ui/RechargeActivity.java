/*
 * Lets the user enter a recharge amount, pick one payment method from a list the server sends, and
 * pay. onCreate loads the methods with checkoutPayment("1"), keeps the full list in checkListData
 * and inflates one row per method through setLayout. Checking a row marks only that method as
 * selected and rebuilds every row. The commit button first creates a recharge order with
 * getRechargeStore, then passes its order number to PayUtil for the selected method. The outcome
 * arrives either through the PayUtil listener or as a broadcast read by
 * WeiXinPayBroadcastReceiver. A success dialog posts an updateWallet event before closing the
 * screen.
 */
package com.lansazo.business.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.feiyu.library.util.KLoger;
import com.feiyu.library.witget.dialog.NormalDialog;
import com.feiyu.library.witget.dialog.listener.OnBtnClickL;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.common.PayUtil;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.CheckoutPaymentEntity;
import com.lansazo.business.model.RechargeStoreEntity;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class RechargeActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private Context context = this;

    private ImageView backImg;
    private EditText moneyEdit;
    private LinearLayout linearLayoutPayment;
    private Button commitButton;
    private IntentFilter intentFilter;// 创建一个过滤器
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired so the
     * receiver is neither leaked nor unregistered twice.
     */
    private WeiXinPayBroadcastReceiver localReceiver;// 创建广播接受者的对象

    /**
     * Filled once from the checkout response before any row is inflated. setLayout,
     * onCheckedChanged and the commit loop all read and change the checkSelect flags of these same
     * objects.
     */
    private List<CheckoutPaymentEntity.Success.DataBean> checkListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        intentFilter = new IntentFilter("com.lansazo.business.weixinpay");// 匹配的action，
        // 要跟发送动态广播时的一致，
        // 这样才能收到广播
        localReceiver = new WeiXinPayBroadcastReceiver();
        registerReceiver(localReceiver, intentFilter);
        backImg = findViewById(R.id.rechargeUI_backImg);
        moneyEdit = findViewById(R.id.rechargeUI_moneyEdit);
        linearLayoutPayment = findViewById(R.id.linear_payment);
        commitButton = findViewById(R.id.rechargeUI_commitButton);
        backImg.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KLoger.d("============beforeTextChanged>>");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLoger.d("============onTextChanged>>");
            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                KLoger.d("====>>>>>>>" + str);
                // Runs before the truncation below, so the enabled state is first computed from
                // the text as typed. The delete then re-enters afterTextChanged and computes it
                // again.
                updateCommitButton();
                int dotindex = str.indexOf(".");
                // Keeps at most two digits after the first dot, and only when the dot is not the
                // first character. Example: "12.345" has dotindex 2 and 6 - 2 - 1 = 3 decimals, so
                // delete(5, 6) drops the "5" and leaves "12.34". That edit fires this watcher
                // again, which now finds two decimals and stops. Each pass removes one character,
                // so a pasted "1.2345" is trimmed over repeated callbacks to "1.23".
                if (dotindex > 0) {
                    if ((str.length() - dotindex - 1) > 2) {
                        s.delete(dotindex + 3, dotindex + 4);
                    }
                }
            }
        });
        RxRequestApi.getInstance().checkoutPayment("1").flatMap(new Func1<CheckoutPaymentEntity, Observable<CheckoutPaymentEntity.Success.DataBean>>() {
            @Override
            public Observable<CheckoutPaymentEntity.Success.DataBean> call(CheckoutPaymentEntity checkoutPaymentEntity) {
                // Stored before the list is flattened, so the whole list is in place when onNext
                // builds the first row and when the user toggles a checkbox.
                checkListData = checkoutPaymentEntity.getSuccess().getData();
                return Observable.from(checkoutPaymentEntity.getSuccess().getData());
            }
        }).subscribe(new ProgressSubscriber<CheckoutPaymentEntity.Success.DataBean>(this) {
            @Override
            public void onNext(CheckoutPaymentEntity.Success.DataBean success) {
                setLayout(success);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechargeUI_backImg:
                finishMine();
                break;

            case R.id.rechargeUI_commitButton:
                // Starts one order-and-pay chain for each entry whose checkSelect is true. After
                // any checkbox change only one entry is selected. If none is selected, the click
                // does nothing.
                for (CheckoutPaymentEntity.Success.DataBean checkList : checkListData) {
                    if (checkList.isCheckSelect()) {
                        RxRequestApi.getInstance().getRechargeStore(moneyEdit.getText().toString()).
                                subscribe(new ProgressSubscriber<RechargeStoreEntity>(this) {
                                    @Override
                                    public void onNext(RechargeStoreEntity payResultModel) {
                                        String order_no = payResultModel.getSuccess().getData().getOrder_no();
                                        // The order number from the recharge response ties this
                                        // payment to the order just created. checkList.getId()
                                        // must be a numeric string because Integer.valueOf parses
                                        // it.
                                        PayUtil.getInstance().
                                               pay(RechargeActivity.this, order_no,checkList.getCode(),Integer.valueOf(checkList.getId()),0).
                                                setOnPayResultListener(new PayUtil.OnPayResultListener() {
                                            @Override
                                            public void succeed() {
                                                openMessageDialog("充值成功", null, "您已成功充值" + moneyEdit.getText().toString() + "元", "知道了");
                                            }

                                            @Override
                                            public void dispose() {
                                                showToast("正在处理...");
                                            }

                                            @Override
                                            public void failure() {
                                                showToast("支付宝支付失败");
                                            }
                                        });
                                    }
                                });
                    }
                }


                break;
            default:
                break;
        }
    }


    /**
     * Inflates one payment row and appends it to linear_payment. A method whose recommend is "1"
     * starts selected, and recommend is then set to "0". Later rebuilds from onCheckedChanged
     * therefore follow checkSelect and do not force the recommended method back on.
     */
    private void setLayout(CheckoutPaymentEntity.Success.DataBean dataBean) {
        View mView = LayoutInflater.from(this).inflate(R.layout.ide_payment, null);
        TextView paymentTitle = mView.findViewById(R.id.tv_payment_title);
        ImageView paymentImg = mView.findViewById(R.id.img_payment);
        TextView paymentDescription = mView.findViewById(R.id.tv_payment_description);
        final CheckBox checkBox = mView.findViewById(R.id.cb_au_xsd);
        if (dataBean.getRecommend().equals("1")) {
            dataBean.setCheckSelect(true);
            checkBox.setChecked(true);
            dataBean.setRecommend("0");
        } else {
            checkBox.setChecked(dataBean.isCheckSelect());
        }
        paymentDescription.setText(dataBean.getDescription());
        paymentTitle.setText(dataBean.getName());
        // The checkbox id is the payment id, and this is how onCheckedChanged finds the matching
        // entry. The id must parse as an integer.
        checkBox.setId(Integer.valueOf(dataBean.getId()));
        // Attached after setChecked so that setting the initial state does not call
        // onCheckedChanged. That call would rebuild the list from inside this method.
        checkBox.setOnCheckedChangeListener(this);
        paymentTitle.setText(dataBean.getName());
        Glide.with(this)
                .load(dataBean.getIcon())
                .into(paymentImg);
        linearLayoutPayment.addView(mView);
    }

    /**
     * Shows a dialog that touching outside cannot dismiss. Its cancel button closes it, posts an
     * EventBus event tagged "updateWallet" and finishes the activity.
     */
    private void openMessageDialog(String title, Integer showImg, String content, String cancel) {
        final MessageDialog dialog = new MessageDialog(context, showImg, title, content, cancel);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                dialog.dismiss();
                EventBus.getDefault().post("", "updateWallet");
                finishMine();
            }
        });
    }

    //设置输入字符为空时，按钮不可用；不为空时，可用
    private void updateCommitButton() {
        if (!InputFormatUtils.isEmpty(moneyEdit.getText().toString())) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts like a radio group: the entry whose id equals the toggled checkbox id becomes
        // selected and every other entry is cleared. This happens whether the box was checked or
        // unchecked.
        for (int i = 0; i < checkListData.size(); i++) {
            KLoger.d("===onCheckedChanged============>>" + checkListData.get(i).getId() +"----"+ buttonView.getId());
            if (checkListData.get(i).getId().equals(String.valueOf(buttonView.getId()))) {
                checkListData.get(i).setCheckSelect(true);
            } else {
                checkListData.get(i).setCheckSelect(false);
            }
        }
        // Every row is discarded and rebuilt from checkListData so each checkbox shows the new
        // flags. Removing the rows first keeps them from being duplicated.
        linearLayoutPayment.removeAllViews();
        for (CheckoutPaymentEntity.Success.DataBean dataBean : checkListData) {
            setLayout(dataBean);
        }
    }

    /**
     * Reads the outcome from the "data" extra. "succeed" reloads the user info and shows the
     * success dialog. "cancel" shows a failure dialog whose button finishes the activity. Any
     * other value is ignored.
     */
    public class WeiXinPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("data");
            if ("succeed".equals(action)) {
                UserModel.readUserNewInfo();
                openMessageDialog("充值成功", null, "您已成功充值" + moneyEdit.getText().toString() + "元", "知道了");
            } else if ("cancel".equals(action)) {
                final NormalDialog dialog = new NormalDialog(RechargeActivity.this);
                dialog.titleTextColor(getResources().getColor(R.color.app_button_bg));
                dialog.style(1);
                dialog.titleLineHeight(0.5f);
                dialog.content("微信支付失败!").
                        contentTextSize(18f).btnNum(1).btnText("确定").show();

                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localReceiver);
    }
}
