/*
 * Lets a merchant view and submit store certification details: store name, contact name, region,
 * street address, map location, an avatar and store-front photos. initData parses a bundled region
 * JSON into parallel lists for the picker, then loads the user profile to pre-fill the form along
 * with the id, coordinate and photo state that commitShopInfo later checks. Photos come from
 * PictureSelector through onActivityResult and go to a main-looper Handler for upload, and
 * MyFileLoadListener routes each returned URL by picType. Region choices arrive through onConfirm
 * and map locations through the result launcher, and commitShopInfo then posts either an add or an
 * edit request depending on auditStatus.
 */
package com.lansazo.business.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hwangjr.rxbus.RxBus
import com.lansazo.business.adapter.CertificationAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.ProvinceCityBean
import com.lansazo.business.bean.RequestShopBean
import com.lansazo.business.bean.ShopInfoBean
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.ActivityCertificationBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.net.listener.FileLoadListener
import com.lansazo.business.utils.BaseDialog
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.PermissionInterceptor
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.utils.UploadUtils
import com.lansazo.business.widget.MyOnClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * Implements MyOnClickListener so the region picker from BaseDialog can report its choices back
 * through onConfirm and onCancel.
 */
class CertificationActivity : BaseActivity(), MyOnClickListener {
    private lateinit var binding: ActivityCertificationBinding
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Uploaded store photo paths in display order. The server list replaces it on load, uploads
     * append to it and deletions trim it, and each of these changes is followed by
     * adapter.setImages.
     */
    private var mListUrl = arrayListOf<String>() //门头照片网络地址的集合
    private lateinit var adapter: CertificationAdapter
    private lateinit var baseDialog: BaseDialog
    /**
     * Chooses where MyFileLoadListener puts the next uploaded URL: 1 replaces avatarUrl, and any
     * other value appends to mListUrl.
     */
    private var picType = 1//1代表头像上传  2代表轮播图上传
    private lateinit var pickerView: OptionsPickerView<*>
    /**
     * Parallel picker data: listCity[i] holds the cities of listProvince[i], and listArea[i][j]
     * holds the districts of city j in that province.
     */
    private val listProvince: MutableList<Any> = ArrayList()
    private val listCity: MutableList<List<Any>> = ArrayList()
    private val listArea: MutableList<List<List<Any>>> = ArrayList()
    /**
     * Slash-joined ids, either province/city/district or province/city, for example "3/45/678"; an
     * empty value means no region has been chosen and blocks submission.
     */
    private var provinceCityId = "" //用户收集省市id
    private var avatarUrl = "" //上传头像的地址
    /**
     * Holds the server authStatus; 3 makes commitShopInfo call addShopInfo, and every other value
     * calls editShopInfo.
     */
    private var auditStatus = 0
    /**
     * Stored as "lat/lng", for example "31.2/121.5", and split back into two doubles on submit; an
     * empty value blocks submission.
     */
    private var latLonStr = ""
    private var resultAddress = ""


    override fun getLayoutRes(): View {
        binding = ActivityCertificationBinding.inflate(layoutInflater)
        return binding.root
    }


    @SuppressLint("SetTextI18n")
    override fun initView() {
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = "商家资料"
        setStatusBar()
        initRecycleView()
        baseDialog = BaseDialog.getInstance()
        // AndroidX requires result launchers to be registered before the activity is started, so
        // the map picker launcher is created here and launched later from applyLocationPermission.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    resultAddress = data?.getStringExtra("resultAddress").toString()
                    // Each coordinate defaults to 0.0 when its extra is absent; latitude 31.2 and
                    // longitude 121.5 are stored as "31.2/121.5".
                    val latitude: Double? = data?.getDoubleExtra("latitude", 0.0)
                    val longitude: Double? = data?.getDoubleExtra("longitude", 0.0)
                    latLonStr = "$latitude/$longitude"
                    binding.tvSelectMapLocation.text = resultAddress
                }
            }
    }

    private fun initRecycleView() {
        val manager = GridLayoutManager(this, 3)
        binding.recycleView.layoutManager = manager
        // With right-to-left layout direction, the grid fills each row of three from the right
        // edge.
        binding.recycleView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        adapter = CertificationAdapter(this, mListUrl, 9)
        binding.recycleView.adapter = adapter
    }


    override fun initData() {
        // initCityJson must run before initProvinceDialog because the picker is built from the
        // lists it fills.
        initCityJson()  //解析省市区json
        initProvinceDialog()  //初始化弹窗
        getUserInfo()
    }

    @SuppressLint("CheckResult")
    private fun getUserInfo() {
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean>() {
                override fun onSuccess(infoBean: UserInfoBean?) {
                    stopIOSDialogLoading(this@CertificationActivity)
                    if (infoBean != null) {
                        avatarUrl = infoBean.result.avatar
                        // Region ids and coordinates are taken only when the server has real
                        // values (provinceId above 0, lat not 0.0). An unset profile therefore
                        // leaves them empty, and submission then asks the user to pick them.
                        if ((infoBean.result.provinceId ?: 0) > 0) {
                            provinceCityId = infoBean.result.provinceId.toString() + "/" + infoBean.result.cityId
                                    .toString() + "/" + infoBean.result.districtId.toString()
                        }
                        if ((infoBean.result.lat ?: 0.0) != 0.0) {
                            latLonStr = infoBean.result.lat.toString() + "/" + infoBean.result.lng.toString()
                        }
                        if (infoBean.result.storePhotos!=null) {
                            // The server list replaces the field, so later uploads and deletions
                            // act on it.
                            mListUrl = infoBean.result.storePhotos as ArrayList<String>
                        }
                        binding.etShopName.setText(infoBean.result.storeName)
                        binding.etUsername.setText(infoBean.result.name)
                        binding.etAddress.setText(infoBean.result.address)
                        //原始定位地址显示
                        binding.tvSelectMapLocation.setText(infoBean.result.locationAddress)
                        resultAddress = infoBean.result.locationAddress
                        //省市区的名称显示
                        val provinceName = infoBean.result.provinceName
                        val cityName = infoBean.result.cityName
                        val districtName = infoBean.result.districtName
                        // City is added only after a province, and district only after some
                        // earlier text, each behind a slash. A province "A", a blank city and a
                        // district "C" give "A/C", while a blank province leaves the label empty.
                        val builder = StringBuilder()
                        if (!provinceName.isNullOrBlank()) {
                            builder.append(provinceName)
                        }
                        if (!cityName.isNullOrBlank() && builder.isNotEmpty()) {
                            builder.append("/")
                            builder.append(cityName)
                        }
                        if (!districtName.isNullOrBlank() && builder.isNotEmpty()) {
                            builder.append("/")
                            builder.append(districtName)
                        }
                        binding.tvSelectAddress.text = builder.toString()

                        //加载显示图片
                        GlideEngine.loadImageView(
                            this@CertificationActivity,
                            MyApplication.getInstance().getHttpImgUrl(avatarUrl),
                            binding.imgHead
                        )
                        adapter.setImages(mListUrl)
                        auditStatus = infoBean.result.authStatus
                        // Status 1 turns the button into an edit action and hides cancel; status 4
                        // disables submission; other statuses keep the layout defaults.
                        when (auditStatus) { // 1 审核通过 审核中 2 拒绝通过 4 申请中 3未认证 5资料修改审核中
                            1 -> {
                                binding.btnCancel.visibility = View.GONE
                                binding.btnCommit.text = "确认修改"
                            }

                            4 -> {
                                binding.btnCancel.visibility = View.GONE
                                binding.btnCommit.text = "审核中"
                                binding.btnCommit.isEnabled = false
                            }
                        }
                    }

                }

                override fun onFailure(e: Throwable)  {
                    stopIOSDialogLoading(this@CertificationActivity)
                }

                // The loading dialog opened here is closed in both onSuccess and onFailure.
                override fun onStart() {
                    startIOSDialogLoading(this@CertificationActivity, "加载中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }


    override fun initListener() {
        // Tapping the avatar only sets picType to 1, so the next finished upload goes to the
        // avatar.
        binding.imgHead.setOnClickListener {
            picType = 1
        }
        binding.tvSelectAddress.setOnClickListener {
            closeKeyboard(this@CertificationActivity, binding.tvSelectAddress)
            pickerView.show()
        }
        adapter.setOnItemClickListener { view, position ->
            picType = 2
            // Only position -1 opens the picker; taps on other positions are ignored here. The
            // check covers storage read and camera, and when either is missing, applyPermission
            // also asks for storage write.
            if (position == -1) {
                if (XXPermissions.isGranted(
                        this@CertificationActivity,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.CAMERA
                    )
                ) {
                    showCameraDialog()
                } else {
                    applyPermission()
                }
            }
        }
        adapter.setOnDelClickListener { position ->
            mListUrl.removeAt(position)
            adapter.setImages(mListUrl)
        }
        binding.btnCommit.setOnClickListener {
            commitShopInfo()
        }
        binding.tvSelectMapLocation.setOnClickListener {
            applyLocationPermission()
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * 提交商家信息
     */
    @SuppressLint("CheckResult")
    private fun commitShopInfo() {
        val shopName = binding.etShopName.text.toString()
        val userName = binding.etUsername.text.toString()
        val shopAddress = binding.etAddress.text.toString()

        // Checks run in field order. The first empty value shows its toast and stops, so nothing
        // is sent until all six checks pass.
        if (shopName.isEmpty()) {
            ToastUtils.showLong("店铺名称不能为空~")
            return
        }
        if (userName.isEmpty()) {
            ToastUtils.showLong("联系人姓名不能为空")
            return
        }
        if (provinceCityId.isEmpty()) {
            ToastUtils.showLong("省市区地址不能为空")
            return
        }
        if (shopAddress.isEmpty()) {
            ToastUtils.showLong("详细地址不能为空")
            return
        }
        if (latLonStr.isEmpty()) {
            ToastUtils.showLong("请选择定位地址")
            return
        }
        if (mListUrl.isEmpty()) {
            ToastUtils.showLong("请上传门头照片")
            return
        }

        val requestShopBean = RequestShopBean()
        // An empty avatarUrl leaves the avatar unset in the request.
        if (avatarUrl.isNotEmpty()) {
            requestShopBean.avatar = avatarUrl
        }
        requestShopBean.storePhotos = mListUrl
        // Three parts fill province, city and district; any other count fills only province and
        // city from the first two parts.
        val ids: List<String> = StringUtils.strToList(provinceCityId, "/")
        if (ids.size==3) {
            requestShopBean.provinceId = ids[0].toInt()
            requestShopBean.cityId = ids[1].toInt()
            requestShopBean.districtId = ids[2].toInt()
        }else{
            requestShopBean.provinceId = ids[0].toInt()
            requestShopBean.cityId = ids[1].toInt()
        }
        requestShopBean.storeName = shopName
        requestShopBean.address = shopAddress
        requestShopBean.name = userName
        // latLonStr is split back into its two halves, so "31.2/121.5" gives lat 31.2 and lng
        // 121.5.
        val latLng = StringUtils.strToList(latLonStr, "/")
        requestShopBean.lat = latLng[0].toDouble()
        requestShopBean.lng = latLng[1].toDouble()
        requestShopBean.locationAddress = resultAddress
        val json = Gson().toJson(requestShopBean)
        //打印logout输出
        Log.e("Alden", "----$json")
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // Status 3 submits a new shop record; any other status edits the existing one.
        val observable = if (auditStatus == 3) {
            HttpManager.getInstance().addShopInfo(body)
        } else {
            HttpManager.getInstance().editShopInfo(body)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<ShopInfoBean>() {
                override fun onSuccess(t: ShopInfoBean?) {
                    stopIOSDialogLoading(this@CertificationActivity)
                    // Except for status 1, a successful submit opens CertificationLoadingActivity
                    // with status 4. In all cases the event action_refresh_mine_info is posted
                    // through RxBus and this screen closes.
                    if (auditStatus  !=1) {
                        //跳转到审核页面
                        CertificationLoadingActivity.start(
                            this@CertificationActivity,
                            4
                        )
                    }
                    RxBus.get().post("action_refresh_mine_info")
                    ToastUtils.showLong("提交成功")
                    finish()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@CertificationActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@CertificationActivity, "提交中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun initCityJson() { //解析数据
        val json = StringUtils.getJson("province.json", this)
        val provinceCityBeanList: List<ProvinceCityBean> = Gson().fromJson(
            json,
            object : TypeToken<List<ProvinceCityBean>>() {}.type
        )
        // Each province adds one entry to all three lists at the same index. A city without
        // districts gets an empty list, so index j stays aligned with its city.
        for (provinceBean in provinceCityBeanList) {
            listProvince.add(provinceBean)
            val cityList = ArrayList<Any>()
            val areaList: MutableList<List<Any>> = ArrayList()
            for (cityBean in provinceBean.children) {
                cityList.add(cityBean)
                if (cityBean.childrenBeanDto != null) {
                    areaList
                        .add(cityBean.childrenBeanDto.toMutableList())
                } else {
                    areaList.add(ArrayList())
                }
            }
            listCity.add(cityList)
            listArea.add(areaList)
        }
    }

    //省市区选择器
    private fun initProvinceDialog() {
        // The dialog is built once from the parsed lists and shown on each address tap; its
        // confirm and cancel callbacks come back to this activity.
        pickerView = baseDialog.showProvinceDialog(this, listProvince, listCity, listArea)
        baseDialog.setOnClickListener(this)
    }

    /**
     * 请求获取拍照权限
     */
    private fun applyPermission() {
        // Asks for camera and both storage permissions. The interceptor shows the explanation
        // text, onGranted opens the picker, and a permanent denial sends the user to the system
        // permission page.
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor("门头照片功能需要拍摄照片和获取相册照片，请您确认授权，否则无法使用该功能"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    showCameraDialog()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        ToastUtils.showLong("被永久拒绝授权，请手动授予拍照权限")
                        XXPermissions.startPermissionActivity(
                            this@CertificationActivity,
                            permissions
                        )
                    } else {
                        ToastUtils.showLong("权限获取失败，请正确授权权限后才能使用该功能！")
                    }
                }
            })
    }


    /**
     * 请求获取定位权限
     */
    private fun applyLocationPermission() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .interceptor(PermissionInterceptor("便于您获取当前用户的商家位置信息，请您确认授权，否则无法使用该功能"))
            .request(object : OnPermissionCallback {
                // Once location is granted, AddressSelectActivity opens through the launcher
                // registered in initView, and its callback fills resultAddress and latLonStr.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    val intent = Intent(this@CertificationActivity, AddressSelectActivity::class.java)
                    activityResultLauncher?.launch(intent)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        ToastUtils.showLong("被永久拒绝授权，请手动授予定位权限")
                        XXPermissions.startPermissionActivity(
                            this@CertificationActivity, permissions
                        )
                    } else {
                        ToastUtils.showLong("权限获取失败，请正确授权权限后才能使用该功能！")
                    }
                }
            })
    }

    private fun showCameraDialog() {
        // Opens a single-image gallery with a camera entry and compression; the chosen file comes
        // back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .selectionMode(PictureConfig.SINGLE)
            .minSelectNum(1)
            .imageSpanCount(3)
            .isZoomAnim(false)
            .isPreviewImage(true)
            .isCamera(true)
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results are handled. The first selected item's compressed path is used when
        // compression ran, and its real path otherwise.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            val message = Message()
            message.obj = if (result[0].isCompressed) result[0].compressPath else result[0].realPath
            // The path is posted to handle, which starts the upload from the main looper.
            handle.sendMessage(message)
        }
    }

    // 在主线程上传选中图片的压缩文件
    private val handle =
        Handler(Looper.getMainLooper()) { msg: Message ->
            UploadUtils.uploadFile(File(msg.obj as String), MyFileLoadListener())
            // Returning true marks the message as handled.
            true
        }

    //上传图片监听
    inner class MyFileLoadListener : FileLoadListener() {
        /**
         * A successful URL replaces the avatar when picType is 1 and is appended to the store
         * photos otherwise. The loading dialog opened in onStart is closed first.
         */
        override fun onImgOrFileSuccess(url: String) {
            super.onImgOrFileSuccess(url)
            stopIOSDialogLoading(this@CertificationActivity)
            if (picType == 1) {
                avatarUrl = url
                GlideEngine.loadImageView(
                    this@CertificationActivity, MyApplication.getInstance()
                        .getHttpImgUrl(url), binding.imgHead
                )
            } else{
                mListUrl.add(url)
                adapter.setImages(mListUrl)
            }
        }

        /**
         * Failure only closes the loading dialog; avatarUrl and mListUrl keep their previous
         * values.
         */
        override fun onFail() {
            super.onFail()
            stopIOSDialogLoading(this@CertificationActivity)
        }

        override fun onStart() {
            startIOSDialogLoading(this@CertificationActivity, "上传中...")
        }
    }

    /**
     * Called by BaseDialog when a region is picked. The label is replaced by value, while
     * provinceCityId changes only when ids is non-null.
     */
    override fun onConfirm(view: View?, value: String?, ids: String?) {
        binding.tvSelectAddress.text = value
        ids?.let {
            provinceCityId = it
        }
    }

    override fun onCancel(v: View?) {
    }

    companion object {
        /**
         * Opens this screen with no extras, because initData loads everything it shows from the
         * server.
         */
        fun start(context: Context) {
            val starter = Intent(context, CertificationActivity::class.java)
            context.startActivity(starter)
        }
    }
}
