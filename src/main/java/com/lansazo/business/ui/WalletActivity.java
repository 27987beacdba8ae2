/*
 * Shows the wallet home screen: a balance header bound to the cached user data, and tiles that
 * open income and expense lists, payout accounts, withdraw, recharge and a rules web page. Once
 * the top layout's height has been measured, the scroll listener is attached. From then on,
 * scrolling fades the title bar from transparent with white text and icons to opaque white with
 * dark text, icons and a divider line. Pull-to-refresh and the "updateWallet" event both call
 * initData, which asks UserModel to reload user info. The isRefresh flag drops repeat requests
 * while one is being handled.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.databinding.ActivityWalletBinding;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.ObservableScrollView;
import com.lansazo.business.viewModel.UserViewModel;
import com.lansazo.business.weex.model.WeexPageParams;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, ObservableScrollView.ScrollViewListener {

    private Context context;

    private SwipeRefreshLayout mRefresh;

    private RelativeLayout titleLayout;
    private ObservableScrollView observableScrollView;
    private LinearLayout topLayout;
    private TextView totalMoneyTitleTx;
    private TextView totalMoneyTx;

    private LinearLayout specialLayout;
    private LinearLayout weightLayout;
    private LinearLayout toolLayout01;
    private LinearLayout toolLayout02;
    private LinearLayout withdrawLayout;
    private LinearLayout rechargeLayout;

    /**
     * Measured once after the first layout pass. It is the scroll distance over which the title
     * bar goes from fully clear to fully opaque.
     */
    private int topLayoutHeight;
    private View titleLine;
    private TextView titleText;
    private ImageView backImg;
    private ImageView ruleImg;

    private boolean isLoading;
    private boolean isRefresh;

    private WeexPageParams weexPageParams = null;

    public WalletActivity() {
        this.context = this;

        isRefresh = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is bound to the shared UserViewModel, seeded from the user data that
        // UserModel has cached, so the header shows those values.
        ActivityWalletBinding activityWalletBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallet);
        UserViewModel userViewModel = UserViewModel.getInstance();
        userViewModel.setUserData(UserModel.getInstance().read().getSuccess().getData());
        activityWalletBinding.setUserViewModel(userViewModel);
        EventBus.getDefault().register(this);

        mRefresh = findViewById(R.id.walletUI_refreshLayout);

        titleLayout = findViewById(R.id.walletUI_titleLayout);
        titleText = findViewById(R.id.walletUI_titleText);
        backImg = findViewById(R.id.walletUI_backImg);
        ruleImg = findViewById(R.id.walletUI_ruleImg);
        titleLine = findViewById(R.id.walletUI_titleLayout_line);

        observableScrollView = findViewById(R.id.walletUI_scrollLayout);
        topLayout = findViewById(R.id.walletUI_topLayout);
        totalMoneyTitleTx = findViewById(R.id.walletUI_totalMoneyTitleTx);
        totalMoneyTx = findViewById(R.id.walletUI_totalMoneyTx);

        specialLayout = findViewById(R.id.walletUI_specialLayout);
        weightLayout = findViewById(R.id.walletUI_weightLayout);
        toolLayout01 = findViewById(R.id.walletUI_toolLayout01);
        toolLayout02 = findViewById(R.id.walletUI_toolLayout02);
        withdrawLayout = findViewById(R.id.walletUI_withdrawLayout);
        rechargeLayout = findViewById(R.id.walletUI_rechargeLayout);

        mRefresh.setColorSchemeResources(R.color.themeColor);
        mRefresh.setOnRefreshListener(this);

        initListeners();

        backImg.setOnClickListener(this);
        ruleImg.setOnClickListener(this);

        toolLayout01.setOnClickListener(this);
        toolLayout02.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);

        specialLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
    }

    /**
     * The scroll listener is attached only after layout, so onScrollChanged never runs with
     * topLayoutHeight still unset.
     */
    private void initListeners() {

        ViewTreeObserver vto = topLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means the height is read and the scroll
                // listener attached only once, not on every later layout pass.
                topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                topLayoutHeight = topLayout.getHeight();
                observableScrollView.setScrollViewListener(WalletActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.walletUI_toolLayout01:
                // The 0, 1 and 2 passed to this screen from the three tiles choose which list it
                // shows.
                IntentHelper.gotoRevenueExpensesListAct(context, 0);
                break;
            case R.id.walletUI_toolLayout02:
                IntentHelper.gotoWalletAccountAct(context);
                break;
            case R.id.walletUI_withdrawLayout:
                IntentHelper.gotoWithdrawAct(context);
                break;
            case R.id.walletUI_rechargeLayout:
                IntentHelper.gotoRechargeAct(context);
                break;
            case R.id.walletUI_specialLayout:
                IntentHelper.gotoRevenueExpensesListAct(context, 1);
                break;
            case R.id.walletUI_weightLayout:
                IntentHelper.gotoRevenueExpensesListAct(context, 2);
                break;
            case R.id.walletUI_backImg:
                finishMine();
                break;
            case R.id.walletUI_ruleImg:
                // Opens the wallet rules page in the Weex container, with a page name and a full
                // URL built from a relative path.
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("content.wallet");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/content/wallet.weex"));
                IntentHelper.gotoWeexAty(context, weexPageParams);

                break;

            default:
                break;
        }
    }

    /**
     * The flags and spinner are cleared as soon as UserModel.readUserNewInfo returns. Any updated
     * data reaches the screen through the bound view model, not through this method.
     */
    private void initData() {
        if (isLoading){
            return;
        }

        isLoading = true;

        UserModel.readUserNewInfo();

        isLoading = false;
        isRefresh = false;
        mRefresh.setRefreshing(false);
    }

    /**
     * Reloads the wallet when an "updateWallet" event is posted. While isRefresh is set, further
     * events are dropped.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "updateWallet")
    private void mRefresh(String input) {
        if (isRefresh){
            return;
        }
        isRefresh = true;
        initData();
    }

    @Override
    public void onRefresh() {
        if (isRefresh){
            return;
        }

        isRefresh = true;
        initData();
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // At or above the top, the bar is fully transparent with white text and icons, and the
        // divider line is hidden.
        if (y <= 0) {   //设置标题的背景颜色

            titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleText.setTextColor(Color.argb(255, 255, 255, 255));

            backImg.setImageResource(R.mipmap.ic_back_w);
            ruleImg.setImageResource(R.mipmap.ic_wallet_rule);
            if (titleLine.getVisibility() == View.VISIBLE){
                titleLine.setVisibility(View.GONE);
            }

        } else if (y > 0 && y <= topLayoutHeight) { //滑动过程中渐变

            // Example: with topLayoutHeight 300 and y 150, scale is 0.5 and alpha is 127, so the
            // background is half-opaque white. Because y is above 0 and at most the height here,
            // the division never uses a zero height.
            float scale = (float) y / topLayoutHeight;
            float alpha = (255 * scale);

            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

            // The icons switch at one third of the height, 100 for a 300 header. Below it the
            // white title fades out, at alpha 255 minus alpha, for example 204 at y 60. From that
            // point on the dark title fades in at alpha.
            if (y < topLayoutHeight / 3){

                backImg.setImageResource(R.mipmap.ic_back_w);
                ruleImg.setImageResource(R.mipmap.ic_wallet_rule);

                titleText.setTextColor(Color.argb(255 - (int) alpha, 255, 255, 255));

                if (titleLine.getVisibility() == View.VISIBLE){
                    titleLine.setVisibility(View.GONE);
                }
            } else {

                backImg.setImageResource(R.mipmap.ic_back);
                ruleImg.setImageResource(R.mipmap.ic_wallet_rule_b);

                titleText.setTextColor(Color.argb((int) alpha, 42, 42, 42));

                if (titleLine.getVisibility() == View.GONE){
                    titleLine.setVisibility(View.VISIBLE);
                }
            }

        } else {    //滑动到banner下面设置普通颜色
            // Once scrolled past the header, the bar stays solid white with dark text, dark icons
            // and a visible divider line.
            titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            titleText.setTextColor(Color.argb(255, 42, 42, 42));
            backImg.setImageResource(R.mipmap.ic_back);
            ruleImg.setImageResource(R.mipmap.ic_wallet_rule_b);
            if (titleLine.getVisibility() == View.GONE){
                titleLine.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus so "updateWallet" events no longer reach the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
