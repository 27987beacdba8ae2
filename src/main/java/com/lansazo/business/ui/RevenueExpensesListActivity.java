/*
 * Shows an income list and an expense list as two swipeable tabs, both built from RevenueFragment
 * with the type read from the launching Intent. onCreate inflates the shared order-list layout,
 * then initView reads the extras, sets the title, builds both fragments and hands them to
 * PageAdapter for the ViewPager and TabLayout, and finally selects the starting tab. The back
 * image closes the screen.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.adapter.PageAdapter;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.fragment.RevenueFragment;

import java.util.ArrayList;
import java.util.List;

public class RevenueExpensesListActivity extends BaseActivity implements View.OnClickListener{

    private Context context = this;

    private ImageView backImg;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * type picks the title and is passed to both fragments; showItem is the tab index to open on
     * (0 income, 1 expense).
     */
    private int type, showItem;

    private String[] childTitles = {"收入明细", "支出明细"};
    private List<Fragment> childFragments;
    private RevenueFragment revenueFragment, expensesFragment;
    private PageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
    }

    private void initView(){
        titleText = findViewById(R.id.orderListUI_titleText);
        backImg = findViewById(R.id.orderListUI_backImg);

        // Both extras default to 0, so an Intent without them gets the first title and opens on
        // the income tab.
        type = getIntent().getIntExtra("type", 0);
        showItem = getIntent().getIntExtra("showItem", 0);
        // A type other than 0, 1 or 2 leaves the title as the layout defines it, while both
        // fragments still receive that type.
        switch (type){
            case 0:
                titleText.setText("收支明细");
                break;
            case 1:
                titleText.setText("专用金明细");
                break;
            case 2:
                titleText.setText("重量明细");
                break;
        }

        tabLayout = findViewById(R.id.item_tabManagerUI_tabLayout);
        viewPager = findViewById(R.id.item_tabManagerUI_viewpager);
        childFragments = new ArrayList<Fragment>();
        // The boolean is true only for the fragment whose index equals showItem; with showItem 1
        // the income fragment gets false and the expense fragment true.
        revenueFragment = RevenueFragment.newInstance(type, "income",showItem == 0);
        expensesFragment = RevenueFragment.newInstance(type,"expend", showItem == 1);


        // Add order sets the page index and must match childTitles, which setTitles pairs by
        // position.
        childFragments.add(revenueFragment);
        childFragments.add(expensesFragment);

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        pageAdapter.setFragmentPage(childFragments);
        pageAdapter.setTitles(childTitles);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the title count, so both pages stay alive while swiping instead of
        // being rebuilt.
        viewPager.setOffscreenPageLimit(childTitles.length);
        viewPager.setCurrentItem(showItem);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderListUI_backImg:
                finishMine();
                break;
        }
    }
}
