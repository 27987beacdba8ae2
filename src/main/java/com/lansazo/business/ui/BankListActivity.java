/*
 * Picker screen that lists banks from the bankList request. Tapping a row of type 1 puts that
 * row's object under the extra "bank", sets RESULT_OK and closes, which feeds
 * BankAddActivity.onActivityResult. Pull-to-refresh reloads the list through the same initData.
 * isRefresh starts true, so pulls are ignored until the first load ends. If there is no network at
 * start, no request is made and the adapter is put in its no-network state.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lansazo.business.R;
import com.lansazo.business.adapter.BankAdapter;
import com.lansazo.business.base.old.BaseActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BankListModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.litesuits.common.assist.Network;


public class BankListActivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener, MRecyclerItemClickListener {

    private RecyclerView mRecyclerView;
    private BankAdapter mAdapter;
    private ImageView backImg;

    private PullRefreshLayout mRefresh;
    private LinearLayoutManager mLayoutManager;

    private Context context = this;
    /**
     * Blocks pull-to-refresh while a load is pending. It starts true because initData runs from
     * onCreate, and it is cleared in both onNext and onError.
     */
    private boolean isRefresh = true;
    private boolean isInit = false;//  是否第一次加载
    /**
     * Guards initData against overlapping requests. Like isRefresh, it is reset in both callbacks.
     */
    private boolean isLoading;//判断接口是否正在调用,true表示正在调用
    private int currPage = 1;//当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_list_old);
        mRefresh = findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = findViewById(R.id.fragmentChildUI_recyclerView);
        backImg = findViewById(R.id.bankListUI_backImg);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefresh.setOnRefreshListener(this);

        mAdapter = new BankAdapter(context);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        backImg.setOnClickListener(this);

        // 判断网络状态，如果为NONE 显示空白页
        if (Network.getConnectedType(this) == Network.NetType.None) {
            mAdapter.setNoNet(true);
            isRefresh = false;
        } else {
            // 获取数据
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankListUI_backImg:
                finishMine();
                break;
        }
    }

    /**
     * Both callbacks stop the refresh spinner and clear the two flags. An error therefore leaves
     * the screen ready for another pull.
     */
    private void initData() {
        if (!isLoading) {
            isLoading = true;
            RxRequestApi.getInstance()
                    .bankList()
                    .subscribe(new ProgressSubscriber<BankListModel>(context) {
                        @Override
                        public void onNext(BankListModel mBankListModel) {
                            // Clears the no-network state that onCreate may have set, and marks
                            // the adapter as loaded before the rows are handed over.
                            mAdapter.setNoNet(false);
                            mAdapter.setLoaded(true);
                            mAdapter.setDatas(mBankListModel.getSuccess().getData());
                            isLoading = false;
                            isRefresh = false;
                            mRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            isRefresh = false;
                            mRefresh.setRefreshing(false);
                            // Unlike the other screens, this one passes the adapter to
                            // ErrorUils.httpError.
                            ErrorUils.httpError(e, context, mAdapter);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Any pull made while a load is pending is dropped rather than queued.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    @Override
    public void onItemClick(int position, int type, View... view) {
        // Only item type 1 returns a result, and any other type is ignored. The position indexes
        // the adapter's current list, so it must still match the data shown.
        if (type == 1) {
            //点击返回
            Intent intent = new Intent();
            intent.putExtra("bank", mAdapter.getDatas().get(position));
            setResult(RESULT_OK, intent);
            finishMine();
        }
    }
}
