/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them pick, add, edit, delete
 * or make one the default. Every server change goes through a JSON body built by addressBody and,
 * on success, is followed by queryAddressList. That reload replaces mList and hands it to the
 * adapter, so the screen shows the server's copy rather than a local edit. The list also reloads
 * when an ACTION_REFRESH_ADDRESS_LIST string arrives on the RxBus. Tapping a row returns that
 * address to the caller through setResult and closes the screen.
 */
package com.lansazo.business.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hwangjr.rxbus.annotation.Subscribe
import com.lansazo.business.R
import com.lansazo.business.adapter.AddressListAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AddressListBean
import com.lansazo.business.bean.AddressSetDefaultBean
import com.lansazo.business.bean.DeleteAddressBean
import com.lansazo.business.constant.AppConstant
import com.lansazo.business.databinding.ActivityAddressListBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.widget.MyDialog
import com.scwang.smart.refresh.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class AddressListActivity : BaseActivity() {

    private lateinit var binding: ActivityAddressListBinding
    /**
     * Replaced with a new list on every load rather than edited in place; the adapter receives
     * each new list through setList.
     */
    private var mList = mutableListOf<AddressListBean.ResultBean>()
    private var adapter: AddressListAdapter? = null

    override fun getLayoutRes(): View {
        // binding is lateinit, so it must be assigned here before initView or initListener read
        // it.
        binding = ActivityAddressListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "地址管理"
        finishPage(binding.header.flFinish)
        // Registers this activity so that the @Subscribe method below receives bus events.
        initRxBus()
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        adapter = AddressListAdapter(R.layout.item_address_list, mList)
        // Only these three views inside a row trigger the child-click listener in initListener;
        // taps elsewhere on the row go to the item-click listener.
        adapter?.addChildClickViewIds(
            R.id.addressItem_defaultLayout, R.id.addressItem_editLayout, R.id.addressItem_deleteLayout
        )
        binding.recycleView.adapter = adapter
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        // The whole list comes from a single call, so only pull-down refresh is offered.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { queryAddressList() }
    }

    @Subscribe
    fun refreshAddressList(action: String) {
        // Any other string posted on the bus is ignored.
        if (AppConstant.ACTION_REFRESH_ADDRESS_LIST == action) {
            queryAddressList()
        }
    }

    override fun initData() {
        queryAddressList()
    }

    override fun initListener() {
        binding.btnAddAddress.setOnClickListener {
            // New-address mode passes 1, empty text fields, id 0 and coordinates 0.0, whereas the
            // edit path below passes 2 and the row's own values.
            AddressAddActivity.start(this, 1, "", "", 0, "", "", "", "", "", "", 0.0, 0.0)
        }
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as AddressListBean.ResultBean
            val intent = Intent()
            // The parts are joined with no separator: province "A", city "B", district "C" and
            // address "D" give "ABCD".
            intent.putExtra("address", "${item.provinceName}${item.cityName}${item.districtName}${item.address}")
            intent.putExtra("contact", item.contact)
            intent.putExtra("phone", item.phone)
            intent.putExtra("addressId", item.id)
            setResult(RESULT_OK, intent)
            finish()
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AddressListBean.ResultBean
            when (view.id) {
                // Nothing is sent when the row is already the default, that is, when isDefault
                // equals 1.
                R.id.addressItem_defaultLayout -> if (item.isDefault != 1) setDefaultAddress(item.id)
                R.id.addressItem_editLayout -> {
                    // A null or non-positive district id drops the third part. For example, ids
                    // 11, 1101 and 110105 give "11/1101/110105", while a null district gives
                    // "11/1101".
                    val provinceCityId = if ((item.districtId ?: 0) > 0) {
                        "${item.provinceId}/${item.cityId}/${item.districtId}"
                    } else {
                        "${item.provinceId}/${item.cityId}"
                    }
                    AddressAddActivity.start(
                        this, 2, item.contact, item.phone, item.id, item.address, provinceCityId,
                        item.provinceName, item.cityName, item.districtName, item.locationAddress,
                        item.lat, item.lng
                    )
                }
                R.id.addressItem_deleteLayout -> deleteDialog(item.id)
            }
        }
    }

    /**
     * Deletion runs only from the positive button, and both buttons close the dialog first.
     */
    private fun deleteDialog(addressId: Int) {
        val myDialog = MyDialog(this)
        myDialog.setMessage("是否删除该地址？")
        myDialog.setOnNegativeListener { myDialog.dismiss() }
        myDialog.setOnPositiveListener {
            myDialog.dismiss()
            deleteAddress(addressId)
        }
        myDialog.show()
    }

    /**
     * Shared by set-default and delete; id 42 gives the body {"address_id":42}.
     */
    private fun addressBody(addressId: Int): RequestBody {
        val map: MutableMap<String, Any> = HashMap()
        map["address_id"] = addressId
        val json = Gson().toJson(map)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }

    private fun queryAddressList() {
        HttpManager.getInstance().queryAddressList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AddressListBean>() {
                override fun onSuccess(t: AddressListBean?) {
                    binding.refreshLayout.finishRefresh()
                    // A null response or a null result becomes an empty list, which then shows the
                    // empty view.
                    mList = t?.result ?: mutableListOf()
                    adapter?.setList(mList)
                    if (mList.isEmpty()) {
                        adapter?.setEmptyView(getEmptyView("暂无地址~"))
                    }
                }

                override fun onFailure(e: Throwable) {
                    // On failure the previous list stays, and only the refresh header is stopped.
                    binding.refreshLayout.finishRefresh()
                }

                // List loads show no loading dialog, unlike the set-default and delete calls
                // below.
                override fun onStart() {
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun setDefaultAddress(addressId: Int) {
        HttpManager.getInstance().setDefaultAddress(addressBody(addressId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AddressSetDefaultBean>() {
                override fun onSuccess(t: AddressSetDefaultBean?) {
                    // Each callback closes the dialog opened in onStart, so the dialog also closes
                    // on failure.
                    stopIOSDialogLoading(this@AddressListActivity)
                    ToastUtils.showLong("设置成功")
                    // Reloads so that the default marker comes from the server's answer rather
                    // than from a local edit.
                    queryAddressList()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@AddressListActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@AddressListActivity, "设置中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun deleteAddress(addressId: Int) {
        HttpManager.getInstance().deleteAddress(addressBody(addressId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<DeleteAddressBean>() {
                override fun onSuccess(t: DeleteAddressBean?) {
                    stopIOSDialogLoading(this@AddressListActivity)
                    ToastUtils.showLong("删除成功")
                    // The deleted row leaves the screen only when this reload returns, because
                    // mList is never edited locally.
                    queryAddressList()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@AddressListActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@AddressListActivity, "删除中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }
}
