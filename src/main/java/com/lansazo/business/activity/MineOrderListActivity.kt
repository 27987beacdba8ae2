/*
 * Shows a tabbed list of sell records, with one MineOrderFragment for each fixed title in
 * titleArray, and each fragment is given its title under the "title" argument. The caller picks
 * the first visible tab through the "position" extra. initView reads that extra only after the
 * adapter and tabs are wired to the pager.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lansazo.business.adapter.MineOrderTabAdapter
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityMineOrderListBinding
import com.lansazo.business.fragment.MineOrderFragment

import java.util.ArrayList

/**
 * @description: 我的订单列表 <br>
 */
class MineOrderListActivity : BaseActivity() {
    
    companion object {
        /**
         * position is an index into titleArray, so 0 to 5 for the six titles.
         */
        fun start(context: Context, position: Int) {
            Intent(context, MineOrderListActivity::class.java).run {
                putExtra("position", position)
                context.startActivity(this)
            }
        }
    }
    
    private lateinit var binding: ActivityMineOrderListBinding
    private val titleArray = arrayOf("全部", "回收中", "待结算", "已驳回", "已完成", "已取消")
    
    override fun getLayoutRes(): View {
        binding = ActivityMineOrderListBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "卖出记录"
        finishPage(binding.header.flFinish)
        // A missing extra falls back to 0, which is the first title.
        val position: Int = intent.getIntExtra("position", 0)
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager2
        val fragmentList: MutableList<MineOrderFragment> = ArrayList(titleArray.size)
        titleArray.forEach {
            val mineOrderFragment = MineOrderFragment().apply {
                val bundle = Bundle()
                bundle.putString("title", it)
                arguments = bundle
            }
            fragmentList.add(mineOrderFragment)
        }
        viewPager.adapter = MineOrderTabAdapter(supportFragmentManager, fragmentList, titleArray)
        // setupWithViewPager builds the tabs from the adapter's pages, so it runs after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager)
        // The pager clamps the value to its page range, so with six pages a position of 9 selects
        // the last tab.
        viewPager.currentItem = position
    }
    
    override fun initData() {
    }
    
    override fun initListener() {
    }
}
