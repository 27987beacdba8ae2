/*
 * Binds income and expense records: the description, the creation time, a signed amount and an
 * optional order-number line.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.IncomeDisbursementBean
import com.lansazo.business.utils.StringUtils

class IncomeDisbursementAdapter(layoutResId: Int, data: MutableList<IncomeDisbursementBean.ResultBean.ItemsBean>?) :
        BaseQuickAdapter<IncomeDisbursementBean.ResultBean.ItemsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: IncomeDisbursementBean.ResultBean.ItemsBean) {
        // The sign comes only from type. Type 1 gives "+" and any other type gives "-", so an
        // amount of 20 reads +20 with type 1 and -20 with type 2.
        holder.setText(R.id.tvInfo, item.info)
            .setText(R.id.tvTime, StringUtils.convertTime(item.createdAt, "yyyy-MM-dd HH:mm:ss"))
            .setText(R.id.tvPrice, "${if (item.type == 1) "+" else "-"}${item.amount}")
            .setText(R.id.revenueItem_orderNoTx, "订单编号：${item.originatorNo}")
        // The order-number text is always set, then hidden when originatorNo is null or empty so
        // that a bare label never shows.
        if (item.originatorNo.isNullOrEmpty()) {
            holder.setGone(R.id.revenueItem_orderNoTx, true)
        } else {
            holder.setVisible(R.id.revenueItem_orderNoTx, true)
        }
    }
}
