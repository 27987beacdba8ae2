/*
 * Shows order rows grouped by month, with a year-month header only above the first order of each
 * month. setList stores the list and records the first and last index of each month key. convert
 * compares the row's position with that first index to decide whether the header shows. The
 * order's status picks the label text, colors, background and which of two layouts appears.
 */
package com.lansazo.business.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.OrderListBean
import com.lansazo.business.utils.StringUtils
import java.text.SimpleDateFormat

class MineOrderListAdapter(
    layoutResId: Int, data: MutableList<OrderListBean.ResultBean.ItemsBean>
) : BaseQuickAdapter<OrderListBean.ResultBean.ItemsBean, BaseViewHolder>(layoutResId, data) {

    //其中包含子项头部的key与对应的index映射
    private val keyFirstSets = HashMap<String, Int>()

    //相应key所占的结束位置
    private val keyLastSets = HashMap<String, Int>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Rebuilds the month maps after the base adapter takes the new list. This is the only place
     * the maps are refreshed, so they reflect only the list last passed here.
     */
    override fun setList(list: Collection<OrderListBean.ResultBean.ItemsBean>?) {
        super.setList(list)
        setKeyFirstSets(list)
    }

    /**
     * Walks the list with a running index. The first time a yyyy-MM key appears, its index goes
     * into keyFirstSets, and every occurrence overwrites keyLastSets. Take three orders where the
     * first two share a month m1 and the third falls in month m2: first becomes {m1:0, m2:2} and
     * last becomes {m1:1, m2:2}. A null list leaves both maps empty.
     */
    private fun setKeyFirstSets(list: Collection<OrderListBean.ResultBean.ItemsBean>?) {
        // Clearing first drops months that belonged to a previous list but are absent from the new
        // one.
        keyFirstSets.clear()
        keyLastSets.clear()
        if (list != null) {
            var i = 0
            for (item in list) {
                val orderTimeStr = StringUtils.convertTime(item.createdAt, "yyyy-MM")
                if (!keyFirstSets.containsKey(orderTimeStr)) {
                    keyFirstSets[orderTimeStr] = i
                }
                keyLastSets[orderTimeStr] = i
                i++
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: OrderListBean.ResultBean.ItemsBean) {
        val orderTimeStr =
            StringUtils.convertTime(item.createdAt, "yyyy-MM")
        val dateStr = StringUtils.convertTime(item.createdAt, "yyyy-MM-dd")
        // Relies on convertTime returning a dash-separated date with three parts, since the reads
        // below take indices 0 to 2.
        val list = dateStr.split("-")
        val year = list[0]
        val month = list[1]
        val day = list[2]
        val yearMonth = "${year}年${month}月"
        val monthDay = "${month}/${day}"
        holder.setText(R.id.tvOrderNo, "订单号：${item.orderNo}")
            .setText(R.id.tvYearMonth, yearMonth)
            .setText(R.id.tvMonthDay, StringUtils.convertTime(item.createdAt, "MM-dd HH:mm"))
            .setText(R.id.tvPrice, "${item.actualPayAmount}元")
            .setText(R.id.tvActualAmount, "预估：${item.appointedWeight}公斤")
            .setText(R.id.tvWeight, "重量：${item.weight}公斤")
        // The upload-invoice view shows only for invoice status codes 5 and 2. It is hidden
        // otherwise so that a recycled row does not keep it.
        if (item.invoiceStatus.code == 5 || item.invoiceStatus.code == 2) {
            holder.setVisible(R.id.tvUploadInvoice, true)
        } else {
            holder.setGone(R.id.tvUploadInvoice, true)
        }
        // Statuses 1, 2, 6 to 8 and 9 show layout1 and hide layout2, while 3, 4 and 5 do the
        // reverse. A status outside 1 to 9 matches no branch and leaves these views as they were.
        when (item.status) {
            1 -> {
                holder.setText(R.id.tvStatus, "已预约")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#F98B00"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_b00_2dp)
                holder.setVisible(R.id.layout1, true)
                holder.setGone(R.id.layout2, true)
            }

            2 -> {
                holder.setText(R.id.tvStatus, "已接单")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#FE6847"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_847_2dp)
                holder.setVisible(R.id.layout1, true)
                holder.setGone(R.id.layout2, true)
            }

            3 -> {
                holder.setText(R.id.tvStatus, "待确认")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#4784FE"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_4fe_2dp)
                holder.setGone(R.id.layout1, true)
                holder.setVisible(R.id.layout2, true)
            }
            4 -> {
                holder.setText(R.id.tvStatus, "待结算")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#9360FE"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_0fe_2dp)
                holder.setGone(R.id.layout1, true)
                holder.setVisible(R.id.layout2, true)
            }
            5 -> {
                holder.setText(R.id.tvStatus, "已完成")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#2BBE71"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_e71_2dp)
                holder.setGone(R.id.layout1, true)
                holder.setVisible(R.id.layout2, true)
            }
            6, 7, 8 -> {
                holder.setText(R.id.tvStatus, "接单取消")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#8f9498"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_498_2dp)
                holder.setVisible(R.id.layout1, true)
                holder.setGone(R.id.layout2, true)
            }
            9 -> {
                holder.setText(R.id.tvStatus, "已驳回")
                holder.setTextColor(R.id.tvStatus, Color.parseColor("#FE6060"))
                holder.setBackgroundResource(R.id.tvStatus, R.drawable.bg_btn_060_2dp)
                holder.setVisible(R.id.layout1, true)
                holder.setGone(R.id.layout2, true)
            }
        }
        // The reject remark shows only for status 9, filled from cancelRemark, and is hidden for
        // every other status.
        if (item.status == 9) {
            holder.setVisible(R.id.tvRejectRemark, true)
            holder.setText(R.id.tvRejectRemark, item.cancelRemark)
        } else {
            holder.setGone(R.id.tvRejectRemark, true)
        }

        // The header shows only when this row's position equals the first index stored for its
        // month. In the example above, rows 0 and 2 show it and row 1 hides it, and a month with
        // no entry in the map hides it. The stored indices are list indices, so they match only
        // while adapter positions equal list indices.
        if (keyFirstSets[orderTimeStr] != null && (keyFirstSets[orderTimeStr]!!
                    == holder.absoluteAdapterPosition)
        ) {
            holder.getView<TextView>(R.id.tvYearMonth).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvYearMonth).visibility = View.GONE
        }
    }
}
