/*
 * Shows a paged list of pay orders filtered by a status integer from the fragment arguments,
 * inside a pull-to-refresh layout. A refresh resets to page 1 and a load-more moves to the next
 * page. Both go through one request method that posts page, size 10 and status as JSON and handles
 * the reply on the main thread. The swipeLoadMore flag, set before each request, tells the shared
 * callback whether to append or replace rows and which loading indicator to close. totalPage comes
 * from the latest reply and limits load-more.
 */
package com.lansazo.business.fragment

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.PayOrderListAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.QueryPayOrderListBean
import com.lansazo.business.databinding.FragmentPayOrderListBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PayOrderListFragment : BaseFragment() {

    private var status = 0
    private var swipeLoadMore = false
    private var adapter: PayOrderListAdapter? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var binding: FragmentPayOrderListBinding
    //订单列表
    private var mList: MutableList<QueryPayOrderListBean.ResultBean.ItemsBean> = mutableListOf()

    //总页数
    private var totalPage = 0

    //请求页数
    private var currentPage = 1


    override fun getLayoutRes(container: ViewGroup): View {
        binding = FragmentPayOrderListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The !! throws if the fragment has no arguments bundle; if the bundle lacks the key,
        // getInt gives 0. This must run before initRecycleView because the adapter takes status.
        status = arguments?.getInt("status")!!
        initRecycleView()
        initRefreshLayout()
    }

    override fun initListener() {
    }

    override fun initData() {

    }

    private fun initRecycleView(){
        val recycleView = binding.recycleView
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.setHasFixedSize(false)
        recycleView.isNestedScrollingEnabled = false
        recycleView.layoutManager = manager
        // The adapter starts with the same list object as mList, but a refresh later points mList
        // at a new list, so updates always go through setList.
        adapter = PayOrderListAdapter(R.layout.item_pay_order_list, mList, status)
        recycleView.adapter = adapter
    }

    private fun initRefreshLayout(){
        refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(ClassicsHeader(activity))
        refreshLayout.setEnableLoadMore(true)
        // Load-more stays off while the rows do not fill the screen, so short lists can only be
        // refreshed.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val footer = ClassicsFooter(activity)
        footer.setAccentColor(resources.getColor(R.color.themeColor))
        refreshLayout.setRefreshFooter(footer)

        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        // Starting a refresh here fires the refresh listener, so the first page loads from this
        // call rather than from initData.
        refreshLayout.autoRefresh()
    }

    private fun loadMore(){
        // totalPage stays 0 until a reply arrives, so an early load-more stops here. With pages=3
        // and currentPage=3 no request is sent.
        if (currentPage >= totalPage){
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
        } else {
            // The page is advanced before the request; onFailure steps it back so the next
            // load-more asks for the same page again.
            currentPage++
            swipeLoadMore = true
            queryPayOrderList()
        }
    }

    private fun refreshData(){
        currentPage = 1
        swipeLoadMore = false
        queryPayOrderList()
    }

    /**
     * 查询订单列表
     */
    private fun queryPayOrderList() {
        val jsonMap: MutableMap<String, Any> = HashMap()
        jsonMap["page"] = currentPage
        jsonMap["size"] = 10
        jsonMap["status"] = status

        val json = Gson().toJson(jsonMap)
        Log.e("Dong", "json== $json")

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().queryPayOrderList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryPayOrderListBean?>(){
                override fun onStart() {
                }


                override fun onFailure(e: Throwable?) {
                    // Only a failed load-more undoes its page increment; a failed refresh keeps
                    // page 1 and the existing rows.
                    if (swipeLoadMore){
                        currentPage--
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                }
                override fun onDisposable(d: Disposable?) {
                }

                override fun onSuccess(bean: QueryPayOrderListBean?) {
                    if (swipeLoadMore){
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                    if (bean != null) {
                        // totalPage is overwritten on every reply, so the load-more limit follows
                        // the latest page count.
                        totalPage = bean.result.pages
                        val items  = bean.result.items
                        if (items != null && items.isNotEmpty()) {
                            if (swipeLoadMore){
                                mList.addAll(mList.size, items)
                            } else {
                                // A refresh replaces the rows with the reply's list object instead
                                // of copying into the old one.
                                mList = items
                            }
                            adapter?.setList(mList)
                            return
                        }

                        // An empty page during load-more keeps the rows already shown; an empty
                        // refresh clears the list and shows the empty view.
                        if (swipeLoadMore){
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
