/*
 * A screen that inflates the wallet layout, binds its views and wires a swipe-to-refresh control
 * plus click listeners. onClick acts only on the back image, which closes the screen; every other
 * id falls through to default. initData runs once from onCreate and again on each accepted
 * refresh; it sets and clears its flags within the same call and stops the refresh spinner without
 * fetching anything.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context = this;
    private SwipeRefreshLayout mRefresh;
    private ImageView backImg;// 返回图片按钮
    private ImageView ruleImg;// 说明图片按钮
    private TextView totalMoneyTitleTx;// 可用余额标题文本
    private TextView totalMoneyTx;// 可用余额文本
    private TextView moneyTx01;// 金额文本
    private TextView moneyTx02;// 金额文本
    private TextView moneyTx03;// 金额文本
    private TextView moneyTx04;// 金额文本
    private LinearLayout toolLayout01;// 工具线性布局
    private LinearLayout toolLayout02;// 工具线性布局
    private LinearLayout withdrawLayout;// 提现线性布局
    private LinearLayout rechargeLayout;// 充值线性布局

    /**
     * Starts true so that onRefresh is ignored until the initial initData has run and cleared it.
     */
    private boolean isRefresh = true;
    private boolean isLoading;// 是否正在加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        mRefresh = findViewById(R.id.walletUI_refreshLayout);
        backImg = findViewById(R.id.walletUI_backImg);
        ruleImg = findViewById(R.id.walletUI_ruleImg);
        totalMoneyTitleTx = findViewById(R.id.walletUI_totalMoneyTitleTx);
        totalMoneyTx = findViewById(R.id.walletUI_totalMoneyTx);
        moneyTx01 = findViewById(R.id.walletUI_moneyTx01);
        moneyTx02 = findViewById(R.id.walletUI_moneyTx02);
        moneyTx03 = findViewById(R.id.walletUI_moneyTx03);
        moneyTx04 = findViewById(R.id.walletUI_moneyTx04);
        toolLayout01 = findViewById(R.id.walletUI_toolLayout01);
        toolLayout02 = findViewById(R.id.walletUI_toolLayout02);
        withdrawLayout = findViewById(R.id.walletUI_withdrawLayout);
        rechargeLayout = findViewById(R.id.walletUI_rechargeLayout);

        // Spinner tint comes from the theme colour resource.
        mRefresh.setColorSchemeResources(R.color.themeColor);
        mRefresh.setOnRefreshListener(this);

        // Called after the listener is set but before the click listeners; it ends any refresh
        // state straight away.
        initData();

        backImg.setOnClickListener(this);
        ruleImg.setOnClickListener(this);
        toolLayout01.setOnClickListener(this);
        toolLayout02.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.walletUI_backImg:
                finishMine();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Guard against re-entry; both flags are reset before returning, so the next refresh gets
        // through.
        if (!isLoading) {
            isLoading = true;

            isLoading = false;
            isRefresh = false;
            // Hides the spinner that the swipe gesture started.
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe that arrives while isRefresh is still true is dropped rather than queued.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }
}
