/*
 * Shows the business scope list from getLookupScope and lets the user tick entries. A tap on a
 * type 1 row flips that ScopeEntity's check flag in place and redraws only that row. Selections
 * live only in the adapter's entity objects; this class does not send them anywhere.
 * Pull-to-refresh reloads the list through initData, with isLoading and isRefresh keeping one
 * request at a time.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lansazo.business.R;
import com.lansazo.business.adapter.BusinessScopeAdapter;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.bean.ScopeEntity;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.ScopeListModel;
import com.lansazo.business.refresh.PullRefreshLayout;

/**
 * 经营范围
 */

public class BusinessScopeActivity extends BaseActivity implements View.OnClickListener, PullRefreshLayout.OnRefreshListener, MRecyclerItemClickListener {
    private RecyclerView mRecyclerView;
    private BusinessScopeAdapter mAdapter;
    private ImageView backImg;

    private PullRefreshLayout mRefresh;
    private LinearLayoutManager mLayoutManager;

    private Context context = this;
    /**
     * Set while getLookupScope is running and cleared in both callbacks, so a second call to
     * initData in that window does nothing.
     */
    private boolean isLoading;
    /**
     * Starts true because onCreate loads at once, which means pulls are ignored until the first
     * response or error.
     */
    private boolean isRefresh = true;
    private boolean isInit = false;//  是否第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_scope);
        mRefresh = findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = findViewById(R.id.fragmentChildUI_recyclerView);
        backImg = findViewById(R.id.businessScopeUI_backImg);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefresh.setOnRefreshListener(this);

        mAdapter = new BusinessScopeAdapter(context);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        backImg.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.businessScopeUI_backImg:
                finishMine();
                break;
        }
    }

    /**
     * Reloading passes the server's list to setDatas, so any ticks made before a refresh are kept
     * only if the adapter reuses the old objects.
     */
    private void initData() {
        if (!isLoading) {
            isLoading = true;
            RxRequestApi.getInstance()
                    .getLookupScope()
                    .subscribe(new ProgressSubscriber<ScopeListModel>(BusinessScopeActivity.this) {
                        @Override
                        public void onNext(ScopeListModel mScopeListModel) {
                            mAdapter.setDatas(mScopeListModel.getSuccess().getData());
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
                            // Errors are reported with a null adapter argument, so the list keeps
                            // whatever it showed before.
                            ErrorUils.httpError(e, context, null);
                        }
                    });
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull made while a load is pending is dropped, not queued.
        if (!isRefresh) {
            isRefresh = true;
            //  下拉刷新加载头部数据
            initData();
        }
    }

    @Override
    public void onItemClick(int position, int type, View... view) {
        if (type == 1) {
            // The position indexes the adapter's current data, and the entity is changed directly,
            // with no copy made.
            ScopeEntity mScopeEntity = mAdapter.getDatas().get(position);
            // A plain toggle: a checked entry becomes unchecked and the reverse, so two taps
            // restore the original state.
            if (mScopeEntity.isCheck()) {
                mScopeEntity.setCheck(false);
            } else {
                mScopeEntity.setCheck(true);
            }
            // Only the tapped row is rebound, which is enough because no other entity changes.
            mAdapter.notifyItemChanged(position);
        }
    }

}
