/*
 * Shows a home screen with a banner carousel above a paged news list that supports pull-to-refresh
 * and pull-up load-more. initView sets up the toolbar, banner, list and refresh layout in that
 * order, then requests banners, while autoRefresh starts the first news load through the refresh
 * listener. refreshData and loadMore both set currentPage and swipeLoadMore before calling
 * queryNewsList. Its response handler reads that flag to decide whether to append or replace, and
 * whether to close the footer or the header. Tapping a news item or a banner opens
 * WebViewActivity, and the header's more-news text opens NewsCategoryActivity.
 */
package com.lansazo.business.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.activity.NewsCategoryActivity
import com.lansazo.business.activity.WebViewActivity
import com.lansazo.business.adapter.MyBannerAdapter
import com.lansazo.business.adapter.NewsAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.BannerListBean
import com.lansazo.business.bean.NewsListBean
import com.lansazo.business.databinding.FragmentHomeBinding
import com.lansazo.business.net.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.indicator.RectangleIndicator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 首页
 */
class HomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding

    private lateinit var refreshLayout: SmartRefreshLayout //下拉刷新和上拉加载更多
    private var adapter: NewsAdapter? = null
    /**
     * Page count from the last successful news response; it starts at 0, so a load-more before any
     * success goes straight to the no-more-data branch (currentPage 1 >= 0).
     */
    private var totalPage = 0 //总页数
    private var mBannerList: MutableList<BannerListBean.ResultBean> = ArrayList() //顶部banner图集合
    private var bannerAdapter: MyBannerAdapter? = null //顶部banner图适配器
    /**
     * Backing list handed to NewsAdapter; a first page replaces it and each later page is appended
     * to it.
     */
    private var mList: MutableList<NewsListBean.ResultBean.ItemsBean> = ArrayList() //新闻列表
    private var newsHeaderLayout: View? = null
    /**
     * 1-based page sent as "page"; loadMore raises it, refreshData resets it, and a failed
     * load-more rolls it back.
     */
    private var currentPage = 1 //当前页数
    /**
     * Set before every request so the shared response handler knows whether to append, and whether
     * to finish the footer or the header.
     */
    private var swipeLoadMore = false //是否是加载更多

    override fun getLayoutRes(container: ViewGroup?): View {
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {}

    override fun initView() {
        binding.header.toolbar.setBackgroundColor(Color.WHITE)
        setImmerseStatusBar(binding.header.toolbar)
        setImmerseStatusBar(true)

        binding.header.tvTitle.text = "首页"
        binding.header.tvTitle.setTextColor(Color.parseColor("#222222"))
        binding.header.flFinish.visibility = View.GONE

        initBanner()
        initRecycleView()
        initRefreshLayout()
        queryBannerList()

    }

    /**
     * 刷新、加载更多布局
     */
    private fun initRefreshLayout() {
        refreshLayout = binding.refreshLayout
        //顶部自定义的刷新头部
        refreshLayout.setRefreshHeader(MaterialHeader(activity))
        //开启上拉加载更多
        refreshLayout.setEnableLoadMore(true)
        //是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val footer = ClassicsFooter(activity)
        footer.setAccentColor(resources.getColor(R.color.themeColor))
        refreshLayout.setRefreshFooter(footer)
        //下拉刷新
        refreshLayout.setOnRefreshListener { refreshData() }
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener { loadMore() }
        //自动刷新
        refreshLayout.autoRefresh()
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        // Example: with totalPage 3 and currentPage 3, no request is sent, but the footer is still
        // finished to end the load-more gesture that triggered this call.
        if (currentPage >= totalPage) {
            ToastUtils.showLong("没有更多数据了~")
            refreshLayout.finishLoadMore()
            return
        }
        currentPage++
        swipeLoadMore = true
        queryNewsList()
    }

    private fun refreshData() {
        currentPage = 1
        swipeLoadMore = false
        queryNewsList()
    }

    private fun queryNewsList() {
        // Produces a JSON body such as {"page":2,"size":10}; the page size is fixed at 10.
        val jsonMap: MutableMap<String, Any> = HashMap()
        jsonMap["page"] = currentPage
        jsonMap["size"] = 10

        val jsonBody = Gson().toJson(jsonMap)
        val mediaType: MediaType? = MediaType.parse("application/json; charset=utf-8")
        val requestBody: RequestBody = RequestBody.create(mediaType, jsonBody)
        HttpManager.getInstance().queryNewsList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<NewsListBean>() {
                override fun onDisposable(d: Disposable) {}
                override fun onStart() {}

                override fun onSuccess(bean: NewsListBean?) {
                    // The header view is attached only once a news response arrives, not when the
                    // list is built.
                    newsHeaderLayout?.let { adapter!!.setHeaderView(it) }
                    if (swipeLoadMore) {
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                    if (bean != null) {
                        // pages is the limit that later loadMore calls compare currentPage
                        // against.
                        totalPage = bean.result.pages
                        val items = bean.result.items
                        if (items != null && items.isNotEmpty()) {
                            if (swipeLoadMore) {
                                // Appends after the loaded items, so 10 shown plus 10 new gives
                                // 20.
                                mList.addAll(mList.size, items)
                            } else {
                                // A refresh swaps in the response's own list as the backing list
                                // and drops every earlier page.
                                mList = items
                            }
                            adapter?.setList(mList)
                        } else {
                            // An empty later page keeps the loaded items and sets them on the
                            // adapter again.
                            if (swipeLoadMore) {
                                adapter?.setNewInstance(mList)
                            } else {
                                // An empty first page clears the list and shows the empty-view
                                // placeholder.
                                mList.clear()
                                adapter?.setList(mList)
                                adapter?.setEmptyView(getEmptyView("暂无数据~"))
                            }
                        }
                    }
                }

                // Undoing loadMore's increment lets the next pull-up request the same page again.
                override fun onFailure(e: Throwable?) {
                    if (swipeLoadMore) {
                        currentPage--
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                }
            })
    }

    private fun initBanner() {
        bannerAdapter = MyBannerAdapter(mBannerList, activity)
        binding.banner.setBannerGalleryEffect(0, 0)
        binding.banner.indicator = RectangleIndicator(activity)
        binding.banner.adapter = bannerAdapter
    }

    private fun queryBannerList() {
        HttpManager.getInstance()
            .queryBannerList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<BannerListBean>() {
                override fun onDisposable(d: Disposable?) {}
                override fun onStart() {}
                // Failures are ignored, so the banner keeps whatever list it had, which starts
                // empty.
                override fun onFailure(e: Throwable?) {}
                override fun onSuccess(bean: BannerListBean?) {
                    if (bean != null) {
                        // The field is replaced by the response's list, so banner click positions
                        // in initListener index the same data the adapter was given.
                        mBannerList = bean.result
                        if (mBannerList != null) {
                            bannerAdapter?.updateData(mBannerList)
                        }
                    }
                }
            })
    }

    /**
     * Needs initRecycleView to have run first, because adapter and newsHeaderLayout are created
     * there and the header lookup below uses !!.
     */
    override fun initListener() {
        adapter?.setOnItemClickListener(OnItemClickListener { adapter, _, pos ->
            val itemsBean = adapter.getItem(pos) as NewsListBean.ResultBean.ItemsBean
            val title = itemsBean.title
            // The item's content field is passed as the page to load, along with type 2 and the
            // item id.
            val url = itemsBean.content
            val infoId = itemsBean.id
            activity?.let {
                WebViewActivity.start(it, title, url, 2, infoId)
            }
        })

        bannerAdapter?.setOnBannerListener { _, position ->
            val resultBean: BannerListBean.ResultBean? = mBannerList[position]
            if (resultBean != null) {
                val title = resultBean.title
                val href = resultBean.href
                val hrefType = resultBean.hrefType
                // A banner with an empty href opens nothing; otherwise its hrefType is passed
                // through and the id argument is 0.
                if (href.isNotEmpty()) {
                    activity?.let {
                        WebViewActivity.start(it, title, href, hrefType, 0)
                    }
                }
            }
        }

        newsHeaderLayout!!.findViewById<TextView>(R.id.tvMoreNews).setOnClickListener {
            activity?.let {
                NewsCategoryActivity.start(it)
            }
        }

    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = binding.recycleView
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        adapter = NewsAdapter(R.layout.item_news, mList)
        // Inflated with no parent; it becomes the adapter's header only after the first news
        // response.
        newsHeaderLayout = LayoutInflater.from(activity).inflate(R.layout.item_news_header, null)
        recyclerView.adapter = adapter
    }

}
