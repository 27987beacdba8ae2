/*
 * Runs the reset-password screen. The code passed in through start is sent along with a new
 * password that the user types twice. initData copies the "code" extra into a field. The button
 * listener checks both password fields, and resetPwd posts the password and code as JSON through
 * HttpManager. On success it shows a toast and closes the screen.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.ResetPwdBean
import com.lansazo.business.databinding.ActivityResetPwdBinding
import com.lansazo.business.net.HttpManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ResetPwdActivity : BaseActivity() {
    private lateinit var binding: ActivityResetPwdBinding
    /**
     * Holds the code read in initData and used by resetPwd. It starts empty until initData runs.
     */
    private var code = ""

    override fun getLayoutRes(): View {
        binding = ActivityResetPwdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "重置密码"
        finishPage(binding.header.flFinish)
    }

    override fun initData() {
        // getStringExtra returns null when the extra is missing, and toString turns that into the
        // text "null".
        code = intent.getStringExtra("code").toString()
    }

    override fun initListener() {
        binding.btnResetPwd.setOnClickListener {
            val newPwd = binding.etNewPwd.text.toString()
            val confirmPwd = binding.etConfirmPwd.text.toString()
            // Each check stops the click at its own toast, so an empty new password is reported
            // before an empty confirmation.
            if (newPwd.isEmpty()) {
                ToastUtils.showLong("请输入新密码")
                return@setOnClickListener
            }
            if (confirmPwd.isEmpty()) {
                ToastUtils.showLong("密码不能为空")
                return@setOnClickListener
            }
            // Reached only when both fields are non-empty, so this compares two real entries.
            if (newPwd != confirmPwd) {
                ToastUtils.showLong("两次密码输入不一致，请重新输入")
                return@setOnClickListener
            }
            resetPwd(newPwd)
        }
    }

    /**
     * Posts the new password with the stored code. The loading dialog opens in onStart and closes
     * in both onSuccess and onFailure.
     */
    private fun resetPwd(newPwd: String){
        val map: MutableMap<String, Any> = HashMap()
        map["password"] = newPwd
        // Uses newPwd for both fields because the listener has already checked that they match.
        map["confirm_password"] = newPwd
        map["code"] = code
        val jsonString = Gson().toJson(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().resetPwd(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<ResetPwdBean>() {
                override fun onSuccess(t: ResetPwdBean) {
                    stopIOSDialogLoading(this@ResetPwdActivity)
                    ToastUtils.showLong("重置成功")
                    // Finishing returns the user to the screen that launched this one.
                    finish()
                }

                // Only the dialog is closed, and the entered passwords stay in place for another
                // attempt.
                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@ResetPwdActivity)
                }
                override fun onDisposable(d: Disposable) {
                }
                override fun onStart() {
                    startIOSDialogLoading(this@ResetPwdActivity, "正在重置..")
                }
            })
    }

    companion object {
        /**
         * The only way shown to put the "code" extra on the intent that initData reads.
         */
        fun start(context: Context, code: String) {
            context.startActivity(
                Intent(context, ResetPwdActivity::class.java)
                    .putExtra("code", code)
            )
        }
    }
}
