/*
 * Lists goods with their display price text and shows how the price moved by comparing
 * purchasePrice with beforePurchasePrice. A rise shows icon_up with one price color, a fall shows
 * icon_down with another, and no change hides the arrow and uses a neutral color.
 */
package com.lansazo.business.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.RecycleOrderPriceBean

class SellBatteryFragmentAdapter(layoutRes: Int, data: MutableList<RecycleOrderPriceBean.ResultBean.RegionGoodsBean>) :
    BaseQuickAdapter<RecycleOrderPriceBean.ResultBean.RegionGoodsBean, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: RecycleOrderPriceBean.ResultBean.RegionGoodsBean) {
        holder
            .setText(R.id.tvPrice,item.purchasePriceText.toString())
            .setText(R.id.tvProductName,item.goodsName)

        // A beforePurchasePrice of 0.0 counts as having no earlier price. For example, before 10.0
        // and now 12.0 gives the up arrow, while before 10.0 and now 10.0, or before 0.0, gives no
        // arrow.
        if (item.beforePurchasePrice != 0.0 && (item.beforePurchasePrice != item.purchasePrice)) {
            if (item.purchasePrice > item.beforePurchasePrice) {
                holder.setVisible(R.id.ivArrow,true)
                holder.setImageResource(R.id.ivArrow,R.mipmap.icon_up)
                holder.setTextColor(R.id.tvPrice, Color.parseColor("#FA4444"))
            } else {
                holder.setVisible(R.id.ivArrow,true)
                holder.setImageResource(R.id.ivArrow,R.mipmap.icon_down)
                holder.setTextColor(R.id.tvPrice, Color.parseColor("#06AA5B"))

            }
        } else {
            holder.setGone(R.id.ivArrow,true)
            holder.setTextColor(R.id.tvPrice, Color.parseColor("#333333"))

        }
    }
}
