/*
 * Lists questions by binding only each entry's title into tvQuesTitle of the given row layout.
 */
package com.lansazo.business.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansazo.business.R
import com.lansazo.business.bean.QueryQuestionList

class QuestionListAdpater(layoutResId:Int,data:MutableList<QueryQuestionList.ResultBean>): BaseQuickAdapter<QueryQuestionList.ResultBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: QueryQuestionList.ResultBean) {
        holder.setText(R.id.tvQuesTitle,item.title)
    }

}
