/*
 * Supplies a two-page ViewPager2 whose fragments are created on demand, with income details at
 * position 0 and disbursement details at position 1.
 */
package com.lansazo.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansazo.business.fragment.DisbursementDetailFragment
import com.lansazo.business.fragment.IncomeDetailFragment

class ViewpagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager,lifecycle) {

    override fun getItemCount(): Int {
        // This count must match the positions handled in createFragment, because any other
        // position throws.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> IncomeDetailFragment()
            1 -> DisbursementDetailFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }
}
