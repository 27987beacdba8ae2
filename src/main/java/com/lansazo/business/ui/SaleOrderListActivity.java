/*
 * Shows the merchant's sales orders in five tabs, one SaleOrderFragment per order status, inside a
 * ViewPager linked to a TabLayout. onCreate reads the tab to open from the Intent before initView
 * runs, because initView uses it both to flag one fragment and to select the starting page.
 * Fragments, titles and indices are kept in the same order so tab i shows fragment i. The back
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
import com.lansazo.business.fragment.SaleOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderListActivity extends BaseActivity implements View.OnClickListener{

    private Context context = this;
    /**
     * Index of the tab to open first; 0 means the all-orders tab.
     */
    private int showItem;

    private ImageView backImg;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String[] childTitles = {"全部", "待支付", "配送中", "已完成", "已取消"};
    private List<Fragment> childFragments;
    private SaleOrderFragment saleOrderAllFragment, saleOrderPayFragment, saleOrderReceiveFragment,
            saleOrderFinishFragment, saleOrderCancelFragment;
    private PageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Read before initView, which needs it; defaults to 0 when the extra is absent.
        showItem = getIntent().getIntExtra("showItem", 0);
        initView();
    }

    private void initView(){



        titleText = findViewById(R.id.orderListUI_titleText);
        backImg = findViewById(R.id.orderListUI_backImg);
        titleText.setText("我的订单");
        tabLayout = findViewById(R.id.item_tabManagerUI_tabLayout);
        viewPager = findViewById(R.id.item_tabManagerUI_viewpager);
        childFragments = new ArrayList<Fragment>();
        // The first argument is the status index, equal to the tab position; the boolean is true
        // for exactly one fragment when showItem is 0 to 4, e.g. showItem 2 flags only
        // saleOrderReceiveFragment.
        saleOrderAllFragment = SaleOrderFragment.newInstance(0, showItem == 0);
        saleOrderPayFragment = SaleOrderFragment.newInstance(1, showItem == 1);
        saleOrderReceiveFragment = SaleOrderFragment.newInstance(2, showItem == 2);
        saleOrderFinishFragment = SaleOrderFragment.newInstance(3, showItem == 3);
        saleOrderCancelFragment = SaleOrderFragment.newInstance(4, showItem == 4);

        // Add order must match childTitles, since the adapter pairs titles and fragments by
        // position.
        childFragments.add(saleOrderAllFragment);
        childFragments.add(saleOrderPayFragment);
        childFragments.add(saleOrderReceiveFragment);
        childFragments.add(saleOrderFinishFragment);
        childFragments.add(saleOrderCancelFragment);

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        pageAdapter.setFragmentPage(childFragments);
        pageAdapter.setTitles(childTitles);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 5 keeps all five pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(childTitles.length);
        // ViewPager clamps an out-of-range index to the nearest page; in that case no fragment was
        // created with true.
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
