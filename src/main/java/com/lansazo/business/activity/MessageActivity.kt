/*
 * Shows a screen with only a header: the title is set and the header's close area ends the page,
 * while no data is loaded and no listeners are added. The layout binding created in getLayoutRes
 * is what initView then reads.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityMessageBinding

/**
 * @description: 消息界面 <br>
 */
class MessageActivity : BaseActivity() {
    
    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            Intent(context, MessageActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
    
    private lateinit var binding: ActivityMessageBinding
    
    override fun getLayoutRes(): View {
        binding = ActivityMessageBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun initView() {
        setImmerseStatusBar(binding.header.toolbar)
        binding.header.tvTitle.text = "消息"
        finishPage(binding.header.flFinish)
    }
    
    override fun initData() {
    }
    
    override fun initListener() {
    }
    
}
