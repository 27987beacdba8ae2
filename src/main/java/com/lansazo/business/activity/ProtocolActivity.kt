/*
 * Shows a protocol document chosen by a key passed in the launch intent. initView reads the key
 * and requests the protocol for it. On success, the content string is wrapped by
 * WebViewUtils.getHtmlData and loaded into the WebView, and the header title is set from the
 * response. The companion's constants are the keys callers pass to start.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.QueryProtocolBean
import com.lansazo.business.databinding.ActivityProtocolBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.WebViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProtocolActivity : BaseActivity() {

    private lateinit var binding: ActivityProtocolBinding
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun getLayoutRes(): View {
        binding = ActivityProtocolBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setImmerseStatusBar(binding.header.toolbar)
        finishPage(binding.header.flFinish)
        progressBar = binding.progressBar1
        webView = binding.webView

        // If the extra is missing, the string template turns the null into the text null, and that
        // is sent as the key.
        getProtocol("${intent.getStringExtra("key")}")
    }

    private fun getProtocol(key: String) {
        HttpManager.getInstance().queryProtocol(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryProtocolBean>() {
                override fun onStart() {
                }

                override fun onSuccess(t: QueryProtocolBean?) {
                    // The page is loaded only when the response, its result and its content are
                    // all non-null.
                    t?.run {
                        result?.run {
                            content?.run {
                                loadWebView(this)
                            }
                        }
                    }
                    // This runs even when the content is missing; a null title leaves the TextView
                    // empty.
                    binding.header.tvTitle.text = t?.result?.title
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                }

            })
    }

    private fun loadWebView(linkData: String) {
        val webSettings = webView?.settings
        // JavaScript is enabled before loading, so scripts in the content can run.
        webSettings?.javaScriptEnabled = true
        // The content is loaded as UTF-8 HTML with no base URL, after WebViewUtils.getHtmlData has
        // wrapped it.
        webView?.loadDataWithBaseURL(null, WebViewUtils.getHtmlData(linkData), "text/html", "UTF-8", null)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    companion object {
        /**
         * These keys are meant as the key argument of start.
         */
        const val userAgreement = "user-agreement"
        const val privacyPolicy = "privacy-policy"
        const val cooperateAgreement = "cooperate-agreement"

        /**
         * The key is stored under the extra name key, which is the name initView reads back.
         */
        fun start(context: Context, key: String) {
            context.startActivity(Intent(context, ProtocolActivity::class.java).putExtra("key", key))
        }
    }
}
