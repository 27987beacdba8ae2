/*
 * Renders contract rows with a type label, the contract number, both parties' names and the
 * formatted change time. The type label is looked up in a dictionary list passed in at
 * construction.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.DictionaryBean
import com.lansazo.business.bean.QueryContractListBean
import com.lansazo.business.utils.StringUtils

class ContractListAdapter(
    layoutResId: Int, data: MutableList<QueryContractListBean.ResultBean.ItemsBean>,
    private val contractTypeList: List<DictionaryBean.ResultBean.ItemsBean>
) :
        BaseQuickAdapter<QueryContractListBean.ResultBean.ItemsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: QueryContractListBean.ResultBean.ItemsBean) {
        holder.setText(R.id.tvContractName, getContractTypeName(item.type) + "：${item.contractNo}")
            .setText(R.id.tvCompanyName, "甲方：${item.originator?.name}")
            .setText(R.id.tvUserName, "乙方：${item.signer?.name}")
            .setText(R.id.tvTime, "签约时间：${StringUtils.convertTime(item.changeTime, "yyyy-MM-dd HH:mm:ss")}")

    }

    /**
     * Scans contractTypeList in order and returns the name of the first entry whose value,
     * converted to Int, equals contractType. It returns null when nothing matches. For a list
     * holding types 1 and 2, a contract of type 2 gets the second entry's name.
     */
    private fun getContractTypeName(contractType: Int): String? {
        for (itemsBean in contractTypeList) {
            if (itemsBean.value.toInt() == contractType) {
                return itemsBean.name
            }
        }
        return null
    }
}
