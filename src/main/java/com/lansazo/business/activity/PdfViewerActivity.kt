/*
 * Previews a document in a WebView with JavaScript and DOM storage enabled. It loads the stored
 * preview prefix followed by the url passed in the "url" extra. The save button instead hands the
 * bare url, without the prefix, to whatever app handles ACTION_VIEW. start is the entry point that
 * puts the url extra.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebViewClient

import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityPdfViewerBinding
import com.lansazo.business.utils.SPUtil

class PdfViewerActivity : BaseActivity() {
    private lateinit var binding: ActivityPdfViewerBinding
    private var url = ""

    override fun getLayoutRes(): View {
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "合同预览"
        finishPage(binding.header.flFinish)
        url = "${intent.getStringExtra("url")}"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps page navigation inside this WebView.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // When no prefix is stored, the default "" makes this load the url exactly as given.
        binding.webView.loadUrl("${SPUtil.get("pdf_preview_url_prefix", "")}$url")
    }

    override fun initListener() {
        binding.btnSave.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, PdfViewerActivity::class.java).putExtra("url", url))
        }
    }
}
