/*
 * Runs the SMS verification-code screen, used both to log in (type 1) and to start a password
 * reset (any other type). On open it reads the mobile number and type from the intent and requests
 * a code at once. A successful send starts a 60-second timer that keeps the resend button
 * disabled. The code typed into the Verificationcode widget arrives through onSucess and is held
 * in vCode until the confirm button sends it to loginByCode or validateVerifyCode. Each request
 * posts a JSON body through HttpManager on the io scheduler and handles the result on the main
 * thread.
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
import com.lansazo.business.bean.ValidateVerifyCodeBean
import com.lansazo.business.databinding.ActivityInputCodeBinding
import com.lansazo.business.manager.AppManager
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.widget.Verificationcode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class InputCodeActivity: BaseActivity(), Verificationcode.OnInputListener {

    private lateinit var binding: ActivityInputCodeBinding
    /**
     * Last code passed to onSucess; stays empty until the widget reports one.
     */
    private var vCode = ""
    private var mobile = ""
    /**
     * 1 selects login and any other value selects password reset, for both the screen text and the
     * "type" sent with the SMS request.
     */
    private var type = 1
    /**
     * Copied from preferences only when "visitor_mode" is stored. A value of "1" makes a
     * successful login go straight to MainActivity.
     */
    private var visitorMode = ""

    /**
     * Counts 60 s in 1 s steps. onTick shows whole seconds left (45000 ms gives "45s") and keeps
     * tvSendSMS disabled, and onFinish clears the text and enables it again.
     */
    private val timer = object : CountDownTimer(60 * 1000, 1000){
        override fun onTick(millisUntilFinished: Long) {
            binding.tvCountDown.text = (millisUntilFinished/1000).toString() + "s"
            binding.tvSendSMS.isEnabled = false
        }

        override fun onFinish() {
            binding.tvCountDown.text = ""
            binding.tvSendSMS.isEnabled = true
        }

    }

    companion object{
        fun start(context: Context, mobile: String, type: Int){
            context.startActivity(Intent(context, InputCodeActivity::class.java).putExtra("mobile", mobile).putExtra("type", type))
        }
    }

    override fun getLayoutRes(): View {
        binding = ActivityInputCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setImmerseStatusBar(binding.header.toolbar)
        finishPage(binding.header.flFinish)
        // type is read before getVerifyCode below, because that call chooses "login" or
        // "forget_password" from it.
        type = intent.getIntExtra("type", 1)
        if(type == 1){
            binding.header.tvTitle.text = "验证码登录"
            binding.btnCodeLogin.text = "登录"
        }else{
            binding.header.tvTitle.text = "重置密码"
            binding.btnCodeLogin.text = "确定"
        }
        if (SPUtil.contains("visitor_mode")) {
            visitorMode = SPUtil.get("visitor_mode", "") as String
        }
        mobile = intent.getStringExtra("mobile").toString()
        binding.tvMobile.text = StringUtils.getMobile(mobile)
        binding.verificationCode.setOnInputListener(this)
        // A code is requested as soon as the screen opens, with no tap on tvSendSMS needed.
        getVerifyCode(mobile)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.btnCodeLogin.setOnClickListener{
            // Blocks the request while no code has been stored in vCode.
            if(vCode.isEmpty() && vCode.length != 4){
                ToastUtils.showLong("请输入正确的验证码")
                return@setOnClickListener
            }
            if(type == 1){
                loginByCode()
            }else{
                validateVerifyCode(vCode)
            }
        }
        // Resend reuses the number from the intent. The timer keeps this button disabled for 60 s
        // after each successful send.
        binding.tvSendSMS.setOnClickListener{
            getVerifyCode(mobile)
        }
    }

    private fun loginByCode(){
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = vCode
        // Serialised as a JSON object with the keys mobile and code, for example
        // {"mobile":"…","code":"1234"}.
        val jsonStr = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        HttpManager.getInstance().loginByCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<LoginBean>(){
                override fun onSuccess(bean: LoginBean?) {
                    // Closes the loading dialog opened in onStart; onFailure closes it as well.
                    stopIOSDialogLoading(this@InputCodeActivity)
                    // Nothing more happens if the bean or its result is null, and the dialog is
                    // already closed.
                    bean?.result?.let {
                        // Session values are written to preferences before any navigation.
                        SPUtil.put("userName", it.name)
                        SPUtil.put("userId", it.id)
                        SPUtil.put("store_name", it.storeName)
                        SPUtil.put("mobile", it.mobile)
                        SPUtil.put("appToken", it.accessToken)
                        SPUtil.put("refresh_token", it.refreshToken)
                        // Visitor mode skips the audit check and does not call finish here,
                        // leaving it to AppManager to finish activities.
                        if("1" == visitorMode){
                            MainActivity.start(this@InputCodeActivity)
                            AppManager.getInstance().finishAllActivity()
                        }else{
                            // Routes by audit status: 1 goes to MainActivity, 3 goes to
                            // CertificationActivity, and any other value goes to
                            // CertificationLoadingActivity with that status.
                            when(it.auditStatus){
                                1 -> {
                                    MainActivity.start(this@InputCodeActivity)
                                }
                                3 -> {
                                    CertificationActivity.start(this@InputCodeActivity)
                                }
                                else -> {
                                    CertificationLoadingActivity.start(this@InputCodeActivity, it.auditStatus!!)
                                }
                            }
                            // Closes this screen after any of the three audit routes.
                            finish()
                        }
                    }
                }

                override fun onDisposable(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@InputCodeActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@InputCodeActivity, "登录中..")
                }
            })
    }

    private fun getVerifyCode(mobile: String){
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        // The purpose sent with the request follows type, so login codes and reset codes are
        // requested separately.
        if(type == 1) map["type"] = "login" else map["type"] = "forget_password"
        val jsonStr = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        HttpManager.getInstance().getCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<GetCodeBean>(){
                override fun onSuccess(t: GetCodeBean?) {
                    ToastUtils.showLong("发送成功")
                    // The countdown starts only after the server accepts the send. A failed send
                    // leaves the resend button as it was.
                    timer.start()
                }

                override fun onDisposable(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {

                }

                override fun onStart() {

                }
            })
    }

    override fun onInput() {

    }

    /**
     * Stores a non-null code and hides the keyboard in either case.
     */
    override fun onSucess(code: String?) {
        if (code != null) {
            vCode = code
        }
        closeKeyboard(this, binding.verificationCode)
    }

    /**
     * Reset flow: the code is checked with the server before the screen moves on to
     * ResetPwdActivity.
     */
    private fun validateVerifyCode(code: String){
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = code
        val jsonStr = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        HttpManager.getInstance().validateVerifyCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<ValidateVerifyCodeBean>(){
                override fun onSuccess(t: ValidateVerifyCodeBean?) {
                    t?.let {
                        // The code from the server's result, not the typed one, is handed to
                        // ResetPwdActivity, and this screen then closes. A null bean leaves the
                        // screen open.
                        ResetPwdActivity.start(this@InputCodeActivity, it.result.code)
                        finish()
                    }
                }

                override fun onDisposable(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {

                }

                override fun onStart() {

                }
            })
    }
}
