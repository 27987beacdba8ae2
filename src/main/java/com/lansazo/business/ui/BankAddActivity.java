/*
 * Screen for adding a bank card. At start it fetches the user's certification record and shows the
 * name in a field the user cannot edit. The bank is chosen on a separate list screen, started for
 * a result under BANK_CHOOSE_CODE. The province and city come from a bottom dialog. The add button
 * checks the inputs in a fixed order and then posts them to bankStore. On success it sends an
 * EventBus event tagged "mRefreshAccountList" and closes. Both requests share one isLoading flag,
 * so a tap on add while the name is still loading is silently ignored.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BankListModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserCertificationModel;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.AreaBottomDialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Handles every click through a single onClick switch on the view id, so each listener registered
 * in onCreate must have a matching case.
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    private LinearLayout cardTypeLayout;
    private TextView cardTypeTx;
    private EditText cardNoEdit;
    private LinearLayout cityLayout;
    private TextView cityTx;
    private TextView nameTx;
    private EditText phoneEdit;
    private Button addButton;

    private Context context = this;
    /**
     * Shared by initCertificationData and initCommitData. It is set before a request and cleared
     * only in that request's onNext or onError, which keeps one request in flight at a time.
     */
    private boolean isLoading;
    /**
     * Request code passed to IntentHelper.gotoBankListAct and matched again in onActivityResult.
     * Both sides read this field, so changing it keeps them in step.
     */
    public static int BANK_CHOOSE_CODE = 101;

    /**
     * Null until the user picks a bank on the list screen. The add button rejects an empty value
     * before anything is sent.
     */
    private String bankNameStr;
    /**
     * Filled only by the area dialog callback. Both values are sent to the server exactly as the
     * dialog supplied them.
     */
    private String provinceStr;
    private String cityStr;

    private AreaBottomDialog areaBottomDialog;//地区选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_add);
        backImg = findViewById(R.id.accountAddUI_backImg);
        cardTypeLayout = findViewById(R.id.accountAddUI_cardTypeLayout);
        cardTypeTx = findViewById(R.id.accountAddUI_cardTypeTx);
        cardNoEdit = findViewById(R.id.accountAddUI_cardNoTx);
        cityLayout = findViewById(R.id.accountAddUI_cityLayout);
        cityTx = findViewById(R.id.accountAddUI_cityTx);
        nameTx = findViewById(R.id.accountAddUI_nameTx);
        phoneEdit = findViewById(R.id.accountAddUI_phoneTx);
        addButton = findViewById(R.id.accountAddUI_addButton);

        backImg.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        //认证信息
        initCertificationData();
    }


    /**
     * Loads the certified name once from onCreate. The response chain success → data is
     * dereferenced without null checks, so a reply missing either object throws inside onNext, and
     * isLoading is never reset.
     */
    private void initCertificationData() {
        if (!isLoading) {
            isLoading = true;
            RxRequestApi.getInstance()
                    .getUserCertification()
                    .subscribe(new ProgressSubscriber<UserCertificationModel>(BankAddActivity.this) {
                        @Override
                        public void onNext(UserCertificationModel mUserCertificationModel) {
                            UserCertificationModel.Success.DataBean bean = mUserCertificationModel
                                    .getSuccess()
                                    .getData();
                            nameTx.setText(bean.getName());
                            isLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            ErrorUils.httpError(e, context, null);
                        }
                    });
        }
    }

    /**
     * Called only after onClick has validated every field. It sends the five form keys bank,
     * card_number, province, mobile and city. Card number and mobile are trimmed again here, while
     * the bank, province and city strings go out as stored.
     */
    private void initCommitData() {
        if (!isLoading) {
            isLoading = true;
            Map<String, String> fields = new HashMap<String, String>();
            String cardNumber = cardNoEdit.getText().toString().trim();
            fields.put("bank", bankNameStr);
            fields.put("card_number", cardNumber);
            fields.put("province", provinceStr);
            fields.put("mobile", phoneEdit.getText().toString().trim());
            fields.put("city", cityStr);
            RxRequestApi.getInstance()
                    .bankStore(fields)
                    .subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                        @Override
                        public void onNext(BaseSuccessModel mBaseSuccessModel) {
                            String msg = mBaseSuccessModel.getSuccess().getMessage();
                            showToast(msg);
                            // Posts an empty string under the tag. Only subscribers registered for
                            // "mRefreshAccountList" react, so the tag must match the receiving
                            // screen's subscription exactly.
                            EventBus.getDefault().post("", "mRefreshAccountList");
                            // The flag is cleared before finishMine, so the guard is released even
                            // though the screen is closing.
                            isLoading = false;
                            finishMine();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            ErrorUils.httpError(e, context, null);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only when both the request code and RESULT_OK match. Backing out of the
        // list screen therefore keeps any bank chosen earlier.
        if (requestCode == BANK_CHOOSE_CODE && resultCode == RESULT_OK) {
            // Reads the Serializable extra under key "bank", which BankListActivity puts from its
            // adapter row. The key and the DataBean type must stay the same on both screens.
            BankListModel.Success.DataBean dataBean = (BankListModel.Success.DataBean) data.getSerializableExtra("bank");
            bankNameStr = dataBean.getName();
            cardTypeTx.setText(bankNameStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountAddUI_backImg:
                finishMine();
                break;
            case R.id.accountAddUI_cardTypeLayout:
                IntentHelper.gotoBankListAct(this, BANK_CHOOSE_CODE);
                break;
            case R.id.accountAddUI_cityLayout:
                // A new dialog is built on each tap, so earlier selections are not restored inside
                // the dialog itself.
                areaBottomDialog = new AreaBottomDialog(this);
                areaBottomDialog.setPayChildMode(1);//设置选省市
                areaBottomDialog.setOnSelectAreaListener(new AreaBottomDialog.OnSelectAreaListener() {
                    @Override
                    public void onSelectAreaName(String provinceName, String cityName, String districtName, String townName) {
                        // Both names are stored even when empty. The add button then reports the
                        // missing one.
                        provinceStr = provinceName;
                        cityStr = cityName;
                        StringBuffer buffer = new StringBuffer();
                        if (!InputFormatUtils.isEmpty(provinceStr)) {
                            buffer.append(provinceStr);
                        }
                        // The city is appended after a space only if it is non-empty, differs from
                        // the province and is not the literal "吉林". For example, province "A" with
                        // city "B" shows "A B", while province "A" with city "A" shows just "A".
                        if (!InputFormatUtils.isEmpty(cityStr) && !"吉林".equals(cityStr) && !cityStr.equals(provinceStr)) {
                            buffer.append(" ");
                            buffer.append(cityStr);
                        }
                        cityTx.setText(buffer.toString());
                    }

                    @Override
                    public void onSelectAreaId(String provinceId, String cityId, String districtId, String townId) {

                    }
                });
                areaBottomDialog.show();
                break;
            case R.id.accountAddUI_addButton:
                // Checks run top to bottom and only the first failure is reported. A missing card
                // number is shown as an error on the field itself, and every other failure as a
                // toast.
                String cardNoStr = cardNoEdit.getText().toString().trim();
                String phoneStr = phoneEdit.getText().toString().trim();
                if (InputFormatUtils.isEmpty(bankNameStr)) {
                    showToast("请选择账户类型");
                } else if (InputFormatUtils.isEmpty(cardNoStr)) {
                    cardNoEdit.setError("请填写银行卡号！");
                } else if (InputFormatUtils.isEmpty(provinceStr)) {
                    showToast("请选择开户行地址");
                } else if (InputFormatUtils.isEmpty(cityStr)) {
                    showToast("请选择开户行地址");
                } else if (InputFormatUtils.isEmpty(phoneStr)) {
                    showToast("请填写银行预留手机号");
                } else if (!InputFormatUtils.isMobile(phoneStr)) {
                    showToast("手机号格式错误");
                } else {
                    initCommitData();
                }
                break;
        }
    }
}
