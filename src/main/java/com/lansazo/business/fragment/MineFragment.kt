/*
 * Shows the merchant's account page: it loads the user profile from the server and fills in the
 * avatar, store name, phone, certification status, balances and order-count badges, then routes
 * taps to other screens and handles logout. A reload happens through getUserInfo, which is reached
 * from initData, from pull-to-refresh and from a bus event carrying the refresh action string.
 * getUserInfo writes certStatus, which the certification row's click handler reads later to pick a
 * screen. The refresh token is read from preferences in initView and later sent by logout, so
 * initView must run before logout.
 */
package com.lansazo.business.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.hwangjr.rxbus.annotation.Subscribe
import com.lansazo.business.R
import com.lansazo.business.activity.AuditActivity
import com.lansazo.business.activity.CertificationActivity
import com.lansazo.business.activity.ContractListActivity
import com.lansazo.business.activity.MineOrderListActivity
import com.lansazo.business.activity.MineWalletActivity
import com.lansazo.business.activity.PayOrderActivity
import com.lansazo.business.activity.QuestionListActivity
import com.lansazo.business.activity.RealSuccessActivity
import com.lansazo.business.activity.ReceiptAccountActivity
import com.lansazo.business.activity.SettingActivity
import com.lansazo.business.activity.UpdatePwdActivity
import com.lansazo.business.activity.VerifiedActivity
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.FragmentMineBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.widget.MyDialog
import com.scwang.smart.refresh.header.MaterialHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MineFragment : BaseFragment() {
    /**
     * Assigned only in getLayoutRes; every other method reads it, so a call made before inflation
     * throws because the property is lateinit.
     */
    private lateinit var binding: FragmentMineBinding
    /**
     * Holds the last certification code from the server, 0 until the first successful load; the
     * shown code handles 0 to 3.
     */
    private var certStatus = 0
    private var authType = 0
    /**
     * Empty until initView copies it from preferences; logout sends whatever value is held at that
     * moment.
     */
    private var refreshToken: String = ""
    override fun getLayoutRes(container: ViewGroup?): View {
        // Passes false for attach because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentMineBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        initRxBus()
        // SPUtil.get returns an untyped value, so toString is needed; the stored default is an
        // empty string when no token is saved.
        refreshToken = SPUtil.get("refresh_token", "").toString()
        val refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(MaterialHeader(activity))
        // Load-more is turned off so that only the pull-down gesture exists on this page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)

        //刷新回调
        refreshLayout.setOnRefreshListener {
            // Ends the header animation straight away, before the request returns; progress is
            // instead shown by the loading dialog that onStart opens.
            refreshLayout.finishRefresh()
            getUserInfo()
        }
    }

    /**
     * RxBus calls this for posted String events; only the exact refresh action reloads, and any
     * other string is ignored.
     */
    @Subscribe
    fun updateMineInfo(action: String) {
        if ("action_refresh_mine_info" == action) {
            getUserInfo()
        }
    }


    /**
     * Nothing reloads on resume; fresh data comes only from initData, pull-to-refresh or the bus
     * event.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        getUserInfo()
    }

    //获取用户信息
    private fun getUserInfo() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view writes below happen on the UI thread. Each call opens its own loading dialog, so a
        // refresh and a bus event that overlap start two requests.
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean?>() {
                override fun onSuccess(infoBean: UserInfoBean?) {
                    stopIOSDialogLoading(activity)
                    // A null result only closes the dialog and leaves the previous values on
                    // screen.
                    if (infoBean != null) {
                        GlideEngine.loadImageView(
                            activity,
                            MyApplication.getInstance().getHttpImgUrl(infoBean.result.avatar),
                            binding.imgHead
                        )
                        binding.tvShopName.text = infoBean.result.storeName
                        binding.tvMobile.text = infoBean.result.mobile
                        // Stored before the switch so that the certification click handler routes
                        // by the latest server state.
                        certStatus = infoBean.result.certStatus
                        authType = infoBean.result.authType
                        // Each case sets both labels, their colour and the icon together. A code
                        // outside 0 to 3 matches no branch, so the views keep whatever the
                        // previous load set.
                        when (certStatus) {
                            0 -> {
                                binding.tvAuthStatus.text = "未认证"
                                binding.tvAuthStatus2.text = "未认证"
                                binding.ivAuthStatus.setImageResource(R.mipmap.icon_wsz)
                                binding.tvAuthStatus.setTextColor(
                                    Color.parseColor("#8F9498")
                                )
                                binding.tvAuthStatus2.setTextColor(
                                    Color.parseColor("#8F9498")
                                )
                            }

                            1 -> {
                                binding.tvAuthStatus.text = "已认证"
                                binding.tvAuthStatus2.text = "已认证"
                                binding.ivAuthStatus.setImageResource(R.mipmap.icon_yrz)
                                binding.tvAuthStatus.setTextColor(
                                    Color.parseColor("#387BFF")
                                )
                                binding.tvAuthStatus2.setTextColor(
                                    Color.parseColor("#387BFF")
                                )
                            }

                            2 -> {
                                binding.tvAuthStatus.text = "已驳回"
                                binding.tvAuthStatus2.text = "已驳回"
                                binding.ivAuthStatus.setImageResource(R.mipmap.icon_ybh)
                                binding.tvAuthStatus.setTextColor(
                                    Color.parseColor("#FA4444")
                                )
                                binding.tvAuthStatus2.setTextColor(
                                    Color.parseColor("#FA4444")
                                )
                            }

                            3 -> {
                                binding.tvAuthStatus.text = "待审核"
                                binding.tvAuthStatus2.text = "待审核"
                                binding.ivAuthStatus.setImageResource(R.mipmap.icon_dsh)
                                binding.tvAuthStatus.setTextColor(
                                    Color.parseColor("#F98B00")
                                )
                                binding.tvAuthStatus2.setTextColor(
                                    Color.parseColor("#F98B00")
                                )
                            }
                        }
                        // The total is shown raw, while the balance gets the yuan suffix; for
                        // example, a balance of 12.5 shows as "12.5元".
                        binding.tvBalance.text = infoBean.result.sumAmount.toString()
                        binding.tvBalance2.text = "${infoBean.result.balance}元"
                        val bespeak = infoBean.result.statics.bespeak
                        val confirm = infoBean.result.statics.confirm
                        val complete = infoBean.result.statics.complete
                        // Each badge follows the same rule: it is hidden for zero or negative
                        // counts and shows the count capped at two digits. For example, 5 shows as
                        // "5", 99 as "99" and 150 as "99+".
                        if (bespeak <= 0) {
                            binding.layoutRecycleCircle.visibility = View.GONE
                        } else {
                            binding.layoutRecycleCircle.visibility = View.VISIBLE
                            binding.tvRecycleCount.text =
                                if (bespeak > 99) "99+" else bespeak.toString()
                        }
                        if (confirm <= 0) {
                            binding.layoutConfirmCircle.visibility = View.GONE
                        } else {
                            binding.layoutConfirmCircle.visibility = View.VISIBLE
                            binding.tvConfirm.text = if (confirm > 99) "99+" else confirm.toString()
                        }
                        if (complete <= 0) {
                            binding.layoutCompleteCircle.visibility = View.GONE
                        } else {
                            binding.layoutCompleteCircle.visibility = View.VISIBLE
                            binding.tvComplete.text =
                                if (complete > 99) "99+" else complete.toString()
                        }
                    }
                }

                // A failure only closes the dialog; the screen keeps its last values.
                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(activity)
                }

                override fun onStart() {
                    startIOSDialogLoading(activity, "加载中..")
                }

                override fun onDisposable(d: Disposable?) {}
            })
    }

    /**
     * Each handler copies activity into a local and checks it for null, because the fragment can
     * be detached when the tap arrives.
     */
    override fun initListener() {
        binding.layoutAuthContainer2.setOnClickListener {
            val activity = activity
            // Routing depends on the certStatus from the last successful load: 0 or 2 opens
            // VerifiedActivity, 1 opens RealSuccessActivity and 3 opens AuditActivity. Any other
            // value, including the initial 0 before a load, follows the same table, so before any
            // data the row opens VerifiedActivity.
            when (certStatus) {
                0, 2 -> {
                    if (activity != null) {
                        VerifiedActivity.start(activity)
                    }
                }

                1 -> {
                    if (activity != null) {
                        RealSuccessActivity.start(activity)
                    }
                }

                3 -> {
                    if (activity != null) {
                        AuditActivity.start(activity)
                    }
                }
            }
        }
        binding.layoutWallet.setOnClickListener {
            val activity = activity
            if (activity != null) {
                PayOrderActivity.start(activity)
            }
        }
        binding.imgHead.setOnClickListener { }
        binding.layoutMotifyPwd.setOnClickListener {
            val activity = activity
            if (activity != null) {
                UpdatePwdActivity.start(activity)
            }
        }
        binding.ivSetting.setOnClickListener {
            val activity = activity
            if (activity != null) {
                SettingActivity.start(activity)
            }
        }
        binding.layoutAboutUs.setOnClickListener {  }
        binding.layoutLogout.setOnClickListener {
            logoutDialog()
        }
        // The three order rows open the same list screen and differ only in the integer passed (1,
        // 2 and 4 here).
        binding.layoutRecycleContainer.setOnClickListener {
            val activity = activity
            if (activity != null) {
                MineOrderListActivity.start(activity, 1)
            }
        }
        binding.layoutBeSettled.setOnClickListener {
            val activity = activity
            if (activity != null) {
                MineOrderListActivity.start(activity, 2)
            }

        }
        binding.layoutCompleteContainer.setOnClickListener {
            val activity = activity
            if (activity != null) {
                MineOrderListActivity.start(activity, 4)
            }
        }
        // Tapping the user-info row or the store name opens the same certification screen.
        binding.layoutUserInfo.setOnClickListener {
            val activity = activity
            if (activity != null) {
                CertificationActivity.start(activity)
            }
        }
        binding.tvShopName.setOnClickListener {
            val activity = activity
            if (activity != null) {
                CertificationActivity.start(activity)
            }
        }
        binding.layoutQuestions.setOnClickListener {
            val activity = activity
            if (activity != null) {
                QuestionListActivity.start(activity)
            }
        }
        binding.layoutAccount.setOnClickListener {
            val activity = activity
            if (activity != null) {
                // Passes the string "list" as the second argument to the account screen.
                ReceiptAccountActivity.start(activity, "list")
            }
        }
        binding.layoutBalance.setOnClickListener {
            val activity = activity
            if (activity != null) {
                MineWalletActivity.start(activity)
            }
        }
        binding.layoutContract.setOnClickListener {
            val activity = activity
            if (activity != null) {
                ContractListActivity.start(activity)
            }
        }
    }

    /**
     * Logout runs only on the positive button; the dialog is dismissed after the request has been
     * started, and the negative button just closes it.
     */
    private fun logoutDialog() {
        val dialog = MyDialog(activity)
        dialog.setMessage("是否退出？")
        dialog.setOnNegativeListener {
            dialog.dismiss()
        }
        dialog.setOnPositiveListener {
            logout()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun logout() {
        // Builds a JSON body with the single key refresh_token; a token "abc" gives
        // {"refresh_token":"abc"}, and an unread token sends an empty string.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["refresh_token"] = this.refreshToken
        val jsonParams = Gson().toJson(hashMap)
        val requestBodyInfo: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonParams
        )
        // Sent on the io scheduler, and the result is delivered on the main thread to a new
        // LogoutSubscriber.
        HttpManager.getInstance().logout(requestBodyInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogoutSubscriber())
    }

}
