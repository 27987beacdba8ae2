/*
 * Lists wallet records of type 1 using fragment_income_detail's refresh layout and list, assigned
 * here because the inherited setup reads both fields.
 */
package com.lansazo.business.fragment

import android.view.View
import android.view.ViewGroup
import com.lansazo.business.databinding.FragmentIncomeDetailBinding

class IncomeDetailFragment : WalletRecordFragment(1) {

    override fun getLayoutRes(container: ViewGroup?): View {
        val binding = FragmentIncomeDetailBinding.inflate(layoutInflater)
        refreshLayout = binding.refreshLayout
        recycleView = binding.recycleView
        return binding.root
    }
}
