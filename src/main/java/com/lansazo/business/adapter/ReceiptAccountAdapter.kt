/*
 * Binds each receiving account to a row showing its bank name, card number, business name and
 * mobile. The bank icon is loaded from its full image address through GlideEngine, and the default
 * flag decides which of two badges shows.
 */
package com.lansazo.business.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.application.MyApplication
import com.lansazo.business.bean.AccountListBean
import com.lansazo.business.utils.GlideEngine

class ReceiptAccountAdapter(layoutResId:Int, data:MutableList<AccountListBean.ResultBean>?):
    BaseQuickAdapter<AccountListBean.ResultBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: AccountListBean.ResultBean) {
        holder.setText(R.id.tvBankName,item.bankName)
            .setText(R.id.tvCardNo,item.cardNo)
            .setText(R.id.tvUserName,item.businessName)
            .setText(R.id.tvMobile,item.mobile)
        val mImg: ImageView = holder.getView(R.id.walletAccountItem_bankImg)
        GlideEngine.loadImageView(
            context,
            MyApplication.getInstance().getHttpImgUrl(item.bankIcon),
            mImg,
            1
        )

        // An isDefault of 1 shows tvDefault and hides cardItem_defaultImg; any other value does
        // the reverse. Exactly one of the two is visible in each row.
        if (item.isDefault==1){
            holder.setVisible(R.id.tvDefault,true)
            holder.setVisible(R.id.cardItem_defaultImg,false)
        }else{
            holder.setVisible(R.id.tvDefault,false)
            holder.setVisible(R.id.cardItem_defaultImg,true)
        }

    }

}
