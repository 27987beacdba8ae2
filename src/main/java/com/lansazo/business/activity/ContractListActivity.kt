/*
 * Shows a paged list of signed contracts with pull-to-refresh and load-more, and opens a tapped
 * contract's file in PdfViewerActivity. currentPage, totalPage and the swipeLoadMore flag are
 * shared between refreshData, loadMore and the request callback. The two triggers set them, and
 * queryContractList sends page and size 10 as a JSON body. The callback then reads the flag to
 * choose which indicator to stop and whether to append to mList or replace it. The contract-type
 * dictionary is read from preferences before the adapter is built, because the adapter takes it in
 * its constructor.
 */
package com.lansazo.business.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.ContractListAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.DictionaryBean
import com.lansazo.business.bean.QueryContractListBean
import com.lansazo.business.databinding.ActivityContractListBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.utils.StringUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ContractListActivity : BaseActivity() {
    /**
     * Page count from the last successful response; it stays 0 until then, so a load-more before
     * any data reports that there are no more pages.
     */
    private var totalPage = 0
    private var currentPage = 1
    private var swipeLoadMore = false // 下拉刷新/上拉加载
    private lateinit var binding: ActivityContractListBinding
    /**
     * Backing list handed to the adapter; a refresh with items replaces this reference with the
     * server's list instead of copying into it.
     */
    private var mList = mutableListOf<QueryContractListBean.ResultBean.ItemsBean>()
    private var adapter : ContractListAdapter ?= null
    private var contractTypeList: List<DictionaryBean.ResultBean.ItemsBean> = emptyList()
    private lateinit var refreshLayout : SmartRefreshLayout

    override fun getLayoutRes(): View {
        binding = ActivityContractListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "签约合同"
        finishPage(binding.header.flFinish)
        val contractTypeJson = SPUtil.get("contract_type_list", "")
        // Parsed once here from the stored JSON; the cast requires the preference to be a String.
        contractTypeList = StringUtils.jsonToList(contractTypeJson as String, DictionaryBean.ResultBean.ItemsBean::class.java)
        initRecycleView()
        initRefreshLayout()
    }

    private fun initRecycleView() {
        binding.recycleView.apply {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ContractListActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Sets both the RecyclerView's adapter and this activity's adapter field, which the
            // request callback and the click listener use.
            adapter = ContractListAdapter(R.layout.item_contract_layout,mList,contractTypeList).also {
                this@ContractListActivity.adapter = it
            }
        }
    }

    private fun initRefreshLayout(){
        refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setEnableLoadMore(true)                       // 上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)    // 内容不满一页时不允许上拉加载
        refreshLayout.setRefreshFooter(ClassicsFooter(this).apply {
            setAccentColor(resources.getColor(R.color.themeColor))
        })
        refreshLayout.setOnRefreshListener { refreshData() } // 下拉刷新
        refreshLayout.setOnLoadMoreListener { loadMore() }   // 加载更多
        // Fires the refresh listener, so the first page is loaded through refreshData and not
        // through initData.
        refreshLayout.autoRefresh() // 进入自动刷新
    }

    //刷新操作
    private fun refreshData() {
        currentPage = 1
        swipeLoadMore = false   // 是否上拉
        queryContractList()
    }

    // 加载更多
    private fun loadMore() {
        // Example: with totalPage 3 and currentPage 3, no request is sent, and the footer is
        // stopped here because no callback will stop it.
        if (currentPage >= totalPage){
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
            return
        }
        currentPage += 1
        swipeLoadMore = true   // 是否上拉
        queryContractList()
    }

    //签约合同
    private fun queryContractList() {
        val data: MutableMap<String, Any> = HashMap()
        data["page"] = currentPage
        data["size"] = 10
        // Example: the second page goes out as a JSON object with page 2 and size 10.
        val json = Gson().toJson(data)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().queryContractList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryContractListBean?>() {
                override fun onStart() {}
                override fun onDisposable(d: Disposable) {}

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(bean: QueryContractListBean?) {
                    //结束刷新
                    if (swipeLoadMore) refreshLayout.finishLoadMore()
                    else refreshLayout.finishRefresh()
                    // A null bean leaves the list, the adapter and totalPage unchanged; only the
                    // indicator has been stopped.
                    if (bean != null) {
                        totalPage = bean.result.pages
                        val list = bean.result.items
                        if (list?.isNotEmpty() == true) {
                            if (swipeLoadMore) {
                                // Appending at mList.size keeps the earlier pages, and setList
                                // then redraws with the combined list.
                                mList.addAll(mList.size,list)
                            } else mList = list
                            adapter?.setList(mList)
                        } else {
                            if (swipeLoadMore){
                                // An empty later page keeps the existing items and resets the
                                // adapter to the same list.
                                adapter?.setNewInstance(mList)
                            }else{
                                // Only a refresh that returns no items clears the list and shows
                                // the empty placeholder.
                                mList.clear()
                                adapter?.setList(mList)
                                adapter?.setEmptyView(getEmptyView("暂无数据~"))
                            }
                        }
                    }
                }

                // Failure leaves mList as it was. On load-more, a failed page 3 drops currentPage
                // back to 2, so the next pull requests page 3 again.
                override fun onFailure(e: Throwable) {
                    //结束刷新
                    if (swipeLoadMore) {
                        refreshLayout.finishLoadMore()
                        currentPage -= 1 // 加载失败，下次仍加载该页
                    } else refreshLayout.finishRefresh()
                }
            })
    }

    override fun initData() {

    }

    override fun initListener() {
        // adapter is null until initRecycleView has run; if it is still null, the safe call skips
        // registering the listener.
        adapter?.setOnItemClickListener{adapter,_,position->
            val item = adapter.getItem(position) as QueryContractListBean.ResultBean.ItemsBean
            // The item's contractUrl is passed through getHttpImgUrl, and the viewer receives the
            // result.
            PdfViewerActivity.start(this,MyApplication.getInstance().getHttpImgUrl(item.contractUrl))
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ContractListActivity::class.java)
            context.startActivity(intent)
        }
    }

}
