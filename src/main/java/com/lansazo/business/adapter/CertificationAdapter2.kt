/*
 * Shows one image per string in the list. Each string goes through getHttpImgUrl, and
 * GlideEngine.loadImageView loads the result into image_item_iv.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.application.MyApplication
import com.lansazo.business.utils.GlideEngine

class CertificationAdapter2(layoutRedId: Int, mutableList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutRedId, mutableList) {
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideEngine.loadImageView(context, MyApplication.getInstance().getHttpImgUrl(item), holder.getView(R.id.image_item_iv),8)
    }
}
