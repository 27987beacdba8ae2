/*
 * Binds one image per string. The string is passed through getHttpImgUrl, and the result is loaded
 * into the row's ivImage with the same GlideEngine.loadImageView call that CertificationAdapter2
 * uses.
 */
package com.lansazo.business.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.application.MyApplication
import com.lansazo.business.utils.GlideEngine

class CheckImageAdapter(layoutResId: Int, mList: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, mList) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        GlideEngine.loadImageView(
            context, MyApplication.getInstance().getHttpImgUrl(item), ivImage,8
        )
    }
}
