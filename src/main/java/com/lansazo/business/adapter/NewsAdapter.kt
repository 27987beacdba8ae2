/*
 * Binds each news item to a list row. The row shows the title, the creation time formatted as a
 * year-month-day date by StringUtils.convertTime, and the picture loaded into its
 * ShapeableImageView by GlideEngine.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.lansazo.business.R
import com.lansazo.business.bean.NewsListBean
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.StringUtils

/**
 * 新闻列表
 */
class NewsAdapter(layoutResId:Int,data:MutableList<NewsListBean.ResultBean.ItemsBean>):
    BaseQuickAdapter<NewsListBean.ResultBean.ItemsBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: NewsListBean.ResultBean.ItemsBean) {
        holder
            .setText(R.id.tvTitle,item.title)
            .setText(R.id.tvDate, StringUtils.convertTime(item.createdAt,"yyyy-MM-dd"))
        var imageView: ShapeableImageView = holder.getView(R.id.img_photo)
        // The picture is passed as it is, not through getHttpImgUrl as the banner images and bank
        // icons are.
        GlideEngine.loadImageView(context,item.picture,imageView)


    }

}
