/*
 * Shows the merchant's profile. It sets up a three-column photo grid, then calls queryUserInfo on
 * an IO thread. A loading dialog stays up from onStart until onSuccess or onFailure. onSuccess
 * fills the shop name, name, address, region text, photo grid and avatar. mListUrl starts as the
 * empty list the adapter is built with, and a server response that contains photos replaces it.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.lansazo.business.R
import com.lansazo.business.adapter.CertificationAdapter2
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.ActivityPersonalDataBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @describe 个人资料
 */
class PersonalDataActivity : BaseActivity() {

    private lateinit var binding: ActivityPersonalDataBinding
    private var adapter: CertificationAdapter2? = null
    /**
     * Given to the adapter while still empty; onSuccess later replaces it with the server's photo
     * list.
     */
    private var mListUrl: MutableList<String> = mutableListOf()

    override fun getLayoutRes(): View {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setImmerseStatusBar(binding.header.toolbar)
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = "商家资料"
        // The adapter must exist before getUserInfo's result arrives, because onSuccess updates it
        // only through adapter?.
        initRecycleView()
    }

    override fun initData() {
        getUserInfo()
    }

    private fun initRecycleView() {
        // Three columns per row, so seven photos fill three rows: 3, 3 and 1.
        val layoutManager = GridLayoutManager(this, 3)
        binding.recycleView.layoutManager = layoutManager
        adapter = CertificationAdapter2(R.layout.item_certification_2, mListUrl)
        binding.recycleView.adapter = adapter
    }

    private fun getUserInfo() {
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean>() {
                override fun onStart() {
                    // Both onSuccess and onFailure dismiss this dialog, so it closes whichever
                    // callback runs.
                    startIOSDialogLoading(this@PersonalDataActivity, "加载中..")
                }

                override fun onSuccess(t: UserInfoBean?) {
                    stopIOSDialogLoading(this@PersonalDataActivity)
                    t?.run {
                        val avatar = t.result.avatar
                        // When storePhotos is null, the grid keeps its current list, which is
                        // empty on first load.
                        if (t.result.storePhotos != null) {
                            // The field is repointed to the server list before it is pushed into
                            // the adapter.
                            mListUrl = t.result.storePhotos
                            adapter?.setList(mListUrl)
                        }
                        binding.etShopName.setText(t.result.storeName)
                        binding.etUsername.setText(t.result.name)
                        binding.etAddress.setText(t.result.address)
                        // Joins the three region names with slashes. A null name is printed as the
                        // text null by the string template.
                        binding.tvSelectAddress.text =
                            "${t.result.provinceName}/${t.result.cityName}/${t.result.districtName}"
                        // The avatar path goes through MyApplication's getHttpImgUrl before it is
                        // loaded into imgHead.
                        GlideEngine.loadImageView(
                            this@PersonalDataActivity,
                            MyApplication.getInstance().getHttpImgUrl(avatar), binding.imgHead
                        )
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@PersonalDataActivity)
                }

            })
    }

    override fun initListener() {
    }

    companion object {
        /**
         * Opens the profile screen; no extras are needed.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalDataActivity::class.java))
        }
    }
}
