/*
 * Base for the income and disbursement record lists. A subclass passes the record type to the
 * constructor and, in getLayoutRes, sets refreshLayout and recycleView, which initView then
 * configures. Records are fetched ten per page, with the type sent in a JSON body. A refresh
 * starts from page 1 and replaces the list; load more asks for the next page and appends it.
 * swipeLoadMore tells the single response handler which gesture to finish and whether a failure
 * must step the page back.
 */
package com.lansazo.business.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.IncomeDisbursementAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.IncomeDisbursementBean
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 收支明细列表，type 1 收入 / 2 支出
 */
abstract class WalletRecordFragment(private val type: Int) : BaseFragment() {

    /**
     * lateinit and unassigned here: initView throws UninitializedPropertyAccessException if a
     * subclass has not set both fields before it runs.
     */
    protected lateinit var refreshLayout: SmartRefreshLayout
    protected lateinit var recycleView: RecyclerView
    private var swipeLoadMore = false
    private var adapter: IncomeDisbursementAdapter? = null
    /**
     * This list object is given to the adapter when it is created; a refresh later replaces it
     * with the response's list and passes that to setList.
     */
    private var mList: MutableList<IncomeDisbursementBean.ResultBean.ItemsBean> = mutableListOf()
    private var totalPage = 0
    private var currentPage = 1

    override fun initView() {
        initRecycleView()
        initRefreshLayout()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.setHasFixedSize(false)
        recycleView.isNestedScrollingEnabled = false
        recycleView.layoutManager = manager
        adapter = IncomeDisbursementAdapter(R.layout.item_income_disbursement, mList)
        recycleView.adapter = adapter
    }

    private fun initRefreshLayout() {
        refreshLayout.setRefreshHeader(ClassicsHeader(activity))
        refreshLayout.setEnableLoadMore(true)
        // Pull-up loading stays off until the list is taller than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val footer = ClassicsFooter(activity)
        footer.setAccentColor(resources.getColor(R.color.themeColor))
        refreshLayout.setRefreshFooter(footer)
        refreshLayout.setOnRefreshListener { refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        // Fires the refresh listener at once, so refreshData loads page 1 without a user gesture.
        refreshLayout.autoRefresh()
    }

    private fun loadMore() {
        // totalPage is 0 until a response arrives, so an early pull-up only toasts. With 2 pages
        // and page 2 loaded, the check also stops here.
        if (currentPage >= totalPage) {
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
        } else {
            currentPage++
            swipeLoadMore = true
            queryIncomeDisbursementInfo()
        }
    }

    private fun refreshData() {
        currentPage = 1
        swipeLoadMore = false
        queryIncomeDisbursementInfo()
    }

    private fun queryIncomeDisbursementInfo() {
        val jsonMap: MutableMap<String, Any> = HashMap()
        jsonMap["page"] = currentPage
        jsonMap["size"] = 10
        // type comes from the constructor, so the same request serves 1 for IncomeDetailFragment
        // and 2 for DisbursementDetailFragment.
        jsonMap["type"] = type
        val json = Gson().toJson(jsonMap)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().queryIncomeDisbursementInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<IncomeDisbursementBean?>() {
                override fun onStart() {
                }

                override fun onFailure(e: Throwable?) {
                    if (swipeLoadMore) {
                        // Rolls back loadMore's increment so the failed page is requested again on
                        // the next pull.
                        currentPage--
                        refreshLayout.finishLoadMore()
                    } else refreshLayout.finishRefresh()
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onSuccess(bean: IncomeDisbursementBean?) {
                    // The gesture is finished before the body is checked, so a null bean still
                    // stops the spinner and leaves the list unchanged.
                    if (swipeLoadMore) refreshLayout.finishLoadMore() else refreshLayout.finishRefresh()
                    if (bean != null) {
                        totalPage = bean.result.pages
                        val items = bean.result.items
                        if (items != null && items.isNotEmpty()) {
                            if (swipeLoadMore) {
                                mList.addAll(mList.size, items)
                            } else {
                                mList = items
                            }
                            adapter?.setList(mList)
                            return
                        }
                        // No items came back: load more keeps the list as it is, while a refresh
                        // empties it and shows the empty view.
                        if (swipeLoadMore) {
                            adapter?.setNewInstance(mList)
                        } else {
                            mList.clear()
                            adapter?.setList(mList)
                            adapter?.setEmptyView(getEmptyView("暂无数据~"))
                        }
                    }
                }
            })
    }
}
