/*
 * Shows a caller-supplied web page in a WebView, under a titled header whose back area closes the
 * screen. The start helper puts the address in the "url" extra. BaseActivity's onCreate runs
 * initView, which sets up the WebView, before initData loads that address.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient

import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivitySignContractBinding

class SignContractActivity : BaseActivity() {
    private lateinit var binding: ActivitySignContractBinding

    override fun getLayoutRes(): View {
        binding = ActivitySignContractBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "合同签署"
        finishPage(binding.header.flFinish)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        binding.webView.loadUrl("${intent.getStringExtra("url")}")
    }

    override fun initListener() {
    }

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, SignContractActivity::class.java).putExtra("url", url))
        }
    }
}
