/*
 * Runs three password flows picked by the paramsCode extra: changing the login password, changing
 * the payment password, or resetting a forgotten password. initViews sets the title, decides
 * whether the phone field is editable, and sets the input type of both password fields for the
 * mode; modes 0 and 1 fill the phone with the stored user's mobile. The two code buttons request
 * an SMS or a voice code and start one shared 60-second countdown that disables both. The activity
 * watches all four fields and enables commit only when all are filled and the passwords match.
 * onClick then rechecks the inputs with length rules before calling the mode's request. The
 * countdown is cancelled in onDestroy.
 */
package com.lansazo.business.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;

/**
 * 修改登录   支付密码,处理忘记密码  0.修改登录密码  1.修改支付密码   2.忘记密码
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Lets the anonymous subscribers and the SharedPreferences lookup use the activity without
     * qualifying this.
     */
    private Context context = this;

    private ImageView backImg;
    private TextView titleName;
    private EditText phoneEdit, passEdit, confirmPassEdit, verifyCodeEdit;
    private Button verifyCodeButton, commitButton;
    private ImageView passVisImg;
    private TextView verifyVoiceButton;  //语音

    /**
     * Snapshots of the fields, refreshed on each code or commit click. initVerify reads phoneStr,
     * so phoneStr must be assigned before that call.
     */
    private String phoneStr, passStr, confirmPassStr, verifyCodeStr;
    private boolean passVisFlag;   // false密码不可见  true密码可见

    private int paramsCode;

    //获取验证码倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs roughly once a second. It keeps both code buttons disabled and shows the whole
        // seconds left by integer division, so 59400 ms left shows 59.
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeButton.setEnabled(false);
            verifyVoiceButton.setEnabled(false);
            verifyCodeButton.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        // After the full 60 seconds, both buttons are enabled again and the SMS label is restored.
        @Override
        public void onFinish() {
            verifyCodeButton.setEnabled(true);
            verifyVoiceButton.setEnabled(true);
            verifyCodeButton.setText("获取短信验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initViews();
    }

    private void initViews() {
        // Defaults to 0 when absent. It picks the title, the field setup and the commit request,
        // and it is also passed with every code request.
        paramsCode = getIntent().getIntExtra("paramsCode", 0);
        titleName = findViewById(R.id.changePassUI_titleName);
        backImg = findViewById(R.id.changePassUI_backImg);
        phoneEdit = findViewById(R.id.changePassUI_phoneEdit);
        passEdit = findViewById(R.id.changePassUI_passEdit);
        confirmPassEdit = findViewById(R.id.changePassUI_confirmPassEdit);
        // Modes 0 and 1 show this stored user's mobile and lock the field. Mode 2 leaves it
        // editable for the user to type; mode 0's request does not send the phone at all.
        UserModel userModel = UserModel.getInstance().read();

        if (paramsCode == 0) {
            titleName.setText("修改登录密码");
            phoneEdit.setEnabled(false);
            passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            phoneEdit.setText(userModel.getSuccess().getData().getMobile());
        } else if (paramsCode == 1) {
            titleName.setText("修改支付密码");
            phoneEdit.setEnabled(false);
            // The payment password uses a numeric password input type, while modes 0 and 2 use a
            // text password type.
            passEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmPassEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            phoneEdit.setText(userModel.getSuccess().getData().getMobile());
        } else if (paramsCode == 2) {
            titleName.setText("忘记密码");
            passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            phoneEdit.setEnabled(true);
        }
        passVisImg = findViewById(R.id.changePassUI_passwordEdit_visImg);
        verifyCodeEdit = findViewById(R.id.changePassUI_verifyCodeEdit);
        verifyCodeButton = findViewById(R.id.changePassUI_verifyCodeButton);
        verifyVoiceButton = findViewById(R.id.changePassUI_verifyVoiceButton);
        commitButton = findViewById(R.id.changePassUI_commitButton);
        backImg.setOnClickListener(this);
        passVisImg.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        verifyVoiceButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // The activity is the watcher for all four fields, so typing in any of them recomputes the
        // commit button state in afterTextChanged.
        phoneEdit.addTextChangedListener(this);
        passEdit.addTextChangedListener(this);
        confirmPassEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changePassUI_backImg:
                finishMine();
                break;
            // The SMS button sends verification type "0" and the voice button sends "1". Both
            // share one countdown, so starting either disables both.
            case R.id.changePassUI_verifyCodeButton:
                phoneStr = phoneEdit.getText().toString();
                if (InputFormatUtils.isEmpty(phoneStr)) {
                    phoneEdit.setError("请输入手机号码");
                    return;
                }
                // The countdown starts before the request is sent and is not stopped on error. The
                // buttons therefore stay disabled for the full minute whatever the outcome.
                countDownTimer.start();
                initVerify("0");
                break;
            case R.id.changePassUI_verifyVoiceButton:
                phoneStr = phoneEdit.getText().toString();
                if (InputFormatUtils.isEmpty(phoneStr)) {
                    phoneEdit.setError("请输入手机号码");
                    return;
                }
                countDownTimer.start();
                initVerify("1");
                break;
            case R.id.changePassUI_passwordEdit_visImg:
                // A false passVisFlag means the text is hidden. The first tap shows both fields as
                // plain text and swaps the icon, and the next tap hides them again; the flag flips
                // only after the views are updated.
                if (!passVisFlag) {
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passVisImg.setImageResource(R.mipmap.ic_pass_visible);
                } else {
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passVisImg.setImageResource(R.mipmap.ic_pass_invisible);
                }
                passVisFlag = !passVisFlag;
                passEdit.postInvalidate();
                confirmPassEdit.postInvalidate();
                // After the transformation change, each field's cursor is moved to the end of its
                // text so typing continues after the last character. EditText text is an Editable,
                // which is Spannable.
                CharSequence passText = passEdit.getText();
                CharSequence againText = confirmPassEdit.getText();
                if (passText instanceof Spannable) {
                    Spannable spText = (Spannable) passText; //获得密码框中的text
                    Selection.setSelection(spText, spText.length());//将输入框焦点设置在text最后
                }
                if (againText instanceof Spannable) {
                    Spannable spText = (Spannable) againText; //获得密码框中的text
                    Selection.setSelection(spText, spText.length());//将输入框焦点设置在text最后
                }
                break;
            case R.id.changePassUI_commitButton:
                // Every input is rechecked in a fixed order, and the first failure stops the click
                // with a toast. For example, a 7-digit phone fails the 11-character check before
                // the password is looked at.
                phoneStr = phoneEdit.getText().toString();
                passStr = passEdit.getText().toString();
                confirmPassStr = confirmPassEdit.getText().toString();
                verifyCodeStr = verifyCodeEdit.getText().toString();
                if (InputFormatUtils.isEmpty(phoneStr)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phoneStr.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (InputFormatUtils.isEmpty(passStr)) {
                    showToast("请输入密码");
                    return;
                }
                // The general minimum for every mode. Mode 1 narrows it to exactly 6 further down.
                if (passStr.length() < 6) {
                    showToast("请输入长度不小于6位的密码");
                    return;
                }
                if (InputFormatUtils.isEmpty(confirmPassStr)) {
                    showToast("请确认密码");
                    return;
                }
                if (InputFormatUtils.isEmpty(verifyCodeStr)) {
                    showToast("请输入验证码");
                    return;
                }
                // A false result from formatConfirmPass stops here with the mismatch toast.
                // afterTextChanged already keeps the button disabled in that case, so this mainly
                // repeats the guard.
                if (!InputFormatUtils.formatConfirmPass(passStr, confirmPassStr)) {
                    showToast("两次密码输入不一致");
                    return;
                }
                if (paramsCode == 0) {
                    // The login password change sends only the new password and the code; neither
                    // the phone nor the confirmation is sent.
                    RxRequestApi.getInstance().updateUserPassword(passStr, verifyCodeStr)
                            .subscribe(new ProgressSubscriber<BaseSuccessModel>(this) {
                                @Override
                                public void onNext(BaseSuccessModel baseModel) {
                                    showToast(baseModel.getSuccess().getMessage());
                                    // The saved account and password keys are blanked with a
                                    // synchronous commit before the login screen is opened.
                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                    SharedPreferences.Editor editor = sp.edit();//写入
                                    editor.putString("account", "");
                                    editor.putString("password", "");
                                    editor.commit();
                                    IntentHelper.gotoLoginAct(context, false);
                                    // Called after the login screen has been started, passing
                                    // LoginActivity.class to AppManager.finishOtherActivity.
                                    AppManager.getInstance().finishOtherActivity(LoginActivity.class);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorUils.httpError(e, context, null);
                                }
                            });

                } else if (paramsCode == 1) {
                    // Combined with the minimum of 6 above, this makes the payment password
                    // exactly 6 characters: 5 fails earlier and 7 fails here.
                    if (passStr.length() != 6) {
                        showToast("请输入长度6位的支付密码");
                        return;
                    }
                    // Arguments go in the order code, password, confirmation; on success the
                    // message is shown and only this screen closes.
                    RxRequestApi.getInstance().updateUserPayPassword(verifyCodeStr, passStr, confirmPassStr)
                            .subscribe(new ProgressSubscriber<BaseSuccessModel>(this) {
                                @Override
                                public void onNext(BaseSuccessModel baseModel) {
                                    showToast(baseModel.getSuccess().getMessage());
                                    finishMine();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorUils.httpError(e, context, null);
                                }
                            });

                } else if (paramsCode == 2) {
                    // The reset sends the phone number as the user typed it, because mode 2 is the
                    // only mode where that field is editable.
                    RxRequestApi.getInstance().resetUserPassword(phoneStr, passStr, confirmPassStr, verifyCodeStr)
                            .subscribe(new ProgressSubscriber<BaseSuccessModel>(this) {
                                @Override
                                public void onNext(BaseSuccessModel baseModel) {
                                    showToast(baseModel.getSuccess().getMessage());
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching the buttons after the activity
        // is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores s and rereads all four fields on every edit. For example, matching passwords
        // with an empty code field keep the button disabled. Length rules are checked only on
        // click.
        if (!InputFormatUtils.isEmpty(phoneEdit.getText().toString())
                && !InputFormatUtils.isEmpty(passEdit.getText().toString())
                && !InputFormatUtils.isEmpty(confirmPassEdit.getText().toString())
                && InputFormatUtils.formatConfirmPass(passEdit.getText().toString(), confirmPassEdit.getText().toString())
                && !InputFormatUtils.isEmpty(verifyCodeEdit.getText().toString())
                ) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    /**
     * Requests a code for phoneStr, which the caller sets first. verifyType is "0" or "1"
     * depending on the button, and paramsCode is passed along. Success needs no handling here
     * because the countdown is already running; failures go to ErrorUils.httpError.
     */
    private void initVerify(String verifyType) {
        RxRequestApi.getInstance().userPasswordSms(phoneStr, verifyType, paramsCode)
                .subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                    @Override
                    public void onNext(BaseSuccessModel baseModel) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ErrorUils.httpError(e, context, null);
                    }
                });
    }
}
