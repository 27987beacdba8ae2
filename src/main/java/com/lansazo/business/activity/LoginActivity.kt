/*
 * Runs the login screen: it checks the form, posts the account and password as JSON, saves the
 * returned session fields with SPUtil, and picks the next screen. initView reads the visitor_mode
 * flag and fills the form from stored values before any click. The login button calls login, which
 * runs the request on an IO thread and handles the reply on the main thread. A loading dialog
 * opens in onStart and closes in either onSuccess or onFailure.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.LoginBean
import com.lansazo.business.databinding.ActivityLoginBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class LoginActivity : BaseActivity() {
    private lateinit var binding : ActivityLoginBinding
    private var visitorMode = ""
    companion object{
        /**
         * MainActivity sends this code as a message's what field, and its handler matches it to
         * open the update dialog.
         */
        var MSG_UPDATE_VERSION_CODE = 0x6E
        fun start(context: Context){
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is required when start is called with a Context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initListener() {
        binding.btnLogin.setOnClickListener {
            val account = binding.etAccount.text.toString()
            val pwd = binding.etPwd.text.toString()
            // The checks run in order and only the first failure shows a toast. With the box
            // unchecked and the account empty, only the agreement toast appears.
            when{
                !binding.cbProtocol.isChecked -> ToastUtils.showLong("请勾选并阅读用户协议")
                account.isEmpty() -> ToastUtils.showLong("请输入手机号")
                pwd.isEmpty() -> ToastUtils.showLong("请输入密码")
                else -> {
                    login(account,pwd)
                }
            }
        }

        binding.tvRegister.setOnClickListener {
            RegisterActivity.start(this)
        }
        binding.tvCodeLogin.setOnClickListener {
            // The code-login link and the forgot-password link open the same screen, passing 1 or
            // 2. CodeLoginActivity reads that value.
            CodeLoginActivity.start(this,1)
        }
        binding.tvForgetPwd.setOnClickListener {
            CodeLoginActivity.start(this,2)
        }

        binding.registerUIPactText.setOnClickListener {
            // The key string chooses which document ProtocolActivity shows.
            ProtocolActivity.start(this,"user-agreement")
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            ProtocolActivity.start(this,"privacy-policy")
        }
    }

    private fun login(phone:String ,
                      pwd:String){
        val parms = HashMap<String,Any>()
        parms["account"] = phone
        parms["password"] = pwd
        // This produces a body like {"account":"…","password":"…"}.
        val jsonStr = Gson().toJson(parms)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)
        HttpManager.getInstance().login(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<LoginBean>() {
                override fun onSuccess(bean: LoginBean?) {
                    stopIOSDialogLoading(this@LoginActivity)
                    // If result is null, nothing is stored and no screen opens. The dialog is
                    // already closed, so the user stays on the form.
                    if (bean?.result != null) {
                        SPUtil.put("userName", bean.result.name)
                        SPUtil.put("userId", bean.result.id)
                        SPUtil.put("store_name", bean.result.storeName)
                        SPUtil.put("mobile", bean.result.mobile)
                        SPUtil.put("appToken", bean.result.accessToken)
                        SPUtil.put("refresh_token", bean.result.refreshToken)
                        // The stored password is removed after login, so the next initView fills
                        // the password field with the "" default.
                        SPUtil.remove("password")

                        // Visitor mode "1" goes straight to the main screen without checking
                        // auditStatus.
                        if ("1" == visitorMode) {
                            MainActivity.start(this@LoginActivity)
                            finish()
                        } else {
                            val auditStatus = bean.result.auditStatus
                            // Status 1 opens the main screen and finishes this one. Status 3 opens
                            // certification but keeps this screen in the back stack. Any other
                            // value is passed to the waiting screen.
                            when (auditStatus) {
                                1 -> {//认证通过
                                    MainActivity.start(this@LoginActivity)
                                    finish()
                                }
                                3 -> {//可重新认证
                                    CertificationActivity.start(this@LoginActivity)
                                }
                                else -> {
                                    CertificationLoadingActivity.start(this@LoginActivity, auditStatus)
                                }
                            }
                        }
                    }
                }
                override fun onStart() {
                    startIOSDialogLoading(this@LoginActivity, "登录中..")
                }
                override fun onDisposable(d: Disposable) {}
                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@LoginActivity)
                }
            })
    }

    override fun initView() {
        // visitorMode is read only here. It stays "" when the key is absent, so login uses the
        // audit branch.
        if (SPUtil.contains("visitor_mode")) {
            visitorMode = SPUtil.get("visitor_mode", "") as String
        }
        // The form is filled only when a mobile number is stored. The password uses the "" default
        // if that key is missing.
        if (SPUtil.contains("mobile")) {
            val mobile = SPUtil.get("mobile", "")
            val password = SPUtil.get("password", "")
            binding.etAccount.setText(mobile.toString())
            binding.etPwd.setText(password.toString())
        }
    }

    override fun initData() {}

}
