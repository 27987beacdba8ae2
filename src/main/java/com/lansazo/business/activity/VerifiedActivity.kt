/*
 * Offers three kinds of real-name verification and opens RealAuthActivity with the matching type
 * number: 1, 2 or 3.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityVerifiedBinding

class VerifiedActivity : BaseActivity() {
    private lateinit var binding: ActivityVerifiedBinding

    override fun getLayoutRes(): View {
        binding = ActivityVerifiedBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "实名认证"
        finishPage(binding.header.flFinish)
    }

    override fun initData() {
    }

    override fun initListener() {
        // Each option has two tappable views, its row and its label, and both open the same type.
        // For example, tapping layout3 or tvTypeCompany starts type 3.
        listOf(binding.layout1, binding.tvTypeIndividual).forEach {
            it.setOnClickListener { RealAuthActivity.start(this, 1) }
        }
        listOf(binding.layout2, binding.tvTypePersonage).forEach {
            it.setOnClickListener { RealAuthActivity.start(this, 2) }
        }
        listOf(binding.layout3, binding.tvTypeCompany).forEach {
            it.setOnClickListener { RealAuthActivity.start(this, 3) }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VerifiedActivity::class.java))
        }
    }
}
