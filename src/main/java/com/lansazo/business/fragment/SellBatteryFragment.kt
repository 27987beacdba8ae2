/*
 * Shows battery recycling prices and lets a certified user book a sale by weight for a chosen
 * pickup address. Each resume fetches user info, and only when authStatus is 1 does it post a
 * handler message that loads prices. The price result decides which of the two lists is shown and,
 * if no address id is held yet, fills in the address the server returns. The booking button and
 * the address row both check auditStatus first: 3 opens a tip dialog leading to certification, and
 * any other value except 1 opens the certification loading screen. An address picked in
 * AddressListActivity comes back through the result launcher and sets addressId, which the booking
 * request then sends.
 */
package com.lansazo.business.fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.activity.AddressListActivity
import com.lansazo.business.activity.CertificationActivity
import com.lansazo.business.activity.CertificationLoadingActivity
import com.lansazo.business.activity.OrderDetailActivity
import com.lansazo.business.adapter.SellBatteryFragmentAdapter
import com.lansazo.business.adapter.SellBatteryFragmentAdapter2
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseFragment
import com.lansazo.business.bean.RecycleOrderPriceBean
import com.lansazo.business.bean.SubscribeRecycleOrder
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.FragmentSellBatteryBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.widget.MyDialog
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class SellBatteryFragment : BaseFragment() {

    /**
     * Kept next to the RecyclerView's own adapter so the price callback can push new lists into
     * the regular-business list without a cast.
     */
    private var adapter: SellBatteryFragmentAdapter? = null
    private var adapter2: SellBatteryFragmentAdapter2? = null

    private lateinit var binding: FragmentSellBatteryBinding

    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Starts empty and is given to both adapters at setup. Each price load replaces it with the
     * server's regionGoods and passes that list to whichever adapter is shown.
     */
    private var mList = mutableListOf<RecycleOrderPriceBean.ResultBean.RegionGoodsBean>()
    /**
     * 0 means no address has been chosen yet, so the price response may supply one. Any nonzero
     * id, from the picker or an earlier load, blocks that overwrite and is the id a booking sends.
     */
    private var addressId: Int = 0

    override fun getLayoutRes(container: ViewGroup?): View {
        binding = FragmentSellBatteryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        setImmerseStatusBar(true)
        initRecycleView()
        initRefreshLayout()

        // Registered during view setup, since the Activity Result API requires registration before
        // the fragment is started. The address row's click then only launches it.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                // A missing extra becomes the text "null" here, because toString is called on the
                // nullable result.
                val address = data?.getStringExtra("address").toString()
                val contact = data?.getStringExtra("contact").toString()
                val phone = data?.getStringExtra("phone").toString()
                // Relies on the result carrying an Intent. The id defaults to 0 when the extra is
                // absent, which lets the next price load fill the address in again.
                addressId = data?.getIntExtra("addressId", 0)!!
                setAddressInfo(address, phone, contact)
            }
        }
    }

    /**
     * Null until initView registers it, so the address click uses a safe call.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private fun initRefreshLayout() {
        refreshLayout = binding.refreshLayout
        refreshLayout.setRefreshHeader(MaterialHeader(activity))
        // Only pull-to-refresh is active; the list is never paged.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val footer = ClassicsFooter(activity)
        footer.setAccentColor(resources.getColor(R.color.themeColor))
        refreshLayout.setRefreshFooter(footer)
        // A pull re-runs the same price query that resume triggers, but only for approved users.
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    private fun refreshData() {
        // Only status 1 has prices to load. Otherwise the header is closed at once so it does not
        // keep spinning.
        if (auditStatus == 1) {
            queryRecycleOrderPrice()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    /**
     * Stays 0 until the user-info call returns, so a tap before then opens the certification
     * loading screen with status 0.
     */
    private var auditStatus: Int = 0
    private fun initRecycleView() {
        //常规回收
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
            // Both lists start from the same empty mList; the price callback later hands each its
            // own data.
            adapter =
                SellBatteryFragmentAdapter(R.layout.item_sell_batter_fragment, mList).also {
                    this@SellBatteryFragment.adapter = it
                }

            // Each list inflates its own header, because one View instance can have only one
            // parent.
            val layoutView = LayoutInflater.from(activity)
                .inflate(R.layout.item_sell_batter_fragment_header, null)
            this@SellBatteryFragment.adapter?.setHeaderView(layoutView)
        }

        //非常规回收
        binding.recycleView2.apply {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
            adapter =
                SellBatteryFragmentAdapter2(R.layout.item_sell_batter_fragment_2, mList).also {
                    adapter2 = it
                }

            val layoutView = LayoutInflater.from(activity)
                .inflate(R.layout.item_sell_batter_fragment_header, null)
            adapter2?.setHeaderView(layoutView)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from certification or address screens re-checks the
        // status and reloads prices.
        getUserInfo()
    }

    companion object {
        var MSG_REFRESH_BATTERY_PRICE_CODE = 1101
    }

    /**
     * Runs on the main looper, so the price query starts on a later main-thread pass instead of
     * inside the user-info callback.
     */
    private val handler = Handler(Looper.getMainLooper()) {

        if (it.what == MSG_REFRESH_BATTERY_PRICE_CODE) {
            queryRecycleOrderPrice()
        }

        // Returning true marks every message as handled, including ones with other codes.
        true
    }

    override fun initListener() {
        binding.btnSubscribe.setOnClickListener {
            // Booking requires status 1. Rejected users (3) get the tip dialog, and every other
            // status goes to the loading screen with that status.
            if (auditStatus != 1) {
                if (auditStatus == 3) {//审核驳回
                    showTipDialog()
                } else {
                    activity?.let {
                        CertificationLoadingActivity.start(it, auditStatus)
                    }
                }

                return@setOnClickListener
            }

            val weight = binding.etWeight.text.toString()
            // toFloatOrNull rejects empty or non-numeric input. "12.5" passes, while "" or "abc"
            // shows the toast and stops here.
            if (weight.toFloatOrNull() == null) {
                ToastUtils.showLong("请输入预约重量")
                return@setOnClickListener
            }

            // Nothing is sent until the user confirms the weight in the dialog.
            subscribeRecycleOrderDialog(weight)
        }

        binding.clAddressContainer.setOnClickListener {
            if (auditStatus != 1) {
                if (auditStatus == 3) {//审核驳回
                    showTipDialog()
                } else {
                    activity?.let {
                        CertificationLoadingActivity.start(it, auditStatus)
                    }
                }

                return@setOnClickListener
            }

            val intent = Intent(activity, AddressListActivity::class.java)
            // The chosen address arrives in the callback registered in initView.
            activityResultLauncher?.launch(intent)
        }
    }

    private fun setAddressInfo(address: String?, phone: String?, contact: String?) {
        // Contact and phone are joined with two spaces into one line.
        binding.tvUserInfo.text = "$contact  $phone"
        binding.tvAddress.text = address
    }

    private fun queryRecycleOrderPrice() {
        HttpManager.getInstance()
            .queryRecycleOrderPrice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<RecycleOrderPriceBean>() {
                override fun onSuccess(resultBean: RecycleOrderPriceBean?) {
                    stopIOSDialogLoading(activity)
                    // Closes the pull-to-refresh header whether the load came from a pull or from
                    // the handler.
                    refreshLayout.finishRefresh()

                    if (resultBean != null) {
                        //是否常规化业务
                        val isCommonTag = resultBean.result.isCommonTag

                        //废电宝售价
                        mList = resultBean.result.regionGoods

                        // isCommonTag picks the regular container or the second list, and only the
                        // visible adapter receives the new prices.
                        if (isCommonTag) {//常规化业务
                            binding.clNormalBusinessContainer.visibility = View.VISIBLE
                            binding.recycleView2.visibility = View.GONE

                            adapter?.setList(mList)
                        } else {//非常规化业务
                            binding.clNormalBusinessContainer.visibility = View.GONE
                            binding.recycleView2.visibility = View.VISIBLE
                            adapter2?.setList(mList)
                        }

                        //更新地址
                        val addressBean = resultBean.result.address
                        // Leaves an address the user already picked untouched. Only when addressId
                        // is still 0 is the server's address adopted.
                        if (addressId != 0) return
                        addressId = addressBean.id
                        val address =
                            "${addressBean.provinceName}${addressBean.cityName}${addressBean.districtName}${addressBean.address}"
                        val phone = addressBean.phone
                        val contact = addressBean.contact
                        setAddressInfo(address, phone, contact)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    refreshLayout.finishRefresh()
                    stopIOSDialogLoading(activity)
                }

                override fun onStart() {
                    startIOSDialogLoading(activity, "加载中..")
                }

                override fun onDisposable(d: Disposable?) {}
            })
    }

    private fun subscribeRecycleOrder(weight: String) {
        val mMap: HashMap<String, Any> = HashMap()
        // Sends the held addressId; the weight was already checked as a float in the click
        // handler.
        mMap["address_id"] = addressId
        mMap["appointed_weight"] = weight.toFloat()

        val json: String = Gson().toJson(mMap)
        // OkHttp 3 form of create, with the media type first and the JSON string second.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance()
            .subscribeRecycleOrder(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<SubscribeRecycleOrder>() {
                override fun onSuccess(resultBean: SubscribeRecycleOrder?) {
                    ToastUtils.showLong("预约成功")
                    stopIOSDialogLoading(activity)

                    if (resultBean != null) {
                        // Clears the weight only on a non-null result, then opens the new order's
                        // details.
                        binding.etWeight.setText("")

                        val id = resultBean.result.id

                        activity?.let { OrderDetailActivity.start(it, id) }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(activity)
                }

                override fun onStart() {
                    startIOSDialogLoading(activity, "预约中..")
                }

                override fun onDisposable(d: Disposable?) {}
            })
    }

    private fun subscribeRecycleOrderDialog(weight: String) {
        val dialog = MyDialog(activity)
        // Echoes the raw typed text, so "12.50" appears as typed while the request sends the float
        // 12.5.
        dialog.setMessage("您预约卖的重量是${weight}公斤。\n是否确认提交")
        dialog.setOnNegativeListener {
            dialog.dismiss()
        }
        dialog.setOnPositiveListener {
            // The request's own onStart shows the loading dialog once this confirm dialog is
            // dismissed.
            subscribeRecycleOrder(weight)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun getUserInfo() {
        HttpManager.getInstance()
            .queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean>() {
                override fun onSuccess(resultBean: UserInfoBean?) {
                    stopIOSDialogLoading(activity)

                    resultBean?.let {
                        // Stored before branching, since the click handlers and refreshData read
                        // it later.
                        auditStatus = resultBean.result.authStatus
                        if (auditStatus == 1) {//认证成功
                            binding.layoutVisitorContainer.visibility = View.GONE

                            //请求相关数据
                            handler.sendEmptyMessage(MSG_REFRESH_BATTERY_PRICE_CODE)
                        } else {//未认证
                            binding.layoutVisitorContainer.visibility = View.VISIBLE
                            // Placeholder text for unapproved users, who cannot pick an address.
                            binding.tvUserInfo.text = "添加地址"
                            binding.tvAddress.text = "请添加详细地址信息"
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(activity)
                }

                override fun onStart() {
                    startIOSDialogLoading(activity, "加载中..")
                }

                override fun onDisposable(d: Disposable?) {}
            })
    }

    private fun showTipDialog() {
        val dialog = MyDialog(activity)
        dialog.setTitle("温馨提示")
        dialog.setMessage("您当前资料不完善，完善资料后使用该功能！")
        dialog.setOnNegativeListener {
            dialog.dismiss()
        }
        dialog.setOnPositiveListener {
            // Confirming goes to the certification form so the user can complete their details.
            activity?.let { CertificationActivity.start(it) }
            dialog.dismiss()
        }
        dialog.show()
    }
}
