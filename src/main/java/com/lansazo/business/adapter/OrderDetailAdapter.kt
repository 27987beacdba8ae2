/*
 * Shows each order record with its goods name, its total amount prefixed by a yuan sign, and a
 * weight line whose form depends on isUnit.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.OrderDetailBean

class OrderDetailAdapter(layoutRes: Int, data: MutableList<OrderDetailBean.ResultBean.RecordsBean>?) :
    BaseQuickAdapter<OrderDetailBean.ResultBean.RecordsBean, BaseViewHolder>(layoutRes, data) {
    override fun convert(holder: BaseViewHolder, item: OrderDetailBean.ResultBean.RecordsBean) {
        holder
            .setText(R.id.tvName, item.goodsName)
            .setText(R.id.tvPrice, "￥" + item.totalAmount)
        // An isUnit of 1 shows only the weight, e.g. "3.5公斤". Any other value also shows the
        // count, e.g. qty 2 and weight 3.5 give "2只3.5公斤".
        if (item.isUnit == 1) {
            holder.setText(R.id.tvWeight, item.weight.toString() + "公斤")
        } else {
            holder.setText(R.id.tvWeight, item.qty.toString() + "只" + item.weight + "公斤")
        }
    }


}
