/*
 * Screen for creating a new delivery address or editing an existing one, with type 1 meaning add
 * and type 2 meaning edit. In edit mode the form is pre-filled from the extras that start writes.
 * The region comes from a three-level picker built from the bundled province.json. The map
 * location comes from AddressSelectActivity, which opens after location permission is granted and
 * returns its result to the launcher registered in initView. Saving checks the fields, turns
 * provinceCityId and latLonStr into a RequestAddressBean, and sends it as JSON to the add or edit
 * endpoint. On success it broadcasts a refresh event and closes.
 */
package com.lansazo.business.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hwangjr.rxbus.RxBus
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AddressAddBean
import com.lansazo.business.bean.ProvinceCityBean
import com.lansazo.business.bean.RequestAddressBean
import com.lansazo.business.databinding.ActivityAddressAddBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.BaseDialog
import com.lansazo.business.utils.PermissionInterceptor
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.widget.MyOnClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class AddressAddActivity : BaseActivity(), MyOnClickListener {
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var binding: ActivityAddressAddBinding
    private lateinit var pickerView: OptionsPickerView<*>
    private lateinit var baseDialog: BaseDialog
    /**
     * Holds "latitude/longitude", for example "31.2/121.5". It stays empty in add mode until a map
     * location is returned, and addAddress checks for that.
     */
    private var latLonStr: String = ""
    private var type = 1
    /**
     * Holds "/"-separated region ids from the picker or the intent, for example "11/1101/110101"
     * for province, city and district.
     */
    private var provinceCityId: String = ""
    private var addressId: Int = 0
    override fun getLayoutRes(): View {
        binding = ActivityAddressAddBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "新增地址"
        finishPage(binding.header.flFinish)
        baseDialog = BaseDialog.getInstance()
        // The value 2 switches to edit mode. Any other value is sent to the add endpoint in
        // addAddress.
        type = intent.getIntExtra("type", 1)

        if (type == 2) {
            val contact = intent.getStringExtra("contact")
            val phone = intent.getStringExtra("phone")
            val addressDetail = intent.getStringExtra("addressDetail")
            addressId = intent.getIntExtra("addressId", 0)
            provinceCityId = intent.getStringExtra("provinceCityId").toString()
            val provinceName = intent.getStringExtra("provinceName")
            val cityName = intent.getStringExtra("cityName")
            val districtName = intent.getStringExtra("districtName")
            resultAddress = intent.getStringExtra("locationAddress")!!

            // Latitude goes first, to match the order that addAddress reads back, so a missing
            // extra becomes "0.0/0.0" rather than an empty string.
            latLonStr = "${intent.getDoubleExtra("lat", 0.0)}/${intent.getDoubleExtra("lng", 0.0)}"
            binding.etAddress.setText(addressDetail.toString())
            binding.etContact.setText(contact.toString())
            binding.etPhone.setText(phone.toString())

            binding.tvCity.text = "$provinceName/$cityName/$districtName"
            binding.tvSelectMapLocation.text = resultAddress
        }


        // Registered here so that the map picker launched from applyPermission has somewhere to
        // deliver resultAddress, latitude and longitude. Results other than RESULT_OK leave the
        // earlier location in place.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = it.data
                    resultAddress = data?.getStringExtra("resultAddress").toString()
                    val longitude = data?.getDoubleExtra("longitude", 0.0)
                    val latitude = data?.getDoubleExtra("latitude", 0.0)
                    latLonStr = "$latitude/$longitude"
                    binding.tvSelectMapLocation.text = resultAddress
                }
            }

    }

    //省市县json格式bean
    private val listProvince: MutableList<Any> = ArrayList()
    /**
     * These run in parallel with listProvince: listCity[p] holds the cities of province p, and
     * listArea[p][c] holds the districts of city c in that province.
     */
    private val listCity: MutableList<MutableList<Any>> = ArrayList()
    private val listArea: MutableList<MutableList<MutableList<Any>>> = ArrayList()

    /**
     * Fills the three picker lists from the asset. Because it only appends, running it twice would
     * duplicate every entry.
     */
    private fun initCityJson() {
        val json: String = StringUtils.getJson("province.json", this)
        val provinceBeans: MutableList<ProvinceCityBean> =
            Gson().fromJson(json, object : TypeToken<List<ProvinceCityBean>>() {}.type)


        for (provinceBean in provinceBeans) {
            listProvince.add(provinceBean)

            //新建一个该省的 城市 集合
            val cityList: MutableList<Any> = ArrayList()
            //新建一个该省的 区域 集合
            val arealist: MutableList<MutableList<Any>> = ArrayList()

            for (cityBean in provinceBean.children) {
                //将一个省的 城市 加入 到 集合中
                cityList.add(cityBean)
                if (cityBean.childrenBeanDto != null) {
                    //取出该城市的全部区域
                    val districts = cityBean.childrenBeanDto!!
                    //新建一个 区域的集合，备用
                    val districtList: MutableList<Any> =
                        ArrayList()
                    for (district in districts) {
                        //将一个 区域 交给 集合
                        districtList.add(district)
                    }
                    //将该城市的 全部 区域 加入集合
                    arealist.add(districtList)
                } else {
                    // A city without districts still gets an empty list, so listArea[p][c] keeps
                    // lining up with listCity[p][c].
                    arealist.add(ArrayList())
                }
            }
            listCity.add(cityList)
            listArea.add(arealist)
        }
    }

    /**
     * pickerView is lateinit, so this must run before tvCity is tapped, or show() will throw.
     */
    private fun initProvinceDialog() {
        pickerView = baseDialog.showProvinceDialog(this, listProvince, listCity, listArea)
        baseDialog.setOnClickListener(this)
    }

    override fun initData() {
        initCityJson()
        initProvinceDialog()
    }

    /**
     * Validates the fields in a fixed order, shows a toast for the first one that is missing, and
     * returns without sending anything.
     */
    private fun addAddress() {
        val contact = binding.etContact.text.toString()
        val phone = binding.etPhone.text.toString()
        val address = binding.etAddress.text.toString()

        if (contact.isEmpty()) {
            ToastUtils.showLong("收货人姓名不能为空")
            return
        }

        if (phone.isEmpty()) {
            ToastUtils.showLong("收货人手机号码不能为空")
            return
        }
        if (provinceCityId.isEmpty()) {
            ToastUtils.showLong("省市区地址不能为空")
            return
        }
        if (latLonStr.isEmpty()) {
            ToastUtils.showLong("请选择定位地址")
            return
        }
        if (address.isEmpty()) {
            ToastUtils.showLong("详细地址不能为空")
            return
        }
        val requestAddressBean = RequestAddressBean()
        requestAddressBean?.contact = contact
        requestAddressBean?.phone = phone
        requestAddressBean?.address = address

        // With three ids, for example "11/1101/110101", the province, city and district are all
        // set. With any other count, only the first two are read as province and city.
        val ids = StringUtils.strToList(provinceCityId, "/")
        if (ids.size == 3) {
            requestAddressBean?.provinceId = ids[0].toInt()
            requestAddressBean?.cityId = ids[1].toInt()
            requestAddressBean?.districtId = ids[2].toInt()
        } else {
            requestAddressBean?.provinceId = ids[0].toInt()
            requestAddressBean?.cityId = ids[1].toInt()
        }

        // Index 0 is latitude and index 1 is longitude, matching how latLonStr is written in
        // initView and in the result callback.
        val latLng = StringUtils.strToList(latLonStr, "/")
        requestAddressBean?.lat=latLng[0].toDouble()
        requestAddressBean?.lng=latLng[1].toDouble()

        requestAddressBean?.locationAddress = resultAddress


        // Only a positive id from an edit launch is sent, so an add request leaves the bean's
        // default addressId unchanged.
        if (addressId > 0) {
            requestAddressBean?.addressId = addressId
        }

        val json = Gson().toJson(requestAddressBean)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // The type chosen at launch decides the endpoint. The request runs on the io scheduler,
        // and its callbacks run on the main thread, where the loading dialog and views are
        // touched.
        return (if (type == 1) {
            HttpManager.getInstance().addAddress(requestBody)
        } else {
            HttpManager.getInstance().editAddress(requestBody)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AddressAddBean>() {
                override fun onDisposable(d: Disposable) {}
                // On failure the loading dialog is closed and the screen stays open with its
                // inputs, so the user can submit again.
                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@AddressAddActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@AddressAddActivity, "提交中..")
                }

                // The event string tells the address list to reload. It is posted before finish(),
                // so the list is already refreshing when this screen closes.
                override fun onSuccess(t: AddressAddBean?) {
                    //通知地址列表及时刷新数据
                    RxBus.get().post("action_refresh_address_list");
                    stopIOSDialogLoading(this@AddressAddActivity)
                    ToastUtils.showLong("提交成功")
                    finish()


                }

            })
    }

    override fun initListener() {
        binding.btnSave.setOnClickListener {
            addAddress()
        }

        // Opens the region picker. A confirmed choice comes back through onConfirm.
        binding.tvCity.setOnClickListener { pickerView.show() }
        binding.tvSelectMapLocation.setOnClickListener {
            applyPermission()
        }
    }

    private var resultAddress = ""
    /**
     * Asks for fine and coarse location together. The interceptor shows the explanation text
     * before the system prompt.
     */
    private fun applyPermission() {
        XXPermissions.with(this)
            // 申请多个权限
            .permission(Permission.ACCESS_FINE_LOCATION)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .interceptor(PermissionInterceptor("便于您获取当前用户的商家位置信息，请您确认授权，否则无法使用该功能"))
            .request(object : OnPermissionCallback {
                // Opens the map picker whenever this callback fires, without checking whether all
                // the requested permissions were granted.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    val intent = Intent(
                        this@AddressAddActivity,
                        AddressSelectActivity::class.java
                    )
                    activityResultLauncher?.launch(intent)
                }

                // After a permanent denial the system settings page for this app is opened.
                // Otherwise only a toast is shown.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        ToastUtils.showLong("被永久拒绝授权，请手动授予拍照权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@AddressAddActivity, permissions)
                    } else {
                        ToastUtils.showLong("权限获取失败,请授权以后再使用该功能！")
                    }
                }
            })
    }

    /**
     * Called by the picker set up in initProvinceDialog. The label always updates, but
     * provinceCityId keeps its earlier value when no ids are supplied.
     */
    override fun onConfirm(view: View, value: String, valueIds: String?) {
        binding.tvCity.text = value
        if (valueIds != null) {
            provinceCityId = valueIds
        }
    }

    override fun onCancel(view: View?) {}

    companion object {
        /**
         * Writes every extra that initView reads in edit mode. The type passed in decides whether
         * those values are used at all.
         */
        fun start(
            context: Context,
            type: Int,
            contact: String,
            phone: String,
            addressId: Int,
            addressDetail: String,
            provinceCityId: String,
            provinceName: String,
            cityName: String,
            districtName: String,
            locationAddress: String,
            lat: Double,
            lng: Double,
        ) {
            context.startActivity(Intent(context, AddressAddActivity::class.java)
                .putExtra("type", type)
                .putExtra("contact", contact)
                .putExtra("phone", phone)
                .putExtra("addressId", addressId)
                .putExtra("addressDetail", addressDetail)
                .putExtra("provinceCityId", provinceCityId)
                .putExtra("provinceName", provinceName)
                .putExtra("cityName", cityName)
                .putExtra("districtName", districtName)
                .putExtra("locationAddress", locationAddress)
                .putExtra("lat", lat)
                .putExtra("lng", lng)

            )
        }
    }

}
