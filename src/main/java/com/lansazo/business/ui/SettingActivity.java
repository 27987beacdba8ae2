/*
 * Settings screen that opens the FAQ and about pages as Weex pages, clears cached data, shows the
 * app version with an update check, and logs the user out. onCreate binds the rows, fills in the
 * version and cache size, and routes every click to onClick, which dispatches on the view id.
 * Logout is confirmed in a dialog, after which stored user data, the chat session and the saved
 * credentials are cleared, the login screen is opened and the other screens are finished.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.util.KCacheManage;
import com.feiyu.library.util.KSystemUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.utils.UpdateManager;
import com.lansazo.business.view.ConfirmDialog;
import com.lansazo.business.weex.model.WeexPageParams;

public class SettingActivity  extends BaseActivity implements View.OnClickListener {

    private Context context = this;

    private ImageView backImg;

    private LinearLayout faqLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout codeNumberLayout;
    private TextView cacheSizeText;
    private TextView codeNumberText;
    private TextView logoutButton;

    /**
     * Rebuilt on each FAQ or about click, so one page's name and URL never carry over to the
     * other.
     */
    private WeexPageParams weexPageParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_old);

        backImg = findViewById(R.id.settingUI_backImg);

        faqLayout = findViewById(R.id.settingUI_faqLayout);
        aboutUsLayout = findViewById(R.id.settingUI_aboutUsLayout);
        clearCacheLayout = findViewById(R.id.settingUI_clearCacheLayout);
        codeNumberLayout = findViewById(R.id.settingUI_codeNumberLayout);

        cacheSizeText = findViewById(R.id.settingUI_cacheSizeText);
        codeNumberText = findViewById(R.id.settingUI_codeNumberText);

        logoutButton = findViewById(R.id.settingUI_logoutButton);

        // If reading the version or cache size throws, the rest is skipped and the texts keep
        // their layout values.
        try {
            codeNumberText.setText("V " + KSystemUtil.getVersionName(context));
            cacheSizeText.setText(KCacheManage.getTotalCacheSize(context));
        }catch (Exception e){

        }

        backImg.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        codeNumberLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.settingUI_backImg:
                finishMine();
                break;
            case R.id.settingUI_aboutUsLayout:
                // The name identifies the Weex page and the URL is made absolute through
                // WeexPageUrl before IntentHelper opens it.
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("about.index");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/about/index.weex"));
                IntentHelper.gotoWeexAty(context,weexPageParams);
                break;
            case R.id.settingUI_faqLayout:
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("question.index");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/question/index.weex"));
                IntentHelper.gotoWeexAty(context,weexPageParams);
                break;
            case R.id.settingUI_clearCacheLayout:
                showToast("清空缓存成功!");
                //清空webview cookie缓存
                CookieManager.getInstance().removeSessionCookie();
                //清空系统缓存
                KCacheManage.clearAllCache(this);
                // The size is read again after clearing so the row shows the new total.
                try {
                    cacheSizeText.setText(KCacheManage.getTotalCacheSize(this) + "");
                }catch (Exception e){

                }
                break;
            case R.id.settingUI_codeNumberLayout:
                UpdateManager updateManager = new UpdateManager();
                // Starts an update check for this context, passing true as its second argument.
                updateManager.checkAppUpdate(context , true);
                break;
            case R.id.settingUI_logoutButton:
                openDialogTwo();
                break;
        }
    }

    /**
     * Shows a logout confirmation; confirming runs the whole logout sequence, cancelling only
     * closes the dialog.
     */
    private void openDialogTwo() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context,"您确认要退出登录吗?");
        confirmDialog.show();
        // Touches outside the dialog do not close it, so the user must choose confirm or cancel.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                //清空用户缓存信息
                UserModel.getInstance().read().reset();
                confirmDialog.dismiss();

                //登出环信账号
                ChatClient.getInstance().logout(true, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });

                // 获取默认Preference对象
                SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                // 清空用户信息
                mEditor.putString("account", "");
                mEditor.putString("password", "");
                mEditor.commit();

                // Login is opened before the stack cleanup, which is given LoginActivity.class as
                // the screen to keep.
                IntentHelper.gotoLoginAct(context,false);

                //销毁除登录页面外的所有页面
                AppManager.getInstance().finishOtherActivity(LoginActivity.class);
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }
}
