/*
 * Settings screen that shows the cache size, checks the server for a newer app version, clears
 * caches and opens the agreement pages. When the stored app_can_disable_user flag is "1", it also
 * offers account deactivation. initView records the installed version before queryAppVersion sends
 * it. The query's callback fills newVersion and androidUrl, which the version click handler
 * compares later. Deactivation goes through a confirmation dialog and then requestDisableUser,
 * whose subscriber restarts the app.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.QueryAppVersionBean
import com.lansazo.business.databinding.ActivitySettingBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.AppVersionUtils
import com.lansazo.business.utils.CacheManager
import com.lansazo.business.utils.DownLoadApkRunnable2
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.widget.MyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class SettingActivity : BaseActivity() {

    /**
     * Set, together with androidUrl, by queryAppVersion's success callback; both stay empty until
     * that callback runs.
     */
    private var newVersion = ""
    /**
     * Installed version, read in initView before queryAppVersion puts it in the request.
     */
    private var version = ""
    private var androidUrl = ""

    private var isForcedUpdate = 1

    private lateinit var binding: ActivitySettingBinding
    override fun getLayoutRes(): View {
        binding = ActivitySettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "设置中心"
        finishPage(binding.header.flFinish)
        val context: Context = this
        version = AppVersionUtils.getVersion(context)
        binding.tvCacheSize.text = CacheManager.getTotalCacheSize(context)
        queryAppVersion()

        // Written during splash by QuerySettingSubscriber; any value other than "1", including the
        // empty default when it was never stored, hides both deactivation views.
        val canDisableUser = SPUtil.get("app_can_disable_user", "")
        if("1" == canDisableUser){
            binding.layoutOff.visibility= View.VISIBLE
            binding.layoutPhoneContainer.visibility= View.VISIBLE
        }else{
            binding.layoutOff.visibility= View.GONE
            binding.layoutPhoneContainer.visibility= View.GONE
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.tvVersion.setOnClickListener {
            // A result of zero or more means the installed version is the same or newer, so no
            // download is started.
            if (AppVersionUtils.compareVersion(version, newVersion) >= 0) {
                ToastUtils.showLong("当前版本已是最新")
                return@setOnClickListener
            }
            // Only constructed here, with the URL, version and activity; nothing else is called on
            // it in this code.
            DownLoadApkRunnable2(androidUrl, newVersion, this@SettingActivity)
        }
        binding.layoutClearMemory.setOnClickListener {
            val context: Context = this@SettingActivity
            // Compares the formatted size text, so only the exact string "0KB" counts as having
            // nothing to clear.
            if (CacheManager.getTotalCacheSize(context) == "0KB") {
                ToastUtils.showLong("没有缓存，无需清理")
                return@setOnClickListener
            }
            ToastUtils.showLong("清理缓存成功！")
            // Session cookies are dropped along with the cache files.
            CookieManager.getInstance().removeSessionCookie()
            CacheManager.clearAllCache(context)
            try {
                // Re-reads the size after clearing; if this throws, the exception is swallowed and
                // the label keeps its previous text.
                binding.tvCacheSize.text = "${CacheManager.getTotalCacheSize(this@SettingActivity)}"
            } catch (e: Exception) {
            }
        }
        binding.layoutOff.setOnClickListener {
            showOffDialog()
        }
        binding.registerUIPactText.setOnClickListener{
            ProtocolActivity.start(this,"user-agreement")
        }
        binding.tvPrivacyPolicy.setOnClickListener{
            ProtocolActivity.start(this,"privacy-policy")
        }
    }

    private fun queryAppVersion() {
        // Gson turns this map into a JSON object with keys os, application and version, sent as
        // the UTF-8 request body.
        val map = HashMap<String, Any>()
        map["os"] = 1
        map["application"] = 1
        map["version"] = version
        val jsonStr = Gson().toJson(map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonStr
        )
        HttpManager.getInstance().queryAppVersion(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryAppVersionBean>() {
                override fun onSuccess(bean: QueryAppVersionBean?) {
                    // A null bean leaves the label and both fields unchanged.
                    bean?.let {
                        newVersion = it.result.version
                        androidUrl = it.result.url
                        // Negative means the server's version is newer, so the label advertises
                        // it; otherwise the label shows the installed version as current.
                        val deff = AppVersionUtils.compareVersion(version, newVersion)
                        if (deff < 0) {
                            binding.tvVersion.text = "发现新版本应用V$newVersion"
                        } else {
                            binding.tvVersion.text = "当前版本已经是最新版本V$version"
                        }
                    }
                }

                override fun onFailure(ex: Throwable?) {}

                override fun onStart() {}

                override fun onDisposable(d: Disposable?) {}
            })
    }

    private fun showOffDialog(){
        val dialog = MyDialog(this)
        dialog.setTitle("提示")
        dialog.setMessage("注销账号后\n该账号将不能再登录使用")
        dialog.setOnNegativeListener{
            dialog.dismiss()
        }
        // Confirming sends the deactivation request; on success, RequestDisableUserSubscriber
        // restarts the app.
        dialog.setOnPositiveListener{
            requestDisableUser()
        }
        dialog.show()
    }

    private fun requestDisableUser(){
        // The request runs on the IO scheduler and results come back on the main thread, where the
        // subscriber shows its toast.
        HttpManager.getInstance().disableUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RequestDisableUserSubscriber())
    }

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,SettingActivity::class.java))
        }
    }

}
