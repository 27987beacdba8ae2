/*
 * Binds payment orders to rows showing the order number, time, amount, paid and remaining amounts,
 * and an optional remark. The status given at construction applies to every row: 2 hides the paid
 * and remaining fields, and any other value shows them.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.QueryPayOrderListBean
import com.lansazo.business.utils.StringUtils

class PayOrderListAdapter(layoutResId:Int,data:MutableList<QueryPayOrderListBean.ResultBean.ItemsBean>,status:Int):
    BaseQuickAdapter<QueryPayOrderListBean.ResultBean.ItemsBean,BaseViewHolder>(layoutResId,data) {
         val status = status

    override fun convert(holder: BaseViewHolder, item: QueryPayOrderListBean.ResultBean.ItemsBean) {
        holder.setText(R.id.tvOrderNo,"订单编号："+item.orderNo)
            .setText(R.id.tvDate,StringUtils.convertTime(item.createdAt,"yyyy-MM-dd HH:mm:ss"))
            .setText(R.id.tvAmount,"金额："+item.amount+"元")
            .setText(R.id.tvPassedAmount,"已付："+item.passedAmount+"元")
            .setText(R.id.tvUnPassedAmount,"剩余："+item.unPassedAmount+"元")
        // Each branch sets visibility explicitly because rows are recycled and would otherwise
        // keep the previous row's state.
        if (status == 2){
            holder.setGone(R.id.tvPassedAmount,true)
            holder.setGone(R.id.tvUnPassedAmount,true)
        }else{
            holder.setVisible(R.id.tvPassedAmount,true)
            holder.setVisible(R.id.tvUnPassedAmount,true)
        }

        // An empty remark hides the remark view and also clears its text, so no earlier row's
        // remark stays behind.
        if (item.remark.isEmpty()){
            holder.setGone(R.id.tvRemark,true)
            holder.setText(R.id.tvRemark,"")
        }else{
            holder.setText(R.id.tvRemark,item.remark)
            holder.setVisible(R.id.tvRemark,true)
        }
    }
}
