/*
 * Lists wallet records of type 2. It inflates fragment_disbursement_detail and hands its refresh
 * layout and list to WalletRecordFragment, whose setup reads both fields.
 */
package com.lansazo.business.fragment

import android.view.View
import android.view.ViewGroup
import com.lansazo.business.databinding.FragmentDisbursementDetailBinding

class DisbursementDetailFragment : WalletRecordFragment(2) {

    override fun getLayoutRes(container: ViewGroup?): View {
        val binding = FragmentDisbursementDetailBinding.inflate(layoutInflater)
        refreshLayout = binding.refreshLayout
        recycleView = binding.recycleView
        return binding.root
    }
}
