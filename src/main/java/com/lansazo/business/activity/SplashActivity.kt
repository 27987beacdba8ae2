/*
 * Launch screen that fetches server settings and then routes the user. On first run, while
 * isFirstLogin is still true, it shows an agreement dialog with two tappable links. Accepting
 * initialises the map and analytics SDKs, clears the flag and opens LoginActivity; declining just
 * closes the screen. Later runs initialise the SDKs at once and, after two seconds, open
 * LoginActivity when no appToken is stored, or MainActivity otherwise. Both delayed jumps go
 * through one main-looper handler, so onDestroy can cancel them.
 */
package com.lansazo.business.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.lansazo.business.R
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.constant.AppConstant
import com.lansazo.business.databinding.ActivitySplashBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.BaseDialog
import com.lansazo.business.utils.SPUtil
import com.umeng.commonsdk.UMConfigure
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Holds the two-second navigation posts so they can be cancelled together.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,SplashActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, so a splash closed before the
        // delay elapses does not launch another screen.
        handler.removeCallbacksAndMessages(null)
    }


    private fun initView() {
        MyApplication.flag = 0
        // Not awaited: routing goes ahead whether or not the settings have arrived.
        querySetting()
        // The default is true, so an install where the key was never stored takes the agreement
        // path.
        val isFirstLogin = SPUtil.get(AppConstant.isFirstLogin, true) as Boolean
        if (isFirstLogin) {
            showAgreementDialog()
        } else {
            initSDK()
            // A missing or empty token counts as logged out.
            if (TextUtils.isEmpty(SPUtil.get("appToken", "") as String?)) {
                handler.postDelayed({
                    LoginActivity.start(this)
                    finish()
                }, 2000)
            } else {
                handler.postDelayed({
                    MainActivity.start(this)
                    finish()
                }, 2000)
            }
        }
    }

    /* 查配置json */
    private fun querySetting() {
        HttpManager.getInstance().querySetting()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QuerySettingSubscriber())
    }

    private fun showAgreementDialog() {
        var dialog: Dialog = BaseDialog.showCenterDialog(this, R.layout.dialog_agreement, false)
        val view = dialog.findViewById<TextView>(R.id.tvContent)
        val builder = SpannableStringBuilder()
        val sequence: CharSequence =
            "请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供交易相关基本功能，我们会收集、使用必要的信息。你可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”接受我们的服务。"
        builder.append(sequence)
        // 每个链接覆盖“《”起的6个字符
        var i = sequence.indexOf("《")
        // The first 《 opens 《用户协议》 and the last opens 《隐私政策》. Edits to the text must keep these
        // titles as the first and last 《 and keep their length, or the spans will cover the wrong
        // characters.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                ProtocolActivity.start(this@SplashActivity,"user-agreement")
            }

            // Keeps the base link styling, but recolours the link with themeColor and removes the
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.themeColor)
                ds.isUnderlineText = false
            }
        }, i, i + 6, 0)
        i = sequence.lastIndexOf("《")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                ProtocolActivity.start(this@SplashActivity,"privacy-policy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.themeColor)
                ds.isUnderlineText = false
            }
        }, i, i + 6, 0)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(builder, TextView.BufferType.SPANNABLE)
        // A transparent highlight hides the background flash when a link is tapped.
        view.highlightColor = ContextCompat.getColor(
                this, android.R.color.transparent)
        // Declining closes the splash without changing isFirstLogin, so the dialog appears again
        // on the next launch.
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Accepting initialises the SDKs only after consent, stores isFirstLogin as false so later
        // launches skip the dialog, and goes straight to LoginActivity with no two-second delay.
        dialog.findViewById<View>(R.id.tv_sure).setOnClickListener {
            dialog.dismiss()
            initSDK()
            SPUtil.put(AppConstant.isFirstLogin, false)
            LoginActivity.start(this)
            finish()
        }
        dialog.show()
    }

    private fun getUserInfo() {
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean>() {
                override fun onSuccess(infoBean: UserInfoBean?) {
                    infoBean?.run {
                        val authStatus: Int? = result.authStatus
                        if (authStatus == null || authStatus != 1) {
                            LoginActivity.start(this@SplashActivity)
                        } else {
                            MainActivity.start(this@SplashActivity)
                        }
                        finish()
                    }
                }

                override fun onFailure(ex: Throwable?) {
                }

                override fun onStart() {
                }

                override fun onDisposable(d: Disposable?) {
                }
            })
    }

    private fun initSDK(){
        // Marks the map and location SDK privacy notices as shown and agreed before the SDKs are
        // used. This runs only after the dialog is accepted or on later launches.
        MapsInitializer.updatePrivacyShow(this,true,true)
        MapsInitializer.updatePrivacyAgree(this,true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        AMapLocationClient.updatePrivacyShow(this, true, true)

        /*初始化友盟*/
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", null)
        // preInit runs first, then full initialisation for a phone device.
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
