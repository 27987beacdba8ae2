/*
 * Lists common questions in a pull-to-refresh list and opens the tapped question's detail in
 * WebViewActivity. queryQuestionList runs on start and on each pull, replacing mList with the
 * server result and giving it to the adapter, with an empty view when nothing comes back. A tap
 * fetches the detail by the row's id under a loading dialog and passes its title and content on.
 * start opens the screen with no extras.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lansazo.business.R
import com.lansazo.business.adapter.QuestionListAdpater
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.QueryQuestionDetailBean
import com.lansazo.business.bean.QueryQuestionList
import com.lansazo.business.databinding.ActivityQuestionListBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QuestionListActivity : BaseActivity() {

    private lateinit var binding: ActivityQuestionListBinding
    private var mList = mutableListOf<QueryQuestionList.ResultBean>()
    private var adapter: QuestionListAdpater? = null

    override fun getLayoutRes(): View {
        binding = ActivityQuestionListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "常见问题"
        finishPage(binding.header.flFinish)
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        adapter = QuestionListAdpater(R.layout.item_question_list, mList)
        binding.recycleView.adapter = adapter
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { queryQuestionList() }
    }

    override fun initData() {
        queryQuestionList()
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as QueryQuestionList.ResultBean
            // Only the row's id is used here; the text shown next comes from a separate detail
            // request.
            queryQuestionDetail(item.id)
        }
    }

    private fun queryQuestionList() {
        HttpManager.getInstance().queryQuestionList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryQuestionList>() {
                override fun onSuccess(t: QueryQuestionList?) {
                    binding.refreshLayout.finishRefresh()
                    // A null response or a null result becomes an empty list, which shows the
                    // empty view.
                    mList = t?.result ?: mutableListOf()
                    adapter?.setList(mList)
                    if (mList.isEmpty()) {
                        adapter?.setEmptyView(getEmptyView("暂无数据~"))
                    }
                }

                override fun onFailure(e: Throwable) {
                    // On failure the previous rows stay, and only the refresh header is stopped.
                    binding.refreshLayout.finishRefresh()
                }

                override fun onStart() {
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun queryQuestionDetail(id: Int) {
        HttpManager.getInstance().queryQuestionDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryQuestionDetailBean>() {
                override fun onSuccess(t: QueryQuestionDetailBean?) {
                    // The dialog from onStart is closed first, so it never stays up, even when the
                    // result is null.
                    stopIOSDialogLoading(this@QuestionListActivity)
                    // With a null response or result, no page opens and the user stays on the
                    // list.
                    t?.result?.run {
                        // Title and content are passed as text together with the fixed values 2
                        // and 0.
                        WebViewActivity.start(this@QuestionListActivity, "$title", "$content", 2, 0)
                    }
                }

                override fun onFailure(e: Throwable) {
                    // Failure only closes the dialog; no message is shown here.
                    stopIOSDialogLoading(this@QuestionListActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@QuestionListActivity, "加载中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuestionListActivity::class.java))
        }
    }
}
