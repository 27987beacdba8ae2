/*
 * Registers a new account with a phone number, a password and an SMS or voice verification code.
 * The input fields are bound through the public ObservableField members, and the methods that take
 * a View act as click handlers. Requesting a code starts a 60-second countdown that disables both
 * code buttons. Submitting registers the account and stores the returned user and account name. It
 * then sends the push registration ID to the server, opens the main screen and closes both this
 * screen and the login screen.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.databinding.ActivityRegisterOldBinding;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.weex.model.WeexPageParams;

import rx.Observable;
import rx.functions.Func1;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    public ObservableField<String> phoneStr = new ObservableField<>();
    public ObservableField<String> passStr = new ObservableField<>();
    public ObservableField<String> confirmPassStr = new ObservableField<>();
    public ObservableField<String> verifyCodeStr = new ObservableField<>();
    public ObservableField<Boolean> pactCheckFlag = new ObservableField<>();
    private ImageView backImg;

    private Button verifyCodeButton;
    private TextView verifyVoiceButton;
    private Button commitButton;

    private Context context = this;
    /**
     * False while the passwords are masked. setPassDisplay flips it after each switch, so the
     * first call reveals them.
     */
    private boolean passVisFlag;
    private ActivityRegisterOldBinding binding;

    private TextView pactText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_old);
        binding.setAty(this);
        backImg = findViewById(R.id.registerUI_backImg);
        verifyCodeButton = findViewById(R.id.registerUI_verifyCodeButton);
        verifyVoiceButton = findViewById(R.id.registerUI_verifyVoiceButton);

        backImg.setOnClickListener(this);


    }


    /**
     * True only when phone, password, confirmation and code are all non-empty, the password equals
     * the confirmation, and check is true. The isEmpty test on pass runs before equals, so a null
     * pass returns false instead of throwing.
     */
    public boolean canRegister(String phone,String pass,String confirm,String code,boolean check){
        return !TextUtils.isEmpty(phone)
                &&!TextUtils.isEmpty(confirm)
                &&!TextUtils.isEmpty(code)
                &&!TextUtils.isEmpty(pass)&& pass.equals(confirm)
                &&check;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the buttons after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs for 60 seconds with one tick per second. It is created with the activity and started by
     * each successful code request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeButton.setEnabled(false);
            verifyVoiceButton.setEnabled(false);
            // Shows the whole seconds left, truncated. For example, 45300 ms remaining shows 45.
            verifyCodeButton.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            verifyCodeButton.setEnabled(true);
            verifyVoiceButton.setEnabled(true);
            verifyCodeButton.setText("获取短信验证码");
        }
    };


    /**
     * Tag 0 requests an SMS code and any other value requests a voice code. Only a successful
     * response starts the countdown. Errors go to ErrorUils after the subscriber's own onError
     * handling.
     */
    private void initVerify(int tag) {
        if (tag == 0) {
            RxRequestApi.getInstance().registerSms(phoneStr.get()).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                @Override
                public void onNext(BaseSuccessModel baseSuccessModel) {
                    countDownTimer.start();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, null);
                }
            });
        } else {
            RxRequestApi.getInstance().registerVoice(phoneStr.get()).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                @Override
                public void onNext(BaseSuccessModel baseSuccessModel) {
                    countDownTimer.start();

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, null);
                }
            });
        }

    }

    public void initRegister(View view) {


        switch (view.getId()) {
            case R.id.registerUI_commitButton:
                // Only the password length is checked here. A null password counts as too short,
                // and the other fields go to the server as they are.
                if (passStr.get() == null || passStr.get().length() < 6) {
                    showToast("请输入长度不小于6位的密码");
                    return;
                }
                RxRequestApi.getInstance().register(phoneStr.get(), passStr.get(), verifyCodeStr.
                        get()).flatMap(new Func1<UserModel, Observable<BaseSuccessModel>>() {
                    @Override
                    public Observable<BaseSuccessModel> call(UserModel userModel) {
                        // Read before the stored user is reset. It is sent to the server once the
                        // new user has been saved.
                        String jpushID = JPushInterface.getRegistrationID(context);
                        // Clears any previous user state before the user returned by register is
                        // stored and saved.
                        UserModel.getInstance().reset();
                        UserModel.getInstance().setUserVo(userModel).save();
                        saveAccount(phoneStr.get());
                        return RxRequestApi.getInstance().setUserPusher(jpushID);
                    }
                }).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                    @Override
                    public void onNext(BaseSuccessModel baseSuccessModel) {
                        // Reached only after both register and setUserPusher succeed. The login
                        // activity is closed as well as this one.
                        IntentHelper.gotoMainAct(context);
                        AppManager.getInstance().finishActivity(LoginActivity.class);
                        finishMine();
                    }
                });

                break;
            // Opens the registration agreement as a Weex page built from its relative path.
            case R.id.registerUI_pactText:
                WeexPageParams params = new WeexPageParams();
                params.setName("protocol.register");
                params.setUrl(WeexPageUrl.getFullUrl("app/protocol/register.weex"));
                IntentHelper.gotoWeexAty(RegisterActivity.this, params);
                break;

            default:
                break;
        }

    }

    /**
     * Switches both password fields together between plain and masked text and swaps the eye icon
     * to match.
     */
    public void setPassDisplay(View view) {
        if (!passVisFlag) {
            binding.registerUIPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.registerUIConfirmPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.registerUIPasswordEditVisImg.setImageResource(R.mipmap.ic_pass_visible);
        } else {
            binding.registerUIPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.registerUIConfirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.registerUIPasswordEditVisImg.setImageResource(R.mipmap.ic_pass_invisible);
        }
        passVisFlag = !passVisFlag;
        binding.registerUIPassEdit.postInvalidate();
        binding.registerUIConfirmPassEdit.postInvalidate();
        // 切换后将EditText光标置于末尾
        Editable pwdEditable = binding.registerUIPassEdit.getText();
        Editable confirmPasswordEditable = binding.registerUIConfirmPassEdit.getText();
        // Selection.setSelection needs a Spannable, so each text is checked before the cast.
        if (pwdEditable instanceof Spannable) {
            Spannable spanText = (Spannable) pwdEditable;
            Selection.setSelection(spanText, pwdEditable.length());
        }
        if (confirmPasswordEditable instanceof Spannable) {
            Spannable spanText = (Spannable) confirmPasswordEditable;
            Selection.setSelection(spanText, confirmPasswordEditable.length());
        }
    }

    /**
     * Validates the phone before any request. An empty number shows one toast, and any length
     * other than 11 shows another, so a 10-digit number never reaches initVerify.
     */
    public void getCode(View view) {
        if (InputFormatUtils.isEmpty(phoneStr.get())) {
            showToast("请输入手机号码!");
            return;
        }

        if (phoneStr.get().length()!=11) {
            showToast("请输入正确的手机号码!");
            return;
        }
        switch (view.getId()) {
            case R.id.registerUI_verifyCodeButton:
                initVerify(0);
                break;
            case R.id.registerUI_verifyVoiceButton:
                initVerify(1);
                break;
            default:
                break;
        }

    }


    /**
     * Stores the phone under "account" and removes any stored "password". commit writes
     * synchronously before returning.
     */
    public void saveAccount(String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("account", account);
        edit.remove("password");
        edit.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.registerUI_backImg:
                finishMine();
                break;

            default:break;
        }

    }
}
