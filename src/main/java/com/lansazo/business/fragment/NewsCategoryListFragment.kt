/*
 * Shows a paged, pull-to-refresh list of news items for the category id passed in the fragment
 * arguments, and opens a tapped item in WebViewActivity. initView reads the id, builds the adapter
 * over mList, then sets up the refresh layout and starts autoRefresh, which calls refreshData.
 * refreshData and loadMore set currentPage and swipeLoadMore before queryNewsList posts a JSON
 * request. The response callback reads that flag to choose between ending a refresh or a
 * load-more, and between replacing or appending the list.
 */
package com.lansazo.business.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.activity.WebViewActivity
import com.lansazo.business.adapter.NewsAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.NewsListBean
import com.lansazo.business.bean.RequestNewsListByIdBean
import com.lansazo.business.databinding.FragmentNewsCategoryListBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class NewsCategoryListFragment : BaseFragment() {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var binding: FragmentNewsCategoryListBinding
    private var mList = mutableListOf<NewsListBean.ResultBean.ItemsBean>()
    /**
     * True while the pending request is a load-more. The callbacks use it to pick finishLoadMore
     * or finishRefresh, and to choose between appending to mList and replacing it.
     */
    private var swipeLoadMore: Boolean = false
    /**
     * Holds the server's page count from the last successful response. Until then it is 0, so
     * loadMore stops at once because 1 >= 0.
     */
    private var totalPage = 0
    private var currentPage = 1
    private var adapter: NewsAdapter? = null
    private var id = 0
    override fun getLayoutRes(container: ViewGroup?): View {
        binding = FragmentNewsCategoryListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The !! throws if the fragment has no arguments. If the bundle lacks "id", getInt gives
        // 0.
        id = arguments?.getInt("id")!!
        initRecycleView()
        initRefreshLayout()
    }

    private fun initRecycleView() {
        with(binding.recycleView) {
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = manager
            this@NewsCategoryListFragment.adapter = NewsAdapter(R.layout.item_news, mList)
            setAdapter(this@NewsCategoryListFragment.adapter)
        }
    }

    private fun initRefreshLayout() {
        refreshLayout = binding.refreshLayout
        with(refreshLayout) {
            setRefreshHeader(ClassicsHeader(activity))
            setEnableLoadMore(true)
            // Load-more does not fire while the items do not fill the screen.
            setEnableLoadMoreWhenContentNotFull(false)
            val footer = ClassicsFooter(activity)
            footer.setAccentColor(resources.getColor(R.color.themeColor))
            setRefreshFooter(footer)
            setOnRefreshListener { refreshData() }
            setOnLoadMoreListener { loadMore() }
        }
        // Fires the refresh listener, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh()
    }

    private fun loadMore() {
        // With totalPage 3 and currentPage 3, no request is made; the footer is closed and a toast
        // says there is no more data.
        if (currentPage >= (totalPage)) {
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
            return
        } else {
            // The page is advanced before the request; onFailure steps it back.
            currentPage++
            swipeLoadMore = true;
            queryNewsList()
        }
    }

    private fun refreshData() {
        currentPage = 1
        swipeLoadMore = false
        queryNewsList()
    }

    private fun queryNewsList() {
        val requestNewsBean = RequestNewsListByIdBean()
        val filterBean = RequestNewsListByIdBean.FilterBean()
        requestNewsBean.page = currentPage
        // Each request asks for 10 items per page.
        requestNewsBean.size = 10
        filterBean.categoryId = id
        requestNewsBean.filter = filterBean

        var gson = Gson();
        var json = gson.toJson(requestNewsBean)
        Log.d("Dong", "json== $json")
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json
        )
        HttpManager.getInstance().queryNewsListById(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<NewsListBean>() {
                override fun onSuccess(bean: NewsListBean?) {
                    if (swipeLoadMore) {
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                    bean?.let {
                        // The page count is refreshed on every successful response, so the
                        // loadMore limit follows the latest server value.
                        totalPage = it.result.pages
                        var resultList = it?.result?.items
                        if (!resultList.isNullOrEmpty()) {
                            if (swipeLoadMore) {
                                // !!只有当不是第一页，mList中已经有数据，且需要在原基础上增加的数据就是resultList
                                mList.addAll(mList.size, resultList)
                            } else {

                                // !! 如果是刷新第一页\加载第一页的话, 服务器返回的数据就是mList的数据
                                mList = resultList
                            }
                            adapter?.setList(mList)
                            return
                        }
                        // An empty result on load-more keeps the items already shown. An empty
                        // result on refresh clears the list and shows the empty view.
                        if (swipeLoadMore) {
                            adapter?.setNewInstance(mList)
                        } else {
                            mList.clear()
                            adapter?.setList(mList)
                            adapter?.setEmptyView(getEmptyView("暂无数据~"))
                        }
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    if (swipeLoadMore) {
                        // Undoes the increment from loadMore, so the next load-more retries the
                        // same page. For example, going from 2 to 3 fails, so currentPage returns
                        // to 2.
                        currentPage--
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                }

                override fun onStart() {
                }
            })
    }


    override fun initListener() {
        // The safe call means the listener is attached only if the adapter already exists, that
        // is, after initRecycleView has run.
        adapter?.setOnItemClickListener { _, _, position ->
            val itemsBean = adapter?.getItem(position) as NewsListBean.ResultBean.ItemsBean
            var title = itemsBean.title
            var webContent = itemsBean.content
            var id = itemsBean.id
            activity?.let {
                // Passes the item's title, HTML content and id to the web view; the value 2 is
                // passed through as it stands.
                WebViewActivity.start(it, title, webContent, 2, id)
            }
        }
    }

    override fun initData() {
    }
}
