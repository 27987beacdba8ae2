/*
 * Collects real-name verification material for one of three certification types chosen by the
 * caller: ID card front and back, a business license, and typed identity and company fields.
 * Tapping an image requests camera and storage permissions and opens a single-image picker.
 * onActivityResult then posts the chosen path to a main-looper Handler, which uploads it for OCR
 * according to picType. OcrLoadListener stores the returned OCR data and image path in fields and
 * prefills the text boxes. The commit button validates per cerType, builds a RequestAuthInfoBean,
 * copies the stored OCR data into it and posts it as JSON; picType is shared state, set before the
 * picker opens and read when the path comes back.
 */
package com.lansazo.business.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hwangjr.rxbus.RxBus
import com.lansazo.business.R
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AuthInfoBean
import com.lansazo.business.bean.OcrBusinessLicenseBean
import com.lansazo.business.bean.OcrIdCardBackBean
import com.lansazo.business.bean.OcrIdCardFrontBean
import com.lansazo.business.bean.RequestAuthInfoBean
import com.lansazo.business.databinding.ActivityAuthRealBinding
import com.lansazo.business.listener.OCRFileLoadListener
import com.lansazo.business.manager.AppManager
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.PermissionInterceptor
import com.lansazo.business.utils.UploadUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 实名认证
 */
class RealAuthActivity: BaseActivity() {
    /**
     * Certification type read from the "cerType" extra; the branch comments mark 1 as personal
     * plus enterprise, 2 as personal and 3 as enterprise. Validation, authType and whether license
     * OCR data is copied all switch on it.
     */
    private var cerType:Int = 0
    /**
     * Which image the next pick belongs to: 1 ID front, 2 ID back, 3 business license. A click
     * listener sets it before the picker opens, and the Handler reads it after the result arrives,
     * so only the latest tap decides where the upload goes.
     */
    private var picType:Int =0
    private lateinit var binding:ActivityAuthRealBinding
    /**
     * OCR data from the last successful upload of each document. They stay null until then, in
     * which case copyToData writes nulls into the request; the delete buttons do not reset them.
     */
    private var idCardFrontBean:OcrIdCardFrontBean.ResultBean.DataBean?=null
    private var idCardBackBean:OcrIdCardBackBean.ResultBean.DataBean?=null
    private var businessBean:OcrBusinessLicenseBean.ResultBean.DataBean?=null
    /**
     * Image paths returned by the OCR uploads. An empty string means no image is held; validation
     * tests for emptiness, and the delete buttons reset them to empty.
     */
    private var frontUrl:String =""
    private var backUrl:String =""
    private var companyUrl:String =""
    /**
     * Legal representative name from the license OCR. While it is empty, the name-match check on
     * commit is skipped.
     */
    private var legalRepresentative = ""
    companion object{
        /**
         * The only way shown to pass cerType in; without the extra, initView falls back to 0.
         */
        fun start(context: Context,cerType:Int) {
            context.startActivity(Intent(context,RealAuthActivity::class.java).putExtra("cerType",cerType))
        }
    }
    /**
     * binding is lateinit and assigned only here, so any use of it before this call throws.
     */
    override fun getLayoutRes(): View {
        binding = ActivityAuthRealBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // A missing extra gives 0, which matches no branch below, so the texts and container
        // visibility stay as the layout defines them.
        cerType = intent.getIntExtra("cerType",0)
        setStatusBar()
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = "实名认证"

        // Types 1 and 3 set the same visibility; only the prompt texts differ. Type 2 hides both
        // company containers.
        when(cerType){
            1 -> {//个人+企业
                binding.tvPicInfo.text = "请上传营业执照和身份证照片(必填)"
                binding.tvTxtInfo.text = "请确认营业执照和身份信息， 若有误请手动修改"

                binding.layoutCompanyPicContainer.visibility = View.VISIBLE
                binding.layoutIdCardFrontContainer.visibility = View.VISIBLE
                binding.layoutIdCardBackContainer.visibility = View.VISIBLE
                binding.layoutCompanyInfoContainer.visibility = View.VISIBLE
                binding.layoutPersonInfoContainer.visibility = View.VISIBLE

            }
            2 -> {//个人
                binding.tvPicInfo.text = "请上传身份证照片正反面(必填)"
                binding.tvTxtInfo.text = "请确认您的身份信息， 若有误请手动修改"

                binding.layoutCompanyPicContainer.visibility = View.GONE
                binding.layoutIdCardFrontContainer.visibility = View.VISIBLE
                binding.layoutIdCardBackContainer.visibility = View.VISIBLE
                binding.layoutCompanyInfoContainer.visibility = View.GONE
                binding.layoutPersonInfoContainer.visibility = View.VISIBLE

            }
            3 -> {//企业
                binding.tvPicInfo.text = "请上传营业执照正面(必填)"
                binding.tvTxtInfo.text = "请确认营业执照信息， 若有误请手动修改"

                binding.layoutCompanyPicContainer.visibility = View.VISIBLE
                binding.layoutIdCardFrontContainer.visibility = View.VISIBLE
                binding.layoutIdCardBackContainer.visibility = View.VISIBLE
                binding.layoutCompanyInfoContainer.visibility = View.VISIBLE
                binding.layoutPersonInfoContainer.visibility = View.VISIBLE
            }

        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // The four fields are read at click time, so manual edits override the OCR prefill.
        binding.btnCommitCompanyInfo.setOnClickListener {
            val name:String = binding.etUsername.text.toString()//法人
            val idCardNO:String = binding.etIdCardNo.text.toString()//身份证号
            val companyName:String = binding.etCompanyName.text.toString()//营业名称
            val companyCode:String = binding.etCompanyCode.text.toString()//统一编码

            // All nested beans are created before validation so that copyToData and the per-type
            // assignments can write into them without null checks.
            val realAuthBean = RequestAuthInfoBean()
            realAuthBean.certImages = RequestAuthInfoBean.CertImagesBean()
            realAuthBean.ocrResult = RequestAuthInfoBean.OcrResultBean()
            realAuthBean.ocrResult.front = RequestAuthInfoBean.OcrResultBean.FrontBean()
            realAuthBean.ocrResult.back = RequestAuthInfoBean.OcrResultBean.BackBean()
            realAuthBean.ocrResult.business = RequestAuthInfoBean.OcrResultBean.BusinessBean()
            // Each branch stops at the first failing check and shows its toast, so the order of
            // checks decides which message the user sees. For a cerType outside 1..3 no branch
            // runs, and commitAuthInfo still sends the bean with only empty nested objects.
            when(cerType){
                1 -> {

                    if (companyName.isEmpty()){
                        ToastUtils.showLong("企业名称不能为空")
                        return@setOnClickListener
                    }

                    if (companyUrl.isEmpty()){
                        ToastUtils.showLong("营业执照正面照片不能为空")
                        return@setOnClickListener
                    }

                    if (name.isEmpty()){
                        ToastUtils.showLong("姓名不能为空")
                        return@setOnClickListener
                    }

                    if (idCardNO.isEmpty()){
                        ToastUtils.showLong("身份证号不能为空")
                        return@setOnClickListener
                    }

                    if (frontUrl.isEmpty()){
                        ToastUtils.showLong("身份证正面照片不能为空")
                        return@setOnClickListener
                    }

                    if (backUrl.isEmpty()){
                        ToastUtils.showLong("身份证反面不能为空")
                        return@setOnClickListener
                    }

                    // Runs only when the license OCR produced a name. For example, a license
                    // naming A with B typed as the name blocks submission, while B typed with no
                    // OCR name passes.
                    if (legalRepresentative.isNotEmpty() && legalRepresentative!=name){
                        ToastUtils.showLong("身份证信息和营业执照信息不一致")
                        return@setOnClickListener
                    }

                    // Type 1 sends every typed field and all three image paths under authType
                    // "merchant".
                    realAuthBean.authType = "merchant"
                    realAuthBean.name = name
                    realAuthBean.certNo = idCardNO
                    realAuthBean.storeName = companyName
                    realAuthBean.certImages.front = frontUrl
                    realAuthBean.certImages.back = backUrl
                    realAuthBean.certImages.business = companyUrl
                    realAuthBean.unifiedSocialCreditCode = companyCode
                    copyToData(realAuthBean,cerType)
                }
                2 -> {
                    if (name.isEmpty()){
                        ToastUtils.showLong("姓名不能为空")
                        return@setOnClickListener
                    }

                    if (idCardNO.isEmpty()){
                        ToastUtils.showLong("身份证号不能为空")
                        return@setOnClickListener
                    }

                    if (frontUrl.isEmpty()){
                        ToastUtils.showLong("身份证正面照片不能为空")
                        return@setOnClickListener
                    }

                    if (backUrl.isEmpty()){
                        ToastUtils.showLong("身份证反面不能为空")
                        return@setOnClickListener
                    }

                    // Type 2 sends no company fields; storeName and the business image stay unset.
                    realAuthBean.authType = "personal"
                    realAuthBean.name = name
                    realAuthBean.certNo = idCardNO
                    realAuthBean.certImages.front = frontUrl
                    realAuthBean.certImages.back = backUrl
                    copyToData(realAuthBean,cerType)
                }
                // Type 3 does not require the ID number or the ID images, but it still sends them,
                // and they may be empty strings.
                3 -> {

                    if (companyName.isEmpty()){
                        ToastUtils.showLong("企业名称不能为空")
                        return@setOnClickListener
                    }

                    if (name.isEmpty()){
                        ToastUtils.showLong("法人姓名不能为空")
                        return@setOnClickListener
                    }

                    if (companyCode.isEmpty()){
                        ToastUtils.showLong("统一代码不能为空")
                        return@setOnClickListener
                    }

                    if (companyUrl.isEmpty()){
                        ToastUtils.showLong("营业执照正面照片不能为空")
                        return@setOnClickListener
                    }

                    if (legalRepresentative.isNotEmpty() && legalRepresentative!=name){
                        ToastUtils.showLong("身份证信息和营业执照信息不一致")
                        return@setOnClickListener
                    }

                    realAuthBean.authType = "enterprise"
                    realAuthBean.storeName = companyName
                    realAuthBean.name = name
                    realAuthBean.certNo = idCardNO

                    realAuthBean.certImages.front = frontUrl
                    realAuthBean.certImages.back = backUrl
                    realAuthBean.unifiedSocialCreditCode = companyCode
                    realAuthBean.certImages.business = companyUrl
                    copyToData(realAuthBean,cerType)
                }

            }
            // Reached only after a branch's checks all pass, or when cerType matched no branch.
            commitAuthInfo(realAuthBean)
        }
        // Each image tap records its target in picType first, because the upload target is chosen
        // only after the asynchronous permission and picker steps.
        binding.ivFrontCard.setOnClickListener {
            picType = 1
            applyPermission()
        }
        binding.ivBackCard.setOnClickListener {
            picType = 2
            applyPermission()
        }
        binding.ivCompanyImg.setOnClickListener {
            picType = 3
            applyPermission()
        }
        // Removing the license also clears the name field, since that field holds both the legal
        // representative and the ID name. businessBean is kept, so a later commit still carries
        // the last license OCR data.
        binding.ivDelete1.setOnClickListener {
            companyUrl =""
            legalRepresentative = ""
            binding.etCompanyCode.setText("")
            binding.etUsername.setText("")
            binding.etCompanyName.setText("")
            binding.ivDelete1.visibility = View.GONE
            binding.ivCompanyImg.setImageResource(R.mipmap.icon_business_pic)
        }
        // Clears the fields the front-side OCR prefilled. idCardFrontBean is kept for copyToData.
        binding.ivDelete2.setOnClickListener {
            binding.etUsername.setText("")
            binding.etIdCardNo.setText("")
            frontUrl =""
            binding.ivDelete2.visibility = View.GONE
            binding.ivFrontCard.setImageResource(R.mipmap.ic_front_bg)
        }
        binding.ivDelete3.setOnClickListener {
            // The back side prefills no text, so only the path and image are reset.
            backUrl =""
            binding.ivDelete3.visibility = View.GONE
            binding.ivBackCard.setImageResource(R.mipmap.ic_back_bg)
        }
    }

    /**
     * Copies the stored OCR results into the request through safe calls, so any document never
     * recognised yields null fields rather than a crash. ID front and back data are copied for
     * every type.
     */
    private fun copyToData(realAuthBean:RequestAuthInfoBean,cerType:Int){
        //身份证正面
        realAuthBean.ocrResult.front.name = idCardFrontBean?.name
        realAuthBean.ocrResult.front.idNumber = idCardFrontBean?.idNumber
        realAuthBean.ocrResult.front.dateOfBirth = idCardFrontBean?.dateOfBirth
        realAuthBean.ocrResult.front.address = idCardFrontBean?.address
        realAuthBean.ocrResult.front.gender = idCardFrontBean?.gender
        realAuthBean.ocrResult.front.ethnicity = idCardFrontBean?.ethnicity

        //身份证反面
        realAuthBean.ocrResult.back.expiryDate = idCardBackBean?.expiryDate
        realAuthBean.ocrResult.back.issueAuthority = idCardBackBean?.issueAuthority
        realAuthBean.ocrResult.back.issueDate = idCardBackBean?.issueDate


        //营业执照
        if (cerType ==1 || cerType == 3 ){
            // License fields are filled only for types 1 and 3; for type 2 the business object is
            // sent empty.
            realAuthBean.ocrResult.business.businessScope = businessBean?.businessScope
            realAuthBean.ocrResult.business.formOfOrganization = businessBean?.formOfOrganization
            realAuthBean.ocrResult.business.legalRepresentative = businessBean?.legalRepresentative
            realAuthBean.ocrResult.business.certificateNumber = businessBean?.certificateNumber
            realAuthBean.ocrResult.business.registeredCapital = businessBean?.registeredCapital
            realAuthBean.ocrResult.business.companyName = businessBean?.companyName
            realAuthBean.ocrResult.business.validityPeriod = businessBean?.validityPeriod
            realAuthBean.ocrResult.business.unifiedSocialCreditCode = businessBean?.unifiedSocialCreditCode
            realAuthBean.ocrResult.business.paidInCapital = businessBean?.paidInCapital
            realAuthBean.ocrResult.business.startDateOfValidity = businessBean?.startDateOfValidity
            realAuthBean.ocrResult.business.approvalDate = businessBean?.approvalDate
            realAuthBean.ocrResult.business.establishmentDate = businessBean?.establishmentDate
            realAuthBean.ocrResult.business.taxRegistrationNumber = businessBean?.taxRegistrationNumber
            realAuthBean.ocrResult.business.address = businessBean?.address
            realAuthBean.ocrResult.business.registrationAuthority = businessBean?.registrationAuthority
            realAuthBean.ocrResult.business.businessType = businessBean?.businessType

        }

    }
    /**
     * Serialises the whole bean with Gson into a JSON request body. The call runs on the io
     * scheduler, and its callbacks run on the main thread so they can touch the dialog and toasts.
     */
    private fun commitAuthInfo(realAuthBean:RequestAuthInfoBean){
        val json = Gson().toJson(realAuthBean)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpManager.getInstance().commitAuthInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AuthInfoBean>() {
                // Posts the refresh event before closing the loader, then hands MainActivity's
                // class to AppManager.finishOtherActivity.
                override fun onSuccess(t: AuthInfoBean?) {
                    RxBus.get().post("action_refresh_mine_info")
                    stopIOSDialogLoading(this@RealAuthActivity)
                    ToastUtils.showLong("提交成功")
                    AppManager.getInstance().finishOtherActivity(MainActivity::class.java)
                }

                // Only hides the loader; no message is shown here.
                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@RealAuthActivity)
                }

                // Shows the loader when the subscription starts, before the request completes.
                override fun onStart() {
                    startIOSDialogLoading(this@RealAuthActivity,"提交中..")
                }

                override fun onDisposable(d: Disposable?){
                }

            })
    }

    // 收到选中图片的路径后按 picType 上传对应证件进行识别
    private val handle: Handler = Handler(Looper.getMainLooper()) { msg ->
        val path = msg.obj as String
        // picType is read when the message is handled, not when the image was chosen. A value
        // outside 1..3 uploads nothing, and returning true marks the message as handled.
        when(picType){
            1 -> {
                // Each upload gets a new listener; all of them write into this activity's fields.
                UploadUtils.uploadIdCardFront(File(path), OcrLoadListener())
            }
            2 -> {
                UploadUtils.uploadIdCardBack(File(path), OcrLoadListener())
            }
            3 -> {
                UploadUtils.uploadBusinessLicense(File(path), OcrLoadListener())
            }
        }

        true
    }

    private fun applyPermission() {
        // Asks for camera, read-storage and write-storage permissions together. The interceptor is
        // given the rationale text to show for the request.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor("添加实名认证，需要拍摄和获取相册的证件照片，请您确认授权，否则无法使用该功能"))
            .request(object : OnPermissionCallback{
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // Opens the picker without checking the all flag, so a partial grant also
                    // reaches it.
                    showCameraDialog()

                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // never means at least one permission was permanently denied, so the settings
                    // page is opened with the denied list.
                    if (never) {
                        ToastUtils.showLong("被永久拒绝授权，请手动授予拍照权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@RealAuthActivity, permissions)
                    } else {
                        ToastUtils.showLong("权限获取失败，请授权以后再使用该功能！")
                    }

                }
            })
    }

    private fun showCameraDialog() {
        // Single selection with a camera option and compression; images under 100 KB are not
        // compressed. The choice comes back through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .selectionMode(PictureConfig.SINGLE) // 单选
            .minSelectNum(1) //最小选择数量
            .imageSpanCount(3) // 每行显示个数
            .isZoomAnim(false) // 图片列表点击 缩放效果
            .isPreviewImage(true) // 是否可预览图片 true or false
            .isCamera(true) // 是否显示拍照按钮 true or false
            .isCompress(true) // 是否压缩 true or false
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, leaving picType and every stored path unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val images = PictureSelector.obtainMultipleResult(data)
                    val message = Message()
                    // Single mode, so only the first entry is used. The compressed file is
                    // preferred when compression ran; otherwise the original path is sent.
                    message.obj = if (images[0].isCompressed) images[0].compressPath else images[0].realPath
                    // The path goes through the Handler, which starts the upload picked by picType
                    // on the main looper.
                    handle.sendMessage(message)
                }
            }
        }
    }

    /**
     * Every callback after onStart closes the loading dialog. A success whose result is null
     * leaves all stored data and views unchanged.
     */
    inner class OcrLoadListener : OCRFileLoadListener(){
        override fun onStart() {
            super.onStart()
            startIOSDialogLoading(this@RealAuthActivity,"上传中..")
        }

        override fun onFail() {
            super.onFail()
            stopIOSDialogLoading(this@RealAuthActivity)
        }

        override fun onIdCardFrontFileSuccess(bean: OcrIdCardFrontBean?) {
            super.onIdCardFrontFileSuccess(bean)
            stopIOSDialogLoading(this@RealAuthActivity)
            val resultBean = bean?.result
            if (resultBean!=null){
                // data may be null; then the text boxes are not prefilled, but the image path and
                // preview are still set.
                idCardFrontBean = resultBean.data

                idCardFrontBean?.let {
                    binding.etUsername.setText(idCardFrontBean?.name)//姓名
                    binding.etIdCardNo.setText(idCardFrontBean?.idNumber)//身份证号
                }
                binding.ivDelete2.visibility = View.VISIBLE
                // This path becomes frontUrl, which commit validation requires for types 1 and 2.
                frontUrl = resultBean.img
                GlideEngine.loadImageView(this@RealAuthActivity, MyApplication.getInstance().getHttpImgUrl(frontUrl), binding.ivFrontCard, 8)
            }
        }

        override fun onIdCardBackFileSuccess(bean: OcrIdCardBackBean?) {
            super.onIdCardBackFileSuccess(bean)
            stopIOSDialogLoading(this@RealAuthActivity)
            val resultBean = bean?.result
            if (resultBean!=null){
                // Only the path and the OCR data are kept; nothing is prefilled from the back
                // side.
                idCardBackBean = resultBean.data
                binding.ivDelete3.visibility = View.VISIBLE
                backUrl = resultBean.img
                GlideEngine.loadImageView(this@RealAuthActivity, MyApplication.getInstance().getHttpImgUrl(backUrl), binding.ivBackCard, 8)
            }
        }

        override fun onBusinessLicenseSuccess(bean: OcrBusinessLicenseBean?) {
            super.onBusinessLicenseSuccess(bean)
            stopIOSDialogLoading(this@RealAuthActivity)
            val resultBean = bean?.result
            if (resultBean!=null){
                // Prefilling overwrites anything already typed in the company fields.
                businessBean = resultBean.data

                businessBean?.let {
                    binding.etCompanyName.setText(businessBean?.companyName)//企业名称
                    binding.etCompanyCode.setText(businessBean?.unifiedSocialCreditCode)//统一信用代码
                    // A null OCR value becomes an empty string, which disables the name-match
                    // check on commit.
                    legalRepresentative = businessBean?.legalRepresentative ?: ""//法人代表
                }
                binding.ivDelete1.visibility = View.VISIBLE
                // Stored as companyUrl, which types 1 and 3 require before submitting.
                companyUrl = resultBean.img
                GlideEngine.loadImageView(this@RealAuthActivity, MyApplication.getInstance().getHttpImgUrl(companyUrl), binding.ivCompanyImg, 8)
            }
        }

    }

}
