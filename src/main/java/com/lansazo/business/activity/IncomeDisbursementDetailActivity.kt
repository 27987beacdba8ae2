/*
 * Shows two pages in a ViewPager2 under a TabLayout, with the toolbar title and back control set
 * up through BaseActivity helpers. getLayoutRes stores the binding, so it must run before initView
 * uses it. TabLayoutMediator then names each tab from titleArray by page position.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.lansazo.business.adapter.ViewpagerAdapter
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityIncomeDisbursementDetailBinding

class IncomeDisbursementDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityIncomeDisbursementDetailBinding


    /**
     * Tab titles in page order; the adapter must report no more than two pages, or the lookup by
     * position below goes out of range.
     */
    private val titleArray = arrayOf("收入明细", "支出明细")

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, IncomeDisbursementDetailActivity::class.java))
        }
    }

    override fun getLayoutRes(): View = ActivityIncomeDisbursementDetailBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun initView() {
        setImmerseStatusBar(binding.header.toolbar)
        binding.header.tvTitle.text = "收支明细"
        finishPage(binding.header.flFinish)

        val tabLayout = binding.tabLayout
        val viewPager2 = binding.viewPager2
        viewPager2.isUserInputEnabled = true
        val viewpagerAdapter = ViewpagerAdapter(supportFragmentManager, lifecycle)
        viewPager2.adapter = viewpagerAdapter
        // The mediator calls this once for each page, and the position indexes titleArray
        // directly.
        val mediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position -> //这里可以自定义TabView
            tab.text = titleArray[position]
        }
        // Tabs are only created and kept in sync with the pager once attach is called.
        mediator.attach()
    }

    override fun initData() {

    }

    override fun initListener() {

    }

}
