/*
 * Collects a phone number for code-based login and passes it to InputCodeActivity together with
 * the type extra. initData pre-fills the field from a saved mobile preference. The get-code button
 * checks the protocol box first and the empty number second, so one tap shows at most one toast.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityCodeLoginBinding
import com.lansazo.business.utils.SPUtil

class CodeLoginActivity : BaseActivity() {
    private var type = 1
    private lateinit var binding: ActivityCodeLoginBinding

    override fun getLayoutRes(): View {
        binding = ActivityCodeLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = "验证码"
        // Falls back to 1 when the extra is absent, which matches the field's initial value.
        type = intent.getIntExtra("type",1)
    }

    override fun initData() {
        if (SPUtil.contains("mobile")) {
            // toString is applied to whatever the preference returns, so the field gets text even
            // when the stored value is not a String.
            val mobile = SPUtil.get("mobile", "")
            binding.etAccount.setText(mobile.toString())
        }
    }

    override fun initListener() {
        //获取验证码
        binding.btnGetCode.setOnClickListener {
            val account = binding.etAccount.text.toString()
            if (!binding.cbProtocol.isChecked) {
                ToastUtils.showLong("请勾选并阅读用户协议")
                return@setOnClickListener
            }
            if (account.isEmpty()) {
                ToastUtils.showLong("手机号不能为空！")
                return@setOnClickListener
            }
            InputCodeActivity.start(this, account, type)
            // This screen closes after forwarding, so going back from the code-entry page skips
            // it.
            finish()
        }
    }

    companion object {
        fun start(context: Context,type:Int) {
            val intent = Intent(context, CodeLoginActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

}
