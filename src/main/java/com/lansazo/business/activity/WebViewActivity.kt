/*
 * Shows either a web page or an HTML article under a title, chosen by the extras that start puts
 * on the intent. Any type other than 2 loads the url extra as an address and hides the article
 * header. Type 2 shows an article: with a positive id it is fetched from the server, and otherwise
 * the url extra is taken as the HTML itself. A WebChromeClient drives a progress bar that hides at
 * 100 percent.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.NewsDetailBean
import com.lansazo.business.databinding.ActivityWebviewBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.utils.WebViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun getLayoutRes(): View {
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = intent.getStringExtra("title")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Progress runs from 0 to 100. At 40, for example, the bar shows; it is removed from
            // the layout only at exactly 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar1.progress = newProgress
                binding.progressBar1.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initData() {
        val url = "${intent.getStringExtra("url")}"
        val id = intent.getIntExtra("id", 0)
        // A missing type or id reads as 0, so by default the url is loaded as a page; type 2 with
        // id 0 takes the last branch.
        if (intent.getIntExtra("type", 0) != 2) {
            binding.layoutTitleContainer.visibility = View.GONE
            binding.webView.loadUrl(url)
        } else if (id > 0) {
            queryNewsDetail(id)
        } else {
            binding.tvTitle.text = intent.getStringExtra("title")
            loadHtml(url)
        }
    }

    private fun loadHtml(content: String) {
        // The content passes through WebViewUtils.getHtmlData and is loaded as UTF-8 text/html
        // with no base URL and no history URL.
        binding.webView.loadDataWithBaseURL(null, WebViewUtils.getHtmlData(content), "text/html", "UTF-8", null)
    }

    private fun queryNewsDetail(id: Int) {
        HttpManager.getInstance().queryNewsDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<NewsDetailBean>() {
                override fun onSuccess(t: NewsDetailBean?) {
                    stopIOSDialogLoading(this@WebViewActivity)
                    // A null response or result skips this block, leaving the header texts unset
                    // and the WebView blank. createdAt is formatted as year-month-day, and the
                    // view count follows a read label.
                    t?.result?.run {
                        binding.tvTitle.text = title
                        binding.tvDate.text = StringUtils.convertTime(createdAt, "yyyy-MM-dd")
                        binding.tvViews.text = "阅读 $views"
                        loadHtml("$content")
                    }
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@WebViewActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@WebViewActivity, "加载中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    override fun initListener() {
    }

    companion object {
        fun start(context: Context, title: String, url: String, type: Int, id: Int) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("url", url)
                    .putExtra("type", type)
                    .putExtra("id", id)
            )
        }
    }
}
