/*
 * Pages pre-built fragments in a ViewPager and takes page titles straight from a string array by
 * index. Only the current fragment is resumed.
 */
package com.lansazo.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PoiListAdapter(fm: FragmentManager, fragmentList: List<Fragment>, titleArray: Array<String>) : FragmentPagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val fragmentList = fragmentList
    private val titleArray = titleArray

    override fun getCount(): Int {
        return  fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titleArray needs at least as many entries as fragmentList.
        return titleArray[position]
    }
}
