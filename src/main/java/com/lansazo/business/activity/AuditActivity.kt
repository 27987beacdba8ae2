/*
 * Shows a static under-review screen with a title and a back control, and it loads no data and
 * sets no listeners.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityAuditBinding

class AuditActivity : BaseActivity() {
    private lateinit var binding: ActivityAuditBinding
    override fun getLayoutRes(): View {
        binding = ActivityAuditBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.header.tvTitle.text = "审核中"
        setStatusBar()
        finishPage(binding.header.flFinish)
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    companion object {
        /**
         * Launches the screen without extras, because nothing here reads from the intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AuditActivity::class.java))
        }
    }
}
