/*
 * Binds one regional goods row in a list: it sets the product name and the two price texts, then
 * compares each of the depot and ex-depot prices with its previous value to choose an up or down
 * arrow and a text colour. The two price blocks follow the same rule but use separate views, so
 * either can be changed without affecting the other.
 */
package com.lansazo.business.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.RecycleOrderPriceBean

/**
 * 选择电池
 */
class SellBatteryFragmentAdapter2(layoutRes:Int, data:MutableList<RecycleOrderPriceBean.ResultBean.RegionGoodsBean>) :
    BaseQuickAdapter<RecycleOrderPriceBean.ResultBean.RegionGoodsBean, BaseViewHolder>(layoutRes, data) {
    override fun convert(
        holder: BaseViewHolder,
        item: RecycleOrderPriceBean.ResultBean.RegionGoodsBean
    ) {
        holder.setText(R.id.tvExDepotPrice, "${item.exDepotPriceText}")
            .setText(R.id.tvDepotPrice, "${item.depotPriceText}")
            .setText(R.id.tvProductName, item.goodsName)

        // A previous price of 0.0 counts as having no history, so no arrow is shown. For example,
        // a previous price of 0.0 and a current price of 5.0 give grey text and a hidden icon, and
        // so do two equal prices.
        if (item.beforeDepotPrice != 0.0 && item.beforeDepotPrice != item.depotPrice) {
            // For example, a previous price of 10.0 and a current price of 12.0 give the up icon
            // and red text, while a current price of 8.0 falls to the else branch and gives the
            // down icon and green text.
            if (item.depotPrice > item.beforeDepotPrice) {
                holder.setVisible(R.id.ivDepotPrice, true)
                holder.setImageResource(R.id.ivDepotPrice, R.mipmap.icon_up)
                holder.setTextColor(R.id.tvDepotPrice, Color.parseColor("#FA4444"))
            } else {
                holder.setVisible(R.id.ivDepotPrice, true)
                holder.setImageResource(R.id.ivDepotPrice, R.mipmap.icon_down)
                holder.setTextColor(R.id.tvDepotPrice, Color.parseColor("#06AA5B"))
            }
        } else {
            // Row views are reused for other items, so the arrow and colour must be reset here, or
            // a stale arrow from an earlier row could remain.
            holder.setGone(R.id.ivDepotPrice, true)
            holder.setTextColor(R.id.tvDepotPrice, Color.parseColor("#333333"))
        }

        // This applies the same rule as the depot price block to the ex-depot views.
        if (item.beforeExDepotPrice != 0.0 && item.beforeExDepotPrice != item.exDepotPrice) {//上一次出库价
            if (item.exDepotPrice > item.beforeExDepotPrice) {
                holder.setVisible(R.id.ivExDepotPrice, true)
                holder.setImageResource(R.id.ivExDepotPrice, R.mipmap.icon_up)
                holder.setTextColor(R.id.tvExDepotPrice, Color.parseColor("#FA4444"))
            } else {
                holder.setVisible(R.id.ivExDepotPrice, true)
                holder.setImageResource(R.id.ivExDepotPrice, R.mipmap.icon_down)
                holder.setTextColor(R.id.tvExDepotPrice, Color.parseColor("#06AA5B"))
            }
        } else {
            holder.setGone(R.id.ivExDepotPrice, true)
            holder.setTextColor(R.id.tvExDepotPrice, Color.parseColor("#333333"))
        }
    }
}
