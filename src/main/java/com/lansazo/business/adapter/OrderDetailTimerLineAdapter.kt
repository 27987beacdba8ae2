/*
 * Draws the order log as a vertical timeline. Each entry shows its remark and timestamp beside a
 * TimeLineMarker whose lines, dot drawable and title color depend on where the entry sits.
 * getItemViewType places each position as only, first, last or middle using the size of mList, and
 * convert styles the marker from that code at the holder's absolute position.
 */
package com.lansazo.business.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.OrderDetailBean
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.widget.TimeLineMarker

class OrderDetailTimerLineAdapter(layoutResId: Int, data: MutableList<OrderDetailBean.ResultBean.LogBean>) :
    BaseQuickAdapter<OrderDetailBean.ResultBean.LogBean, BaseViewHolder>(layoutResId, data) {
    /**
     * The list last passed to setList. It is the only size getItemViewType sees, so data given
     * only through the constructor leaves this null.
     */
    private var mList: MutableList<OrderDetailBean.ResultBean.LogBean>? = null
    override fun setList(list: Collection<OrderDetailBean.ResultBean.LogBean>?) {
        super.setList(list)
        // The cast requires list to be a MutableList or null; any other Collection throws
        // ClassCastException.
        mList = list as MutableList<OrderDetailBean.ResultBean.LogBean>?
    }

    override fun convert(holder: BaseViewHolder, item: OrderDetailBean.ResultBean.LogBean) {
        holder.setText(R.id.tv_title, item.remark)
            .setText(R.id.tv_date, StringUtils.convertTime(item.createdAt, "yyyy-MM-dd HH:mm:ss"))
        val position: Int = holder.absoluteAdapterPosition
        val mMarker: TimeLineMarker = holder.getView(R.id.timeLineMarker)
        if (getItemViewType(position) == 16) {
            mMarker.setBeginLine(null)
            mMarker.setEndLine(null)
            mMarker.setMarkerDrawable(context.resources.getDrawable(R.drawable.shape_oval_eff))
            holder.setTextColor(R.id.tv_title, Color.parseColor("#316eff"))
        } else if (getItemViewType(position) == 4) {
            mMarker.setBeginLine(null)
            mMarker.setMarkerDrawable(context.resources.getDrawable(R.drawable.shape_oval_eff))
            holder.setTextColor(R.id.tv_title, Color.parseColor("#316eff"))
        } else if (getItemViewType(position) == 8) {
            mMarker.setEndLine(null)
            mMarker.setMarkerDrawable(context.resources.getDrawable(R.drawable.shape_oval_fff))
            holder.setTextColor(R.id.tv_title, Color.parseColor("#565f65"))
        } else if (getItemViewType(position) == 0) {
            mMarker.setMarkerDrawable(context.resources.getDrawable(R.drawable.shape_oval_fff))
            holder.setTextColor(R.id.tv_title, Color.parseColor("#565f65"))
        } else {
            mMarker.setEndLine(null)
        }
    }

    /**
     * 16：只有一项；4：第一项；8：最后一项；0：中间项
     */
    override fun getItemViewType(position: Int): Int {
        // dataSize is the last index, or null if setList was never called; with null, position 0
        // still gives 4 and every other position gives 0, so no entry counts as last. For three
        // entries, positions 0, 1 and 2 give 4, 0 and 8. For one entry, every position gives 16.
        val dataSize = if (mList != null) mList!!.size - 1 else null
        return if (dataSize != null && dataSize == 0) {
            16
        } else if (position == 0) {
            4
        } else if (dataSize != null && position == dataSize) {
            8
        } else {
            0
        }
    }
}
