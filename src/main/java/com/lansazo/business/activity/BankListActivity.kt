/*
 * Lists banks from the server in a pull-to-refresh list and returns the tapped bank's name and
 * icon to the caller as the activity result. queryBankList runs on start and on each pull, posting
 * a JSON page request. It then replaces mList with the returned items and hands them to the
 * adapter, showing an empty view when there are none. Failures only stop the refresh header.
 */
package com.lansazo.business.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.BankListAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.BankListBean
import com.lansazo.business.databinding.ActivityBankListBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class BankListActivity : BaseActivity() {

    private lateinit var binding: ActivityBankListBinding
    private var mList = mutableListOf<BankListBean.ResultBean.ItemsBean>()
    private var adapter: BankListAdapter? = null

    override fun getLayoutRes(): View {
        binding = ActivityBankListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "选择银行"
        finishPage(binding.header.flFinish)
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        adapter = BankListAdapter(R.layout.item_bank_list, mList)
        binding.recycleView.adapter = adapter
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { queryBankList() }
    }

    override fun initData() {
        queryBankList()
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as BankListBean.ResultBean.ItemsBean
            val intent = Intent()
            intent.putExtra("bankName", item.name)
            intent.putExtra("icon", item.icon)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun queryBankList() {
        // Makes one request for page 1 with size 500; because load more is disabled, entries
        // beyond the first 500 are never requested.
        val map = HashMap<String, Any>()
        map["page"] = 1
        map["size"] = 500
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().queryBankList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<BankListBean?>() {
                override fun onSuccess(bean: BankListBean?) {
                    binding.refreshLayout.finishRefresh()
                    // A null response, result or item list becomes an empty list, which shows the
                    // empty view.
                    mList = bean?.result?.items ?: mutableListOf()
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
}
