/*
 * Shows each bank item's name and loads its icon into the row image through GlideEngine.
 */
package com.lansazo.business.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.BankListBean
import com.lansazo.business.utils.GlideEngine

/**
 * The data list may be null, which the base adapter's constructor accepts.
 */
class BankListAdapter(layoutResId: Int, data: MutableList<BankListBean.ResultBean.ItemsBean>?) :
        BaseQuickAdapter<BankListBean.ResultBean.ItemsBean, BaseViewHolder>(layoutResId, data){
    override fun convert(holder: BaseViewHolder, item: BankListBean.ResultBean.ItemsBean) {
        holder.setText(R.id.tvBankName, item.name)
        val ivImage = holder.getView<ImageView>(R.id.bankItem_bankImg)
        // The icon field is not loaded as it is: it first goes through MyApplication's
        // getHttpImgUrl, and the engine loads that result into ivImage.
        GlideEngine.createGlideEngine().loadImage(
            context, MyApplication.getInstance().getHttpImgUrl(item.icon), ivImage
        )
    }
}
