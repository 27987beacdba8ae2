/*
 * Shows the merchant's certification review result, choosing the message, button label and image
 * from the auditStatus extra that start puts on the intent. A status of 2 is treated as rejected,
 * and the button then reopens CertificationActivity. Any other value, including the default 0 when
 * the extra is missing, shows the pending screen, and the button only closes it.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.lansazo.business.R
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityCertificationLoadingBinding
import com.lansazo.business.utils.SPUtil

class CertificationLoadingActivity : BaseActivity() {
    private var visitorMode = ""             //游客模式
    private var auditStatus = 0 // 2 : 拒绝
    private lateinit var binding: ActivityCertificationLoadingBinding

    override fun getLayoutRes(): View {
        binding = ActivityCertificationLoadingBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initView() {
        //游客模式
        if (SPUtil.contains("visitor_mode")) {
            // The stored value is cast to String, so this throws if the preference was saved as
            // another type.
            visitorMode = SPUtil.get("visitor_mode", "") as String
        }

        setImmerseStatusBar(binding.header.toolbar)
        finishPage(binding.header.flFinish)
        binding.header.tvTitle.text = "资料审核"
        auditStatus = intent.getIntExtra("auditStatus", 0)
        if (auditStatus == 2){
            binding.tvMsgInfo.text = "资料填写不正确，请重新填写"
            binding.btnEditShopInfo.text = "继续完善"
            binding.ivLoading.setImageResource(R.mipmap.img_shsb)
        }else{
            binding.tvMsgInfo.text = "商家资料审核中，预计1-3个工作日可以通过审核，请耐心等待~审核通过后即可登录使用APP"
            binding.btnEditShopInfo.text = "点击返回"
            binding.ivLoading.setImageResource(R.mipmap.img_shz)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.btnEditShopInfo.setOnClickListener {
            // Reads the auditStatus stored by initView, so the button's action matches the text
            // that was shown.
            if (auditStatus == 2){
                //重新填写
                CertificationActivity.start(this)
                // Finishing removes this status page, so backing out of the form does not return
                // to it.
                finish()
            }else{
                //点击返回
                finish()
            }
        }
    }

    companion object {
        fun start(context: Context,auditStatus : Int) {
            val intent = Intent(context, CertificationLoadingActivity::class.java)
            intent.putExtra("auditStatus",auditStatus)
            context.startActivity(intent)
        }
    }

}
