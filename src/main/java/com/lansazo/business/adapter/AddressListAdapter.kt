/*
 * Fills one list row per shipping address with the contact, the phone, a joined address line and
 * an icon marking the default address.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.AddressListBean

class AddressListAdapter(layoutRedId: Int, data: MutableList<AddressListBean.ResultBean>)
    : BaseQuickAdapter<AddressListBean.ResultBean, BaseViewHolder>(layoutRedId, data) {
    override fun convert(holder: BaseViewHolder, item: AddressListBean.ResultBean) {
        holder.setText(R.id.addressItem_nameText, item.contact)
            .setText(R.id.addressItem_phoneText, item.phone)
            .setText(R.id.addressItem_addressText, "收货地址：${item.provinceName}${item.cityName}${item.districtName}${item.address}")

        // Only an isDefault of 1 shows the checked icon, and any other value shows the unchecked
        // one. Setting the icon in both branches keeps a recycled row from showing a stale icon.
        if (item.isDefault == 1) {
            holder.setImageResource(R.id.addressItem_defaultImg, R.mipmap.ic_check_yes)
        } else {
            holder.setImageResource(R.id.addressItem_defaultImg, R.mipmap.ic_check_no)
        }
    }
}
