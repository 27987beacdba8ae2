/*
 * Shows news as tabs, one for each category returned by queryNewsCategory. initView keeps the tab
 * layout and the pager from the binding. initData then fetches the categories and posts the result
 * list as a Message to handle. The handler's callback creates one NewsCategoryListFragment per
 * category, gives each its id under "id", and attaches an adapter and the tabs. Until that message
 * is handled the pager has no adapter, so a failed request leaves it without pages, and an empty
 * result gives an adapter with no pages.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.lansazo.business.adapter.NewsCategoryTabAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.NewsCategoryBean
import com.lansazo.business.databinding.ActivityNewsCategoryBinding
import com.lansazo.business.fragment.NewsCategoryListFragment
import com.lansazo.business.net.HttpManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * @description: 新闻资讯页面 <br>
 */
class NewsCategoryActivity : BaseActivity() {
    
    companion object {
        fun start(context: Context) {
            Intent(context, NewsCategoryActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
    
    private lateinit var binding: ActivityNewsCategoryBinding
    /**
     * Both fields are assigned in initView and read by the handler callback, so they must be set
     * before any result is posted.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    
    override fun getLayoutRes(): View {
        binding = ActivityNewsCategoryBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "新闻资讯"
        finishPage(binding.header.flFinish)
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager2
        
    }
    
    override fun initData() {
        HttpManager.getInstance().queryNewsCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<NewsCategoryBean>() {
                    override fun onSuccess(newsCategoryBean: NewsCategoryBean?) {
                        newsCategoryBean?.run {
                            val resultList = newsCategoryBean.result
                            val msg = Message()
                            msg.obj = resultList
                            // sendMessage queues the list, so the tabs are built on a later pass
                            // of the main looper and not inside this callback.
                            handle.sendMessage(msg)
                        }
                    }
                    
                    override fun onFailure(e: Throwable) {
                    }
                    
                    override fun onStart() {
                    }
                    
                    override fun onDisposable(disposable: Disposable) {
                    }
                })
    }
    
    override fun initListener() {
    }
    
    // Builds one tab page per loaded category
    private val handle = Handler(Looper.getMainLooper(), Handler.Callback {
        // This is an unchecked cast of the list that onSuccess placed in obj.
        val resultList: List<NewsCategoryBean.ResultBean> = it.obj as List<NewsCategoryBean.ResultBean>
        val fragmentList: MutableList<NewsCategoryListFragment> = ArrayList(resultList.size)
        resultList.forEach {
            val fragment = NewsCategoryListFragment().apply {
                val bundle = Bundle()
                // Each page gets its category's id under the key "id".
                bundle.putInt("id", it.id)
                arguments = bundle
            }
            fragmentList.add(fragment)
        }
        // The fragments and the category list are built in the same order, so page i belongs to
        // category i.
        val adapter = NewsCategoryTabAdapter(supportFragmentManager, fragmentList, resultList)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        true
    })
    
}
