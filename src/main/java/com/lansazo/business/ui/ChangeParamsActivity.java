/*
 * Lets the user edit one text value and submit it, with the integer extra paramsCode choosing
 * which field is changed. initViews reads paramsCode and an optional prefill string from the
 * launching Intent, sets the title, hint and button label for that mode, and enables the commit
 * button only while the field is non-empty. onClick sends the text through the request that
 * matches the mode. The two edit modes then call UserModel.readUserNewInfo and close the screen.
 * The coupon mode shows the server's message, posts three tagged EventBus refresh events and
 * closes. EventBus registration in onCreate is balanced by unregistration in onDestroy.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.databinding.ActivityChangeParamBinding;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.viewModel.UserViewModel;

import org.simple.eventbus.EventBus;

/**
 * 提交修改店铺名称、联系人、优惠码等操作  0店铺名称  1联系人  2兑换优惠码
 */
public class ChangeParamsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lets the anonymous subscribers below pass the activity to ErrorUils.httpError and
     * ProgressSubscriber without qualifying this.
     */
    private Context context = this;

    private ImageView backImg;
    private TextView titleName;
    private EditText nameEdit;
    private Button commitButton;
    private boolean isLoading;

    private UserViewModel mineViewmodel;

    /**
     * Set once in initViews and read again in onClick. Any value other than 0, 1 or 2 leaves the
     * title, hint and label as the layout has them, and makes a commit click send nothing.
     */
    private int paramsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is filled from the cached UserModel data before setUser, so the bound
        // views see the current user from their first layout.
        ActivityChangeParamBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_change_param);
        mineViewmodel = UserViewModel.getInstance();
        mineViewmodel.setUserData(UserModel.getInstance().getSuccess().getData());
        binding.setUser(mineViewmodel);
        // Paired with the unregister call in onDestroy; keep the two matched if either method
        // changes.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        titleName = findViewById(R.id.changeParamsUI_titleName);
        backImg = findViewById(R.id.changeParamsUI_backImg);
        nameEdit = findViewById(R.id.changeParamsUI_editName);
        commitButton = findViewById(R.id.changeParamsUI_commitButton);

        // A missing extra yields 0, so the screen falls back to the store-name mode.
        paramsCode = getIntent().getIntExtra("paramsCode", 0);
        String resultStr = getIntent().getStringExtra("resultStr");

        if (paramsCode == 0) {
            titleName.setText("店铺名称");
            nameEdit.setHint("请输入店铺名称");
            commitButton.setText("确认修改");
        } else if (paramsCode == 1) {
            titleName.setText("联系人");
            nameEdit.setHint("请输入联系人姓名");
            commitButton.setText("确认修改");
        } else if (paramsCode == 2) {
            titleName.setText("优惠码");
            nameEdit.setHint("请输入优惠码");
            commitButton.setText("兑换");
        }

        // Prefills the current value and puts the cursor after its last character; a 6-character
        // value leaves the cursor at index 6.
        if (!InputFormatUtils.isEmpty(resultStr)) {
            nameEdit.setText(resultStr);
            nameEdit.setSelection(resultStr.length());
        }

        // Attached after the prefill, so the setText above does not run it. Until the first edit,
        // the button's enabled state is whatever the layout sets.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so clearing the field disables the button and typing
                // one character enables it again.
                if (!InputFormatUtils.isEmpty(s.toString())) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
            }
        });

        backImg.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeParamsUI_backImg:
                finishMine();
                break;
            case R.id.changeParamsUI_commitButton:
                // 提交编辑  0店铺名称  1联系人  2兑换优惠码
                final String s = nameEdit.getText().toString();
                // The text is read once at click time. Each mode subscribes with a
                // ProgressSubscriber, and each onError runs the superclass handler before
                // ErrorUils.httpError.
                if (paramsCode == 0) {
                    RxRequestApi.getInstance().updateUserStore(s)
                            .subscribe(new ProgressSubscriber<BaseModel>(this) {
                                @Override
                                public void onNext(BaseModel baseModel) {
                                    // The response body is not inspected. Success only triggers
                                    // UserModel.readUserNewInfo and closes the screen, and the
                                    // contact-name branch below does the same.
                                    UserModel.readUserNewInfo();
                                    finishMine();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorUils.httpError(e, context, null);
                                }
                            });

                } else if (paramsCode == 1) {
                    RxRequestApi.getInstance().updateOwnerName(s)
                            .subscribe(new ProgressSubscriber<BaseModel>(this) {
                                @Override
                                public void onNext(BaseModel baseModel) {
                                    UserModel.readUserNewInfo();
                                    finishMine();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorUils.httpError(e, context, null);
                                }
                            });
                } else if (paramsCode == 2) {
                    RxRequestApi.getInstance().couponRecharge(nameEdit.getText().toString())
                            .subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {

                                @Override
                                public void onNext(BaseSuccessModel baseModel) {
                                    // The coupon mode uses BaseSuccessModel so the server's
                                    // message can be shown. It then posts an empty-string event
                                    // under three tags, so subscribers registered for those tags
                                    // can reload before this screen closes.
                                    showToast(baseModel.getSuccess().getMessage());
                                    EventBus.getDefault().post("", "mRefreshCouponAbleList");//刷新 优惠券可用列表
                                    EventBus.getDefault().post("", "mRefreshCouponList");
                                    EventBus.getDefault().post("", "mRefreshUserFragment"); // 刷新我的fragment
                                    finishMine();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorUils.httpError(e, context, null);
                                }

                            });
                }


                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, balancing the register call made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
