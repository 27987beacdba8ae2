/*
 * Shows a tabbed list of payment records. initData fetches the tab definitions on an IO thread and
 * observes them on the main thread. onSuccess wraps the result list in a Message for handle. The
 * handler builds one PayOrderListFragment per tab and hands them to QueryTabOrderAdapter, then
 * links the TabLayout to the ViewPager. The handler dereferences tabLayout and viewPager with !!,
 * so initView must have assigned them before any result arrives.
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
import com.lansazo.business.adapter.QueryTabOrderAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.QueryPayOrderTabBean
import com.lansazo.business.databinding.ActivityPayOrderBinding
import com.lansazo.business.fragment.PayOrderListFragment
import com.lansazo.business.net.HttpManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @describe 付款记录
 */
class PayOrderActivity : BaseActivity() {

    /**
     * Assigned in getLayoutRes; any access before that throws for an uninitialized lateinit
     * property.
     */
    private lateinit var binding: ActivityPayOrderBinding
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    override fun getLayoutRes(): View {
        binding = ActivityPayOrderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.header.tvTitle.text = "付款记录"
        finishPage(binding.header.flFinish)
        setStatusBar()
        // Cached so the handler can reach both views without going through the binding.
        tabLayout = binding.tabLayout
        viewPager = binding.viewPager2
    }

    override fun initData() {
        HttpManager.getInstance().queryPayOrderTab()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryPayOrderTabBean>() {
                override fun onStart() {
                }

                // A null response skips the Message entirely, so no tabs or pages are built.
                override fun onSuccess(t: QueryPayOrderTabBean?) {
                    t?.run {
                        // The list is queued on the main looper instead of being bound inline
                        // here.
                        val message = Message()
                        // handle casts obj back to a list of ResultBean, so result must keep that
                        // type.
                        message.obj = result
                        handle.sendMessage(message)
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                }

            })
    }

    // Builds one list fragment per tab from the received tab list and binds them to the pager
    private var handle = Handler(Looper.getMainLooper()) {
        it.run {
            val list = obj as List<QueryPayOrderTabBean.ResultBean>
            // One fragment per bean, in list order; three tab beans give three pages, and page i
            // carries list[i]'s status.
            val fragments = list.map { bean ->
                PayOrderListFragment().apply {
                    val bundle = Bundle()
                    bundle.putInt("status", bean.status)
                    arguments = bundle
                }
            }
            // The fragments and the tab beans are passed as parallel lists, so their order must
            // match.
            val adapter = QueryTabOrderAdapter(supportFragmentManager, fragments, list)
            viewPager!!.adapter = adapter
            // Runs after the adapter is set, so the tabs are built from the adapter's pages.
            tabLayout!!.setupWithViewPager(viewPager)
        }
        // Returning true marks the message as handled.
        true
    }

    override fun initListener() {

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PayOrderActivity::class.java))
        }
    }
}
