/*
 * Shows a paged, pull-to-refresh coupon list fetched with `couponList`. The first request is made
 * only if the device reports a network connection. `onCreate` sets up the views, then either marks
 * the adapter as offline or loads page 1. `onRefresh` and the "mRefreshCouponList" EventBus event
 * restart at page 1, and `onLoad` continues from `currPage`; all of them call `initData`. The
 * flags `isLoading` and `isRefresh` keep requests and gestures from overlapping, and `currPage`
 * advances only when a page returns data. Item clicks are received but not acted on.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.adapter.WalletCouponAdapter;
import com.lansazo.business.base.old.BaseActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.common.MessageUitls;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.CouponListModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.refresh.RefreshMode;
import com.lansazo.business.utils.IntentHelper;
import com.litesuits.common.assist.Network;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WalletCouponActivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener, MRecyclerItemClickListener {


    private Context context = this;

    private PullRefreshLayout mRefresh;

    private RecyclerView mRecyclerView;

    private WalletCouponAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * True until the first load finishes or the offline branch in `onCreate` clears it. While
     * true, the refresh, load and event handlers return without doing anything.
     */
    private boolean isRefresh = true;

    private boolean isInit = false;

    private ImageView backImg;

    private TextView exchangeButton;

    /**
     * Page number for the next `couponList` call, starting at 1.
     */
    private int currPage = 1;

    /**
     * Prevents `initData` from starting a second request before the first one's callback runs.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_coupon);
        // Must be balanced by the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        mRefresh = findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = findViewById(R.id.fragmentChildUI_recyclerView);
        mRefresh.setmMode(RefreshMode.BOTH);
        backImg = findViewById(R.id.walletCouponListUI_backImg);
        exchangeButton = findViewById(R.id.walletCouponListUI_exchangeButton);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        mAdapter = new WalletCouponAdapter(context);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        backImg.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        // With no connection, no request is sent. The adapter shows its no-network state and
        // `isRefresh` is cleared, so a pull-to-refresh can retry through `onRefresh`.
        Network.NetType type = Network.getConnectedType(this);
        if (type == Network.NetType.None) {
            mAdapter.setNoNet(true);
            isRefresh = false;
        } else {
            initData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.walletCouponListUI_backImg:
                this.finishMine();
                break;
            case R.id.walletCouponListUI_exchangeButton:
                IntentHelper.gotoChangeParamsAct(context, 2);
                break;
        }
    }

    private void initData() {
        if(!isLoading){
            isLoading = true;
            // The same subscriber handles every page; which branch runs depends on `currPage` at
            // the moment the response arrives.
            RxRequestApi.getInstance().couponList(currPage).subscribe(new ProgressSubscriber<CouponListModel>(context, false) {
                @Override
                public void onNext(CouponListModel couponListModel) {
                    mAdapter.setNoNet(false);
                    mAdapter.setLoaded(true);
                    // A first-page result replaces the list and later pages are appended. A null
                    // `getSuccess()` leaves the adapter data as it was.
                    if(couponListModel.getSuccess() != null && currPage == 1){
                        mAdapter.setDatas(couponListModel.getSuccess().getData());
                    }else if(couponListModel.getSuccess() != null){
                        mAdapter.addDatas(couponListModel.getSuccess().getData());
                    }
                    // Example: with `currPage` 3 and an empty or null data list, `currPage` stays
                    // 3, the load message is shown, and the mode drops to PULL_FROM_START so
                    // pull-up load stops.
                    if(couponListModel.getSuccess() != null && couponListModel.getSuccess().getData() != null && couponListModel.getSuccess().getData().size() > 0){
                        currPage = currPage + 1;
                    }else{
                        if(currPage > 1){
                            showToast(MessageUitls.loadMessage);
                        }
                        mRefresh.setmMode(RefreshMode.PULL_FROM_START);
                    }
                    // Reset in both callbacks so the list can be refreshed or paged again.
                    isLoading = false;
                    isRefresh = false;
                    mRefresh.setRefreshing(false);
                    mRefresh.setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isLoading = false;
                    isRefresh = false;
                    mRefresh.setRefreshing(false);
                    mRefresh.setLoading(false);
                    // Page state is unchanged, so a later `onLoad` retries the same `currPage`.
                    ErrorUils.httpError(e, context, mAdapter);
                }
            });
        }
    }

    /**
     * The handler for "mRefreshCouponList" runs on the posting thread and starts over from page 1
     * with both pull directions enabled.
     */
    @Subscriber(tag = "mRefreshCouponList", mode = ThreadMode.POST)
    private void mRefresh(String code) {
        if(!isRefresh){
            isRefresh = true;
            currPage = 1;
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }

    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh = true;
            currPage = 1;
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }

    @Override
    public void onLoad() {
        // `currPage` is not reset here, so the request continues paging from where the last
        // success left it.
        if(!isRefresh){
            isRefresh = true;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clicks on coupon rows have no effect on this screen.
     */
    @Override
    public void onItemClick(int position, int type, View... view) {

    }
}
