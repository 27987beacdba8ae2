/*
 * Lets a user add or edit a payout bank account, either as a company account (authType 3) or as a
 * personal account, and saves it to the server. Intent extras from start prefill the form when
 * cardId is above zero, and the same cardId later decides whether createCard sends an update or a
 * create request. The bank name comes from BankListActivity through the result launcher or from a
 * photographed card. For a photo, applyPermission opens the picture selector, onActivityResult
 * posts the chosen path to the main-thread handler, that handler uploads it for OCR, and
 * OcrLoadListener fills the fields. The bank list loaded in initData is kept only so OCR results
 * can be matched to a bank icon.
 */
package com.lansazo.business.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.BankListBean
import com.lansazo.business.bean.CreateCardBean
import com.lansazo.business.bean.OCRBankCardBean
import com.lansazo.business.databinding.ActivityAddAccountBinding
import com.lansazo.business.listener.OCRFileLoadListener
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.PermissionInterceptor
import com.lansazo.business.utils.UploadUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class AddAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityAddAccountBinding
    /**
     * Chooses the company layout at value 3 and the personal layout for any other value; read once
     * from the intent, then checked again on save, in createCard, in the bank picker result and
     * nowhere else.
     */
    private var authType = 0//3 为企业账户
    /**
     * Only copied to the clipboard by the query button, never opened by this activity.
     */
    private val UNIONPAY_NO = "https://cb.hebbank.com/eweb/#/bankNoQuery"

    /**
     * Holds the bank name, not text the user types: it is set from the intent, the bank picker
     * result or OCR, so saving is refused until one of those has filled it.
     */
    private var accountType= ""
    private var bankCard = ""
    private var unionPayNo= ""
    private var mobile = ""
    /**
     * A value above zero marks editing an existing card: the form is prefilled, card_id is added
     * to the request and updateBusinessCard is called instead of createCard.
     */
    private var cardId = 0
    /**
     * Stays null until queryBankList succeeds; findIconByBankName then finds nothing.
     */
    private var bankList:List<BankListBean.ResultBean.ItemsBean>? = null
    /**
     * 1 for the personal camera button, 2 for the company one; set before applyPermission so
     * OcrLoadListener knows which layout's fields to fill when the OCR result arrives.
     */
    private var picType = 1
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null



    override fun getLayoutRes(): View {
        binding = ActivityAddAccountBinding.inflate(layoutInflater)
        return  binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "收款账户"
        finishPage(binding.header.flFinish)
        authType = intent.getIntExtra("authType",0)
        val name = intent.getStringExtra("certName")
        val bankCard = intent.getStringExtra("cardNo")
        val bankName = intent.getStringExtra("bankName")
        val mobile = intent.getStringExtra("mobile")
        val unionpayNo = intent.getStringExtra("unionpayNo")



        cardId = intent.getIntExtra("cardId",0)
        val icon = intent.getStringExtra("icon")

        if(authType == 3){//企业
            binding.layoutCompanyContainer.visibility = View.VISIBLE
            binding.tvCompanyName.text = name
            // Only an existing card is prefilled; for a new card the inputs stay empty. String
            // templates turn the nullable extras into String values for the fields.
            if(cardId>0){
                this.bankCard = "$bankCard"
                this.unionPayNo = "$unionpayNo"
                accountType = "$bankName"
                binding.tvCompanyAccountTypeName.text= accountType
                binding.etCompanyBankCard.setText(this.bankCard)
                binding.etUnionpayNo.setText(this.unionPayNo)
                binding.ivBankLogo2.visibility = View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(this, MyApplication.getInstance().getHttpImgUrl(icon),binding.ivBankLogo2)

            }

        }else{//个人
            binding.layoutPersonalTypeContainer.visibility = View.VISIBLE
            binding.tvName.text = name
            if(cardId>0){
                this.bankCard = "$bankCard"
                accountType = "$bankName"
                this.mobile= "$mobile"
                binding.tvAccountType.text= accountType
                binding.etIdCardNo.setText(this.bankCard)
                binding.etMobile.setText(this.mobile)
                binding.ivBankLogo.visibility = View.VISIBLE
                GlideEngine.createGlideEngine().loadImage(this, MyApplication.getInstance().getHttpImgUrl(icon),binding.ivBankLogo)

            }
        }

        // Registered during initView so it exists before the activity starts, as the activity
        // result API needs. The picked bank replaces accountType and shows its name and logo in
        // whichever layout authType selects.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent ?= result.data
                val bankName = "${data?.getStringExtra("bankName")}"
                val icon = "${data?.getStringExtra("icon")}"

                accountType = bankName

                if(authType == 3){
                    binding.ivBankLogo2.visibility = View.VISIBLE
                    binding.tvCompanyAccountTypeName.text= bankName
                    GlideEngine.createGlideEngine().loadImage(this, MyApplication.getInstance().getHttpImgUrl(icon),binding.ivBankLogo2)
                }else{
                    binding.ivBankLogo.visibility = View.VISIBLE
                    binding.tvAccountType.text = bankName
                    GlideEngine.createGlideEngine().loadImage(this, MyApplication.getInstance().getHttpImgUrl(icon),binding.ivBankLogo)
                }
            }
        }
    }
    private fun createCard() {

        // Company requests send card_no, unionpay_no and bank_name; personal ones send bank_name,
        // card_no and mobile. The values come from the fields the save listener copied from the
        // inputs, so this must run after that listener.
        val map = HashMap<String, Any>()
        if(authType == 3){
            map["card_no"] = bankCard
            map["unionpay_no"] = unionPayNo
            map["bank_name"] = accountType
        }else{
            map["bank_name"] = accountType
            map["card_no"] = bankCard
            map["mobile"] = mobile
        }
        if(cardId>0){
            map["card_id"] = cardId
        }

        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // Same body and response type for both calls; only the endpoint depends on cardId.
        val observable: Observable<CreateCardBean> = if(cardId>0){
            HttpManager.getInstance().updateBusinessCard(body)
        }else{
            HttpManager.getInstance().createCard(body)
        }

            // Network work runs on the io scheduler and callbacks on the main thread so the dialog
            // and toast can touch the UI. onStart shows the loading dialog, success and failure
            // both hide it, and only success closes the page.
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<CreateCardBean?>() {
                    override fun onSuccess(t: CreateCardBean?) {
                        stopIOSDialogLoading(this@AddAccountActivity)
                        ToastUtils.showLong("保存成功")
                        finish()
                    }

                    override fun onDisposable(d: Disposable) {

                    }

                    override fun onFailure(e: Throwable) {
                        stopIOSDialogLoading(this@AddAccountActivity)
                    }

                    override fun onStart() {
                        startIOSDialogLoading(this@AddAccountActivity,"保存中..")
                    }
                });
    }

    override fun initData() {
        // Loaded up front so an OCR result later in the session can be matched to a bank icon.
        queryBankList()
    }

    override fun initListener() {
        // Both layouts open the same bank list; its result is handled by the launcher from
        // initView.
        binding.layoutCompanyAccountTypeContainer.setOnClickListener {
            val intent = Intent(this, BankListActivity::class.java)
            activityResultLauncher?.launch(intent)
        }
        binding.layout1.setOnClickListener {
            val intent = Intent(this, BankListActivity::class.java)
            activityResultLauncher?.launch(intent)
        }

        // Copies the inputs into the fields, then checks account type, card number and the third
        // required value (union pay number for company, mobile for personal) in that order. It
        // stops at the first empty one with a toast, and only when all pass does createCard run.
        binding.tvSave.setOnClickListener {
            if(authType == 3){
                bankCard = binding.etCompanyBankCard.text.toString()
                unionPayNo = binding.etUnionpayNo.text.toString()
                if(accountType.isEmpty()){
                    ToastUtils.showLong("账户类型不能为空")
                    return@setOnClickListener
                }
                if(bankCard.isEmpty()){
                    ToastUtils.showLong("银行卡卡号不能为空")
                    return@setOnClickListener
                }
                if(unionPayNo.isEmpty()){
                    ToastUtils.showLong("银联号不能为空")
                    return@setOnClickListener
                }
            }else{
                bankCard = binding.etIdCardNo.text.toString()
                mobile = binding.etMobile.text.toString()
                if(accountType.isEmpty()){
                    ToastUtils.showLong("账户类型不能为空")
                    return@setOnClickListener
                }
                if(bankCard.isEmpty()){
                    ToastUtils.showLong("银行卡卡号不能为空")
                    return@setOnClickListener
                }
                if(mobile.isEmpty()){
                    ToastUtils.showLong("银行预留手机号不能为空")
                    return@setOnClickListener
                }
            }
            createCard()
        }

        binding.tvQueryUnionpayNo.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The same text is used as the clip label and as its content.
            cmb.setPrimaryClip(ClipData.newPlainText(UNIONPAY_NO,UNIONPAY_NO))
            ToastUtils.showLong("复制成功！")
        }

        binding.ivPersonalCamera.setOnClickListener {
            picType = 1
            applyPermission()
        }
        binding.ivCompanyCamera.setOnClickListener {
            picType = 2
            applyPermission()
        }
    }
    private fun applyPermission() {

        // Requests camera and both storage permissions in one call; the interceptor shows the
        // given explanation. onGranted opens the picker.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor("添加收款账户，需要拍摄和获取相册的银行卡照片，请您确认授权，否则无法使用该功能"))

            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    showCameraDialog()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // A permanent denial cannot be asked again in-app, so the user is sent to the
                    // app's system permission page instead.
                    if (doNotAskAgain) {
                        ToastUtils.showLong("被永久拒绝授权，请手动授予拍照权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@AddAccountActivity, permissions)
                    } else {
                        ToastUtils.showLong("权限获取失败，请授权后再使用该功能！")
                    }
                }
            })

    }
    private fun showCameraDialog() {
        // Single image selection with a camera button in a three-column grid; compression is on,
        // with minimumCompressSize 100 as the threshold. The result comes back to onActivityResult
        // under CHOOSE_REQUEST.
        PictureSelector.create(this@AddAccountActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .selectionMode(PictureConfig.SINGLE)
            .minSelectNum(1)
            .imageSpanCount(3)// 每行显示个数 int
            .isZoomAnim(false)
            .isPreviewImage(true)// 是否可预览图片 true or false
            .isCamera(true)// 是否显示拍照按钮
            .isCompress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }
    /**
     * Receives the picked image path from onActivityResult and starts the OCR upload on the main
     * looper; returning true marks the message as handled.
     */
    private val handle = Handler(
        Looper.getMainLooper()
    ) { msg ->
        val path = msg.obj as String
        UploadUtils.uploadBankOCR(File(path), OcrLoadListener())
        true
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picture selector request is handled. The compressed path is used when
        // compression happened, otherwise the real path.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {//图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val msg = Message()
                    msg.obj = if (selectList[0].isCompressed) selectList[0].compressPath else selectList[0].realPath
                    handle.sendMessage(msg)
                }
            }
        }
    }


    private fun findIconByBankName(bankName: String): String? {
        // Returns the icon of the first list entry whose name contains the OCR bank name, which
        // also covers an exact match; for example "X Bank" matches an entry named "X Bank Ltd".
        // Returns null when the list is not loaded or nothing matches.
        return bankList?.firstOrNull { it.name.contains(bankName) || it.name == bankName }?.icon
    }
    private fun queryBankList() {

        val map = HashMap<String, Any>()
        // Asks for page 1 with up to 500 entries in one request, so any bank beyond that is absent
        // from the icon lookup.
        map["page"] = 1
        map["size"] = 500

        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)


        HttpManager.getInstance().queryBankList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<BankListBean?>() {
                // Failure and start do nothing, so a failed load only means OCR results get no
                // icon.
                override fun onSuccess(bean: BankListBean?) {
                    bean?.apply {
                        bankList = bean.result.items
                    }
                }

                override fun onDisposable(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {

                }

                override fun onStart() {

                }
            })
    }

    /**
     * Fills the form from an OCR result. The card number and bank name go into the shared fields
     * and into the inputs of the layout picked by picType. The loading dialog opened in onStart is
     * closed on both success and failure.
     */
    inner class OcrLoadListener : OCRFileLoadListener() {
        override fun onBankCardSuccess(bean: OCRBankCardBean?) {
            super.onBankCardSuccess(bean)
            stopIOSDialogLoading(this@AddAccountActivity)
            bean?.result?.data?.apply {
                bankCard = bankCardNumber
                // Setting accountType here lets the save check pass without using the bank picker.
                accountType = bankName
                val icon = findIconByBankName(accountType)
                if (picType == 1) {
                    binding.etIdCardNo.setText(bankCard)
                    binding.tvAccountType.text = accountType
                    binding.ivBankLogo.visibility = View.VISIBLE
                    GlideEngine.createGlideEngine().loadImage(this@AddAccountActivity, MyApplication.getInstance().getHttpImgUrl(icon), binding.ivBankLogo)
                } else {
                    binding.etCompanyBankCard.setText(bankCard)
                    binding.tvCompanyAccountTypeName.text = accountType
                    binding.ivBankLogo2.visibility = View.VISIBLE
                    GlideEngine.createGlideEngine().loadImage(this@AddAccountActivity, MyApplication.getInstance().getHttpImgUrl(icon), binding.ivBankLogo2)
                }
            }
        }

        override fun onStart() {
            super.onStart()
            startIOSDialogLoading(this@AddAccountActivity,"上传中..")
        }

        override fun onFail() {
            super.onFail()
            stopIOSDialogLoading(this@AddAccountActivity)
        }


    }
    companion object{
        /**
         * Puts every argument into the extras that initView reads; a cardId of 0 adds a new
         * account, and a value above zero edits an existing one.
         */
        fun start(context: Context,authType:Int,certName:String,cardId:Int,cardNo:String,bankName:String,mobile:String,unionpayNo:String,icon:String){
            context.startActivity(
                Intent(context,AddAccountActivity::class.java)
                    .putExtra("authType",authType)
                    .putExtra("certName",certName)
                    .putExtra("cardId",cardId)
                    .putExtra("cardNo",cardNo)
                    .putExtra("bankName",bankName)
                    .putExtra("mobile",mobile)
                    .putExtra("unionpayNo",unionpayNo)
                    .putExtra("icon",icon)
            )
        }
    }
}
