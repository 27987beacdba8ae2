/*
 * Builds one tab page per article category, titled with the category name and filled by a list
 * fragment created for the category's id.
 */
package com.lansazo.business.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lansazo.business.fragment.InformationListFragmentUi;
import com.lansazo.business.model.ArticleCategoryModel;

import java.util.ArrayList;

public class InformationViewPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ArticleCategoryModel.Success.DataBean> data;
    /**
     * The count is fixed from the list size at construction. Later changes to the list do not
     * change the number of pages.
     */
    private int size;

    public InformationViewPageAdapter(FragmentManager fm,ArrayList<ArticleCategoryModel.Success.DataBean> data) {
        super(fm);
        this.data=data;
        this.size=data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        return InformationListFragmentUi.newInstance(data.get(position).getId());
    }

    /**
     * The body is empty and super is not called, so the adapter never removes pages that scroll
     * out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
