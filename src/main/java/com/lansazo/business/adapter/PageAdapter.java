/*
 * Feeds a ViewPager from two fields set after construction. Both setters must be called before the
 * pager asks for pages, because getItem, getCount and getPageTitle read the fields without null
 * checks.
 */
package com.lansazo.business.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The older version's tab pages: a fragment and a title each.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    @SuppressWarnings("deprecation")
    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentPage(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match fragments by index, so the array needs at least as many entries as the
        // fragment list.
        return titles[position];
    }
}
