/*
 * Lists dictionary items by name, with a tick icon that shows each item's isChecked flag.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.DictionaryBean

class CancelTypeAdapter(layoutRedId: Int, data: MutableList<DictionaryBean.ResultBean.ItemsBean>) : BaseQuickAdapter<DictionaryBean.ResultBean.ItemsBean, BaseViewHolder>(layoutRedId, data) {
    override fun convert(holder: BaseViewHolder, item: DictionaryBean.ResultBean.ItemsBean) {
        holder.setText(R.id.tvName, item.name)
        // The selection lives in the item itself, so a change to isChecked appears only once the
        // row is bound again, for example after a notify call.
        if (item.isChecked) {
            holder.setImageResource(R.id.ivChecked, R.mipmap.icon_duihao_checked)
        } else {
            holder.setImageResource(R.id.ivChecked, R.mipmap.icon_duihao_normal)
        }
    }
}
