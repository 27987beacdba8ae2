/*
 * Lets the user change their password. The button handler checks the three fields and, only when
 * all pass, sends the old and new passwords to the server. updatePwd builds a JSON body, runs the
 * request on an IO thread and handles the outcome on the main thread, where ApiSubscriber routes
 * it to onStart, onSuccess or onFailure. The loading dialog opened in onStart is closed on both
 * outcomes, and success also closes the screen.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.UpdatePwdBean
import com.lansazo.business.databinding.ActivityUpdatePwdBinding
import com.lansazo.business.net.HttpManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class UpdatePwdActivity : BaseActivity() {
    private lateinit var binding: ActivityUpdatePwdBinding

    override fun getLayoutRes(): View {
        binding = ActivityUpdatePwdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "修改密码"
        finishPage(binding.header.flFinish)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.btnUpdatePwd.setOnClickListener {
            val originalPwd = binding.etOriginalPwd.text.toString()
            val newPwd = binding.etNewPwd.text.toString()
            val confirmPwd = binding.etConfirmPwd.text.toString()
            // Checks run in this order and stop at the first failure, so only one toast shows. For
            // example, an empty original password together with mismatched new passwords reports
            // only the missing original.
            if (originalPwd.isEmpty()) {
                ToastUtils.showLong("请输入原密码")
                return@setOnClickListener
            }
            if (newPwd.isEmpty()) {
                ToastUtils.showLong("请输入新密码")
                return@setOnClickListener
            }
            if (confirmPwd.isEmpty()) {
                ToastUtils.showLong("密码不能为空")
                return@setOnClickListener
            }
            // Compared as exact strings, so "abc" and "abc " differ and are rejected.
            if (newPwd != confirmPwd) {
                ToastUtils.showLong("两次密码输入不一致，请重新输入")
                return@setOnClickListener
            }
            updatePwd(originalPwd, newPwd)
        }
    }

    private fun updatePwd(originalPwd: String, newPwd: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["old_password"] = originalPwd
        map["password"] = newPwd
        // The new password goes out twice, as password and confirm_password; the confirmation
        // field was already found equal to it.
        map["confirm_password"] = newPwd
        val jsonString = Gson().toJson(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().updatePwd(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UpdatePwdBean>() {
                override fun onSuccess(t: UpdatePwdBean) {
                    stopIOSDialogLoading(this@UpdatePwdActivity)
                    ToastUtils.showLong("修改成功")
                    finish()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@UpdatePwdActivity)
                }

                override fun onDisposable(d: Disposable) {
                }

                // ApiSubscriber calls this from onSubscribe, before any result arrives, so the
                // dialog stays up for the whole call.
                override fun onStart() {
                    startIOSDialogLoading(this@UpdatePwdActivity, "正在修改..")
                }
            })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdatePwdActivity::class.java))
        }
    }
}
