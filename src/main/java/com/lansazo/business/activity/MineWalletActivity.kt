/*
 * Shows the wallet balance above two tabs for income and expense details, and links to the detail
 * and withdrawal screens. The balance comes from queryWalletInfo. It is fetched in initData and
 * again whenever an RxBus String event equal to "action_refresh_balance" reaches
 * updateBalanceInfo. Each successful fetch stores the amount in balanceAmount and writes it to
 * tvBalanceTotal, so the stored value and the label stay in step.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.google.android.material.tabs.TabLayoutMediator
import com.hwangjr.rxbus.annotation.Subscribe
import com.lansazo.business.adapter.ViewpagerAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.WalletBean
import com.lansazo.business.databinding.ActivityMineWalletBinding
import com.lansazo.business.net.HttpManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @description: 收支明细 <br>
 */
class MineWalletActivity : BaseActivity() {
    
    companion object {
        fun start(context: Context) {
            Intent(context, MineWalletActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
    
    private lateinit var binding: ActivityMineWalletBinding
    private val titleArray = arrayOf("收入明细", "支出明细")
    /**
     * Holds the last balance received, so the withdraw click can pass it on without a new request;
     * it stays 0.0 until a fetch succeeds.
     */
    private var balanceAmount = 0.00
    
    override fun getLayoutRes(): View {
        binding = ActivityMineWalletBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "收支明细"
        finishPage(binding.header.flFinish)
        initRxBus()
        val tabLayout = binding.tabLayout
        val viewPager2 = binding.viewPager2
        viewPager2.isUserInputEnabled = true
        viewPager2.adapter = ViewpagerAdapter(supportFragmentManager, lifecycle)
        // Tab labels are looked up in titleArray by page index, so the adapter must not report
        // more than two pages or the lookup throws.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position -> tab.text = titleArray[position] }.attach()
    }
    
    @Subscribe
    fun updateBalanceInfo(action: String) {
        if ("action_refresh_balance" == action) {
            getWalletInfo()
        }
    }
    
    override fun initData() {
        getWalletInfo()
    }
    
    private fun getWalletInfo() {
        // The request runs on the io scheduler and its results arrive on the main thread, because
        // the callbacks touch views and the loading dialog.
        HttpManager.getInstance().queryWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<WalletBean>() {
                    override fun onSuccess(t: WalletBean?) {
                        // The dialog opened in onStart is closed before the null check, so it also
                        // closes when the response is null.
                        stopIOSDialogLoading(this@MineWalletActivity)
                        // A null response keeps the previous balance and label unchanged.
                        t?.run {
                            balanceAmount = result.balanceAmount
                            // Uses Double's default text, so 12.5 shows as "12.5" and not "12.50".
                            binding.tvBalanceTotal.text = "$balanceAmount"
                        }
                    }
                    
                    override fun onFailure(e: Throwable) {
                        stopIOSDialogLoading(this@MineWalletActivity)
                    }
                    
                    override fun onStart() {
                        startIOSDialogLoading(this@MineWalletActivity, "加载中..")
                    }
                    
                    override fun onDisposable(disposable: Disposable) {
                    }
                })
    }
    
    override fun initListener() {
        binding.walletUIToolLayout01.setOnClickListener {
            IncomeDisbursementDetailActivity.start(this)
        }
        
        binding.tvWithdrawDeposit.setOnClickListener {
            // Passes the stored balance, which is 0.0 if no fetch has succeeded yet.
            BalanceWithdrawalActivity.start(this, balanceAmount)
        }
    }
    
}
