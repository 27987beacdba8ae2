/*
 * Shows a read-only result page for a finished real-name certification: it asks the server once
 * for the user's info, then fills texts, edit fields and up to three certificate images according
 * to result.authType. The query runs on the RxJava io scheduler and is observed on the main
 * thread, so every view update in the callbacks happens on the UI thread. The raw image paths from
 * the response are kept in fields so the click listeners can open them later in ImageActivity.
 * Until a successful response arrives, those fields hold empty strings.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.ActivityRealSuccessBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Supplies the layout, view setup, data loading and listener hooks that BaseActivity declares.
 */
class RealSuccessActivity : BaseActivity() {
    private lateinit var binding: ActivityRealSuccessBinding
    /**
     * Raw image paths exactly as the server returns them. They go through getHttpImgUrl only for
     * Glide, while the click handlers pass them to ImageActivity unchanged. They are filled only
     * in the success branch for types 1 to 3.
     */
    private var businessUrl: String = ""
    private var frontUrl: String = ""
    private var backUrl: String = ""

    /**
     * Inflates the view binding and returns its root as the content view; because binding is
     * lateinit, any use of it before this runs throws UninitializedPropertyAccessException.
     */
    override fun getLayoutRes(): View {
        binding = ActivityRealSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Applies the base class's status bar styling and wires the header's close button through
     * finishPage.
     */
    override fun initView() {
        setStatusBar()
        finishPage(binding.header.flFinish)
    }

    /**
     * Loading starts here and is not repeated, so the page shows one snapshot of the user's info.
     */
    override fun initData() {
        getUserInfo()
    }

    /**
     * Requests the current user's info and branches on authType; a value other than 1, 2 or 3
     * matches no branch, so the views keep their inflated state and only the loading dialog is
     * closed.
     */
    private fun getUserInfo() {
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            object : ApiSubscriber<UserInfoBean?>() {
                // The loading dialog is closed before the null check, so a null bean still clears
                // it.
                override fun onSuccess(infoBean: UserInfoBean?) {
                    stopIOSDialogLoading(this@RealSuccessActivity)
                    if (infoBean != null) {
                        when (infoBean.result.authType) {
                            // Type 1, titled as an individual business: shows all five containers,
                            // fills store name, cert name, cert number and credit code, and loads
                            // the business licence and both ID card sides.
                            1 -> {
                                binding.tvPicInfo.setText("请上传营业执照和身份证照片(必填)")
                                binding.tvTxtInfo.setText("请确认营业执照和身份信息， 若有误请手动修改")
                                binding.header.tvTitle.setText("个体认证")
                                binding.layoutCompanyPicContainer.setVisibility(View.VISIBLE)
                                binding.layoutIdCardFrontContainer.setVisibility(View.VISIBLE)
                                binding.layoutIdCardBackContainer.setVisibility(View.VISIBLE)
                                binding.layoutCompanyInfoContainer.setVisibility(View.VISIBLE)
                                binding.layoutPersonInfoContainer.setVisibility(View.VISIBLE)
                                binding.etCompanyName.setText(infoBean.result.storeName)
                                binding.etUsername.setText(infoBean.result.certName)
                                binding.etIdCardNo.setText(infoBean.result.certNo)
                                binding.etCompanyCode.setText(infoBean.result.unifiedSocialCreditCode)
                                businessUrl = infoBean.result.certImages.business
                                frontUrl = infoBean.result.certImages.front
                                backUrl = infoBean.result?.certImages?.back.toString()
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(businessUrl),
                                    binding.ivCompanyImg
                                )
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(frontUrl),
                                    binding.ivFrontCard
                                )
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(backUrl),
                                    binding.ivBackCard
                                )
                            }
                            // Type 2, titled as personal: hides the company picture and company
                            // info containers, fills only name and ID number, and loads just the
                            // two ID card sides; businessUrl keeps its earlier value.
                            2 -> {
                                binding.header.tvTitle.setText("个人认证")
                                binding.tvPicInfo.setText("请上传身份证照片正反面(必填)")
                                binding.tvTxtInfo.setText("请确认您的身份信息， 若有误请手动修改")
                                // Hiding with GONE rather than INVISIBLE lets the remaining
                                // containers close up the space the company sections would take.
                                binding.layoutCompanyPicContainer.setVisibility(View.GONE)
                                binding.layoutIdCardFrontContainer.setVisibility(View.VISIBLE)
                                binding.layoutIdCardBackContainer.setVisibility(View.VISIBLE)
                                binding.layoutCompanyInfoContainer.setVisibility(View.GONE)
                                binding.layoutPersonInfoContainer.setVisibility(View.VISIBLE)
                                binding.etUsername.setText(infoBean.result.certName)
                                binding.etIdCardNo.setText(infoBean.result.certNo)
                                frontUrl = infoBean.result.certImages.front
                                backUrl = infoBean.result.certImages.back
                                GlideEngine.createGlideEngine()
                                .loadImage(this@RealSuccessActivity,MyApplication.getInstance().getHttpImgUrl(frontUrl),binding.ivFrontCard)
                                GlideEngine.createGlideEngine()
                                    .loadImage(
                                        this@RealSuccessActivity,
                                        MyApplication.getInstance().getHttpImgUrl(backUrl),
                                        binding.ivBackCard
                                    )
                            }
                            // Type 3, titled as an enterprise: same visibility as type 1, but the
                            // username field comes from result.name instead of certName, and the
                            // images load front, back, then business licence.
                            3 -> {
                                binding.header.tvTitle.setText("企业认证")
                                binding.tvPicInfo.setText("请上传营业执照正面(必填)")
                                binding.tvTxtInfo.setText("请确认营业执照信息， 若有误请手动修改")
                                binding.layoutCompanyPicContainer.setVisibility(View.VISIBLE)
                                binding.layoutIdCardFrontContainer.setVisibility(View.VISIBLE)
                                binding.layoutIdCardBackContainer.setVisibility(View.VISIBLE)
                                binding.layoutCompanyInfoContainer.setVisibility(View.VISIBLE)
                                binding.layoutPersonInfoContainer.setVisibility(View.VISIBLE)
                                binding.etUsername.setText(infoBean.result.name)
                                binding.etIdCardNo.setText(infoBean.result.certNo)
                                binding.etCompanyCode.setText(infoBean.result.unifiedSocialCreditCode)
                                binding.etCompanyName.setText(infoBean.result.storeName)
                                businessUrl = infoBean.result.certImages.business
                                frontUrl = infoBean.result.certImages.front
                                backUrl = infoBean.result.certImages.back
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(frontUrl),
                                    binding.ivFrontCard
                                )
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(backUrl),
                                    binding.ivBackCard
                                )
                                GlideEngine.createGlideEngine().loadImage(
                                    this@RealSuccessActivity,
                                    MyApplication.getInstance().getHttpImgUrl(businessUrl),
                                    binding.ivCompanyImg
                                )
                            }
                        }
                    }
                }

                // On failure only the loading dialog is closed and no message is shown; the path
                // fields stay empty, so tapping an image opens ImageActivity with an empty path.
                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@RealSuccessActivity)
                }

                // Opens the loading dialog that both onSuccess and onFailure close.
                override fun onStart() {
                    startIOSDialogLoading(this@RealSuccessActivity, "加载中..")
                }

                // The Disposable is not kept anywhere in this class.
                override fun onDisposable(d: Disposable?) {

                }
            })
    }

    /**
     * Each certificate image opens ImageActivity with a one-element list holding its raw path. The
     * path is read at tap time, so it reflects whatever the last successful response stored.
     */
    override fun initListener() {
        binding.ivCompanyImg.setOnClickListener {
            ImageActivity.start(
                this,
                arrayListOf(
                    businessUrl
                )
            )
        }
        binding.ivFrontCard.setOnClickListener {
            ImageActivity.start(
                this,
                arrayListOf(
                    frontUrl
                )
            )
        }
        binding.ivBackCard.setOnClickListener {
            ImageActivity.start(
                this,
                arrayListOf(
                    backUrl
                )
            )
        }
    }

    companion object {
        /**
         * Launches this page with no extras; everything it shows comes from the server query, not
         * from the caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, RealSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
