/*
 * Runs the login screen. It binds itself to the layout, fills the account and password from the
 * default shared preferences, and lets the user show or hide the password. On login, a flatMap
 * stores the returned user in the UserModel singleton and saves the account. It then chains a
 * second request that registers the JPush registration ID. Only when that second request emits
 * does the screen open the main screen and finish.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.databinding.ActivityLoginOldBinding;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.IntentHelper;
import com.litesuits.common.assist.Network;

import rx.Observable;
import rx.functions.Func1;

public class LoginActivity extends BaseActivity {

    private ActivityLoginOldBinding loginBinding;

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> pwd = new ObservableField<>();

    private Context context = this;

    //密码是否可见
    private boolean passVisFlag;
    private ImageView passVisImg;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = DataBindingUtil.setContentView(LoginActivity.this, R.layout.activity_login_old);
        // setAty hands this activity to the bound layout. name, pwd, clickAty, goLogin and
        // canLogin are public, which lets the layout refer to them.
        loginBinding.setAty(this);

        passwordEdit = findViewById(R.id.loginUI_passwordEdit);
        passVisImg = findViewById(R.id.loginUI_passwordEdit_visImg);


        // Both keys default to an empty string when absent. saveAccount removes "password" on
        // every successful login, so later launches fill in only the account.
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name.set(setting.getString("account", ""));
        pwd.set(setting.getString("password", ""));

        // The check only shows a warning. Nothing is disabled, so a login attempted offline still
        // sends the request.
        if (Network.getConnectedType(LoginActivity.this) == Network.NetType.None) {
            showToast("无网络连接，请检查您的网络");
        }
    }

    public void clickAty(View view) {

        switch (view.getId()) {
            case R.id.loginUI_registerButton:
                IntentHelper.gotoRegisterAct(context);
                break;
            case R.id.loginUI_forgetPassButton:

                IntentHelper.gotoChangePassAct(context, 2);
                break;
            // passVisFlag starts false, so the first tap shows plain text and the next tap masks
            // it again. The flag is flipped after both views are updated.
            case R.id.loginUI_passwordEdit_visImg:
                if (!passVisFlag) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passVisImg.setImageResource(R.mipmap.ic_pass_visible);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passVisImg.setImageResource(R.mipmap.ic_pass_invisible);
                }
                passVisFlag = !passVisFlag;
                passwordEdit.postInvalidate();
                // The selection is set to the text length so the cursor sits after the last
                // character once the transformation changes.
                CharSequence text = passwordEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }

    }

    /**
     * Stores the account and drops any saved password in one commit, which writes synchronously.
     */
    public void saveAccount(String name){
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("account", name);
        editor.remove("password");
        editor.commit();
    }

    //登录......
    public void goLogin(View view) {
            RxRequestApi.getInstance()
                    .login(name.get(), pwd.get())
                    .flatMap(new Func1<UserModel, Observable<BaseSuccessModel>>() {
                        @Override
                        public Observable<BaseSuccessModel> call(UserModel userModel) {

                            // The push ID is read before the user state is replaced. It is sent by
                            // the chained request below.
                            String pushID = JPushInterface.getRegistrationID(context);
                            UserModel.getInstance().reset();
                            UserModel.getInstance()
                                    .setUserVo(userModel)
                                    .save();

                            saveAccount(name.get());

                            // This observable is what the subscriber sees, so onNext gets the
                            // push-registration result. The user and account are already saved
                            // even if this request fails.
                            return RxRequestApi.getInstance().setUserPusher(pushID);
                        }
                    }).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                @Override
                public void onNext(BaseSuccessModel baseSuccessModel) {
                    IntentHelper.gotoMainAct(context);
                    finishMine();
                }
            });

    }

    /**
     * TextUtils.isEmpty treats null as empty, so the result is true only when both values have at
     * least one character. For example, ("a", "") gives false.
     */
    public boolean canLogin(String name, String pwd) {
        return (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag whenever this screen is destroyed, whether or not a login succeeded.
        IntentHelper.inLogin=false;
    }
}
