/*
 * Runs the sign-up screen: it checks the phone, password and verification-code fields and sends
 * them to the server as JSON through HttpManager. The two button listeners in initListener drive
 * everything. The code button calls getVerifyCode, and only a successful send starts the shared
 * 60-second countdown that locks that button. The register button calls register, and a successful
 * response saves the account fields through SPUtil, opens CertificationActivity and closes this
 * screen.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.GetCodeBean
import com.lansazo.business.bean.LoginBean
import com.lansazo.business.databinding.ActivityRegisterBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.SPUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterActivity : BaseActivity() {
    /**
     * Assigned in getLayoutRes; being lateinit, any use before that call throws, and the listeners
     * and the timer all rely on it.
     */
    private lateinit var binding: ActivityRegisterBinding
    
    override fun getLayoutRes(): View {
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.setText("注册")
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.btnGetCode.setOnClickListener {
            val mobile = binding.etMobile.text.toString()
            // Only the length is tested, so any 11 characters pass, and an empty field already
            // fails the length test.
            if (mobile.isEmpty() || mobile.length != 11) {
                ToastUtils.showLong("请输入正确的手机号！")
                return@setOnClickListener
            }
            getVerifyCode(mobile)
        }
        binding.btnRegister.setOnClickListener {
            val mobile = binding.etMobile.text.toString()
            val pwd = binding.etPassword.text.toString()
            val pwdAgain = binding.etConfirmPwd.text.toString()
            val verifyCode = binding.etVerifyCode.text.toString()
            // Checks run in this order and the first one that fails shows its toast and ends the
            // click, so an unchecked agreement is reported before a bad phone number.
            if (!binding.cbProtocol.isChecked) {
                ToastUtils.showLong("请勾选并阅读用户协议")
                return@setOnClickListener
            }
            if (mobile.isEmpty() || mobile.length != 11) {
                ToastUtils.showLong("请输入正确的手机号~")
                return@setOnClickListener
            }
            if (pwd.isEmpty() || pwdAgain.isEmpty()) {
                ToastUtils.showLong("密码不能为空~")
                return@setOnClickListener
            }
            if (pwd != pwdAgain) {
                ToastUtils.showLong("两次输入的密码不一致~")
                return@setOnClickListener
            }
            if (verifyCode.isEmpty()) {
                ToastUtils.showLong("验证码不能为空~")
                return@setOnClickListener
            }
            register(mobile, pwd, verifyCode)
        }
        binding.registerUIPactText.setOnClickListener {
            ProtocolActivity.start(this, "user-agreement")
        }
        
        binding.tvPrivacyPolicy.setOnClickListener {
            ProtocolActivity.start(this, "privacy-policy")
        }
    }
    
    /**
     * Builds a JSON body from the form values and posts it. The loading dialog opens in onStart
     * and closes on either outcome.
     */
    private fun register(mobile:String,pwd:String, verifyCode:String){
        val map = HashMap<String, Any>()
        map["mobile"] = mobile
        map["password"] = pwd
        // Sends pwd twice because the listener has already made sure both password fields match.
        map["confirm_password"] = pwd
        // Always 1, since the register listener returns early unless the agreement box is checked.
        map["agree_protocol"] = 1
        map["verify_code"] = verifyCode
        val jsonString = Gson().toJson(map)
        // Wraps the Gson output as a UTF-8 JSON request body; getVerifyCode builds its body the
        // same way.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().register(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<LoginBean>() {
                override fun onSuccess(bean: LoginBean?) {
                    stopIOSDialogLoading(this@RegisterActivity)
                    // If the bean or its result is null, nothing is saved and the user stays on
                    // this page with the dialog closed.
                    bean?.result?.let {
                        SPUtil.put("userName", it.name)
                        SPUtil.put("userId", it.id)
                        SPUtil.put("store_name", it.storeName)
                        SPUtil.put("mobile", it.mobile)
                        SPUtil.put("appToken", it.accessToken)
                        SPUtil.put("refresh_token", it.refreshToken)
                        // Moves on to certification, then finishes so that Back does not return to
                        // the filled-in form.
                        CertificationActivity.start(this@RegisterActivity)
                        finish()
                    }
                }
                // Only the dialog is closed here; no message is shown from this screen.
                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@RegisterActivity)
                }
                override fun onDisposable(d: Disposable) {
                }
                override fun onStart() {
                    startIOSDialogLoading(this@RegisterActivity,"注册中..")
                }
            })
    }
    
    /**
     * Asks the server to send a code to the given number. Success shows a toast and starts the
     * countdown.
     */
    private fun getVerifyCode(mobile:String){
        val map = HashMap<String, Any>()
        map["mobile"] = mobile
        map["type"] = "register"
        val jsonString = Gson().toJson(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().getCode(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<GetCodeBean>() {
                override fun onSuccess(t: GetCodeBean) {
                    ToastUtils.showLong("验证码发送成功~")
                    // The countdown starts only after a successful send, so a failed request
                    // leaves the button enabled for another try.
                    timer.start()
                }
                override fun onFailure(e: Throwable) {

                }
                override fun onDisposable(d: Disposable) {
                }
                override fun onStart() {

                }
            })
    }

    /**
     * Runs for 1000*60*1 = 60000 ms and ticks every 1000 ms. It is created with the activity and
     * reused by every successful code request.
     */
    private val timer = object : CountDownTimer(1000*60*1.toLong(),1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 42900 ms remaining shows as "42s". The
            // button is disabled again on every tick.
            binding.btnGetCode.text = "${millisUntilFinished / 1000}s"
            binding.btnGetCode.setEnabled(false)
        }
        override fun onFinish() {
            // Restores the label and re-enables the button so a new code can be requested.
            binding.btnGetCode.text = "获取验证码"
            binding.btnGetCode.setEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any further tick or finish callback from updating the views after the
        // activity is gone.
        timer.cancel()
    }

    companion object{
         fun start(context:Context){
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }
}
