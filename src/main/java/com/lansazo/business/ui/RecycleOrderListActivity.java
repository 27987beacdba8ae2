/*
 * Shows sold recycle orders in five tabs, each a RecycleOrderFragment filtered by a status key,
 * with "" for all orders. The showItem extra, 0 by default, picks the tab opened first. It also
 * tells only the matching fragment that it starts as the visible one.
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
import com.lansazo.business.fragment.RecycleOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class RecycleOrderListActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    /**
     * Indexes childTitles and childFragments, from 0 to 4. A value outside that range flags no
     * fragment as shown.
     */
    private int showItem;

    private ImageView backImg;

    private TextView titleText;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> childFragments;
    private PageAdapter pageAdapter;

    /**
     * Tab titles are listed in the same order as the fragments added in initView, index for index.
     */
    private String[] childTitles = {"全部", "回收中","待结算", "已完成","已取消"};

    private RecycleOrderFragment recycleOrderAllFragment;
    private RecycleOrderFragment recycleOrderWaitFragment;
    private RecycleOrderFragment recycleOrderPayFragment;
    private RecycleOrderFragment recycleOrderFinishFragment;
    private RecycleOrderFragment recycleOrderCancelFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        showItem = getIntent().getIntExtra("showItem", 0);
        initView();
    }

    private void initView() {
        titleText = findViewById(R.id.orderListUI_titleText);
        backImg = findViewById(R.id.orderListUI_backImg);
        titleText.setText("卖出记录");


        tabLayout = findViewById(R.id.item_tabManagerUI_tabLayout);
        viewPager = findViewById(R.id.item_tabManagerUI_viewpager);

        childFragments = new ArrayList<>();
        // Each fragment gets a status key and a flag that is true only for the tab equal to
        // showItem. For example, showItem 2 flags only the "confirm" fragment.
        recycleOrderAllFragment = RecycleOrderFragment.newInstance("", showItem == 0);
        recycleOrderWaitFragment = RecycleOrderFragment.newInstance("bespeak", showItem == 1);
        recycleOrderPayFragment = RecycleOrderFragment.newInstance("confirm", showItem == 2);
        recycleOrderFinishFragment = RecycleOrderFragment.newInstance("complete", showItem == 3);
        recycleOrderCancelFragment = RecycleOrderFragment.newInstance("cancel", showItem == 4);
        childFragments.add(recycleOrderAllFragment);
        childFragments.add(recycleOrderWaitFragment);
        childFragments.add(recycleOrderPayFragment);
        childFragments.add(recycleOrderFinishFragment);
        childFragments.add(recycleOrderCancelFragment);
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        pageAdapter.setFragmentPage(childFragments);
        pageAdapter.setTitles(childTitles);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps all five fragments alive while paging instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(childTitles.length);
        // Called after the adapter is set, so the target page exists. The TabLayout follows the
        // pager's selection through setupWithViewPager.
        viewPager.setCurrentItem(showItem);


        backImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderListUI_backImg:
                finishMine();
                break;
            default:
                break;
        }

    }
}
