/*
 * Supplies the banner carousel with one image per banner entry. onCreateHolder inflates
 * item_banner_layout and caches its ivBanner view in BannerViewHolder. onBindView then turns each
 * entry's src into a full address with MyApplication.getHttpImgUrl and loads it into that view
 * through GlideEngine. updateData replaces the whole backing list in place and redraws every page.
 */
package com.lansazo.business.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lansazo.business.R
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.BannerListBean
import com.lansazo.business.utils.GlideEngine
import com.youth.banner.adapter.BannerAdapter

class MyBannerAdapter(datas: List<BannerListBean.ResultBean>?, mCtx: Context?) :
    BannerAdapter<BannerListBean.ResultBean, MyBannerAdapter.BannerViewHolder>(datas) {
    /**
     * Context passed to GlideEngine in onBindView.
     */
    private var mCtx = mCtx
    // 更新数据：先清除旧数据，再添加新数据，然后刷新
    fun updateData(data: List<BannerListBean.ResultBean>?) {
        mDatas.clear()
        // data must not be null: the !! throws after the old entries have already been cleared.
        mDatas.addAll(data!!)
        notifyDataSetChanged()
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner_layout, parent, false)
        return BannerViewHolder(view)


    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerListBean.ResultBean?, position: Int, size: Int) {

        // Both data and holder are nullable here, so a missing entry hands getHttpImgUrl a null
        // src and a missing holder hands GlideEngine a null target. The 15 is passed through as
        // GlideEngine's fourth argument.
        GlideEngine.loadImageView(
            mCtx,
            MyApplication.getInstance().getHttpImgUrl(data?.src),
            holder?.imageView,
            15
        )



    }





    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView
        init {
            // 获取图片控件，通过其id找到
            imageView = view.findViewById(R.id.ivBanner)


        }
    }
}
