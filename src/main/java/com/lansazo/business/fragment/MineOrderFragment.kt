/*
 * Shows one tab of the user's orders as a paged list. The tab title from the arguments selects the
 * status codes sent with each query. Pulling down resets to page 1 and replaces the list; pulling
 * up advances the page and appends. swipeLoadMore records which gesture started the request in
 * flight, so the shared callback finishes the matching animation and, on failure, steps the page
 * back. Tapping an item opens OrderDetailActivity with that item's id.
 */
package com.lansazo.business.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.activity.OrderDetailActivity
import com.lansazo.business.adapter.MineOrderListAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.OrderListBean
import com.lansazo.business.databinding.FragmentMineOrderBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MineOrderFragment : BaseFragment() {

    private var status: List<Int>? = null
    private var swipeLoadMore = false
    private var adapter: MineOrderListAdapter? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var binding: FragmentMineOrderBinding
    private var mList: MutableList<OrderListBean.ResultBean.ItemsBean> = mutableListOf()
    /**
     * Set from the server's page count on each successful response; at 0, before any response, a
     * pull-up only shows the no-more toast.
     */
    private var totalPage = 0
    private var currentPage = 1

    override fun getLayoutRes(container: ViewGroup?): View {
        binding = FragmentMineOrderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Each title maps to a fixed list of status codes. A missing or unmatched title leaves
        // status null, and queryOrderList then sends no status key.
        status = when (arguments?.getString("title")) {
            "回收中" -> listOf(1, 2)
            "待结算" -> listOf(3, 4)
            "已驳回" -> listOf(9)
            "已完成" -> listOf(5)
            "已取消" -> listOf(6, 7, 8)
            else -> null
        }
        initRecycleView()
        initRefreshLayout()
    }

    override fun initData() {
    }

    override fun initListener() {
        // Uses adapter?., so the listener is registered only if initRecycleView has already
        // created the adapter.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as OrderListBean.ResultBean.ItemsBean
            activity?.let { OrderDetailActivity.start(it, item.id) }
        }
    }

    private fun initRecycleView() {
        val recycleView = binding.recycleView
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.setHasFixedSize(false)
        recycleView.isNestedScrollingEnabled = false
        recycleView.layoutManager = manager
        adapter = MineOrderListAdapter(R.layout.item_mine_order_list, mList)
        recycleView.adapter = adapter
    }

    private fun initRefreshLayout() {
        refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(ClassicsHeader(activity))
        refreshLayout.setEnableLoadMore(true)
        // Load more is offered only once the list fills the screen, so a short first page cannot
        // trigger a page-2 request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val footer = ClassicsFooter(activity)
        footer.setAccentColor(resources.getColor(R.color.themeColor))
        refreshLayout.setRefreshFooter(footer)
        refreshLayout.setOnRefreshListener { refreshData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        // autoRefresh fires the refresh listener, so the first page comes from refreshData, not
        // from initData.
        refreshLayout.autoRefresh()
    }

    private fun loadMore() {
        // With 3 pages and currentPage 3, this stops with a toast; currentPage is raised only when
        // a further page exists.
        if (currentPage >= totalPage) {
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
        } else {
            currentPage++
            swipeLoadMore = true
            queryOrderList()
        }
    }

    private fun refreshData() {
        currentPage = 1
        swipeLoadMore = false
        queryOrderList()
    }

    private fun queryOrderList() {
        val jsonMap: MutableMap<String, Any> = HashMap()
        jsonMap["page"] = currentPage
        jsonMap["size"] = 10
        status?.let { jsonMap["status"] = it }
        val json = Gson().toJson(jsonMap)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().queryOrderList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<OrderListBean?>() {
                override fun onStart() {
                }

                override fun onFailure(e: Throwable?) {
                    if (swipeLoadMore) {
                        // Undoes loadMore's increment, so after a failed page-3 request the next
                        // pull asks for page 3 again.
                        currentPage--
                        refreshLayout.finishLoadMore()
                    } else refreshLayout.finishRefresh()
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onSuccess(bean: OrderListBean?) {
                    if (swipeLoadMore) refreshLayout.finishLoadMore() else refreshLayout.finishRefresh()
                    if (bean != null) {
                        totalPage = bean.result.pages
                        val items = bean.result.items
                        if (items != null && items.isNotEmpty()) {
                            // A load-more page is appended to the current items. A refresh makes
                            // the response's list the new mList, dropping the earlier pages.
                            if (swipeLoadMore) {
                                mList.addAll(mList.size, items)
                            } else {
                                mList = items
                            }
                            adapter?.setList(mList)
                            return
                        }
                        // An empty page: on load more the current list is kept as it is; on
                        // refresh the list is emptied and the empty view is shown.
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
