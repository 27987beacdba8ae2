/*
 * Lists recycle orders for one order status, page by page, in a pull-to-refresh RecyclerView.
 * Loading starts in onViewCreated when firstPage is set and a network is available, or in
 * lazyFirstLoad once the views exist. Pull-to-refresh and the "mRefreshRecycleList" event reset to
 * page 1; load-more requests the next page. All of these paths end in initData. There, isLoading
 * stops overlapping requests, and isRefresh makes user triggers ignored until the current request
 * finishes. Tapping an item opens the Weex order-detail page with that order's id.
 */
package com.lansazo.business.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.R;
import com.lansazo.business.adapter.RecycleOrderAdapter;
import com.lansazo.business.base.old.BaseLazyFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.common.MessageUitls;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.RecycleOrderListModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.refresh.RefreshMode;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.weex.model.WeexPageParams;
import com.litesuits.common.assist.Network;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 *  回收订单
 */
public class RecycleOrderFragment extends BaseLazyFragment implements View.OnClickListener, PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener,MRecyclerItemClickListener {

    private static final String ARG_ORDER_STATUS = "order_status";
    /**
     * The key string is "isLoading", but the boolean stored under it is the firstPage flag.
     */
    private static final String ARG_FIRST_PAGE = "isLoading";
    private PullRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecycleOrderAdapter mAdapter;
    /**
     * Starts true, so refresh, load-more and event triggers are ignored until a request finishes
     * or the no-network path clears it.
     */
    private boolean isRefresh = true;
    private String order_status;
    private boolean firstPage;
    /**
     * isLoading blocks overlapping requests; isInit records that initView has built the views.
     */
    private boolean isLoading, isInit = false;
    /**
     * The next page to request; it starts at 1 and advances only after a non-empty page.
     */
    private int currPage = 1;

    public static RecycleOrderFragment newInstance(String order_status, boolean firstPage) {
        RecycleOrderFragment fragment = new RecycleOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_STATUS, order_status);
        args.putBoolean(ARG_FIRST_PAGE, firstPage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            order_status = getArguments().getString(ARG_ORDER_STATUS);
            firstPage = getArguments().getBoolean(ARG_FIRST_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_child, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        isInit = true;
        /**初始化的时候去刷新*/
        if (firstPage) {
            if (Network.getConnectedType(getActivity()) == Network.NetType.None) {
                // Without a network, the adapter shows its no-network state. isRefresh is cleared
                // so a pull-to-refresh can retry later.
                mAdapter.setNoNet(true);
                isRefresh = false;
            } else {
                initData();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void initView(View view) {
        mRefresh = view.findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = view.findViewById(R.id.fragmentChildUI_recyclerView);
        mRefresh.setmMode(RefreshMode.BOTH);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        mAdapter = new RecycleOrderAdapter(getActivity());
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void lazyFirstHint() {
    }

    @Override
    protected void lazyFirstLoad() {
        // Skipped until onViewCreated has set isInit, because initData uses mAdapter and mRefresh.
        if (isInit) initData();
    }

    @Override
    protected void lazySecondHint() {
    }

    @Override
    protected void lazySecondLoad() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscriber(mode = ThreadMode.POST, tag = "mRefreshRecycleList")
    private void mRefresh(String updata) {
        if (!isRefresh) {
            isRefresh = true;
            currPage = 1;
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }


    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            currPage = 1;
            // Restoring BOTH re-enables load-more after an empty page switched it off.
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }


    @Override
    public void onLoad() {
        // Keeps currPage, so the next page is requested.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }


    private void initData() {
        if (!isLoading) {
            isLoading = true;
            RxRequestApi
                    .getInstance()
                    .recycleIndex(currPage, order_status)
                    .subscribe(new ProgressSubscriber<RecycleOrderListModel>(getActivity(), false) {
                        @Override
                        public void onNext(RecycleOrderListModel listModelInfo) {
                            mAdapter.setNoNet(false);
                            mAdapter.setLoaded(true);
                            if (listModelInfo.getSuccess() != null) {
                                // Page 1 replaces the list and later pages append. For example,
                                // after pages 1 and 2 currPage is 3, and a refresh resets it to 1
                                // and replaces everything.
                                if (currPage == 1) {
                                    mAdapter.setDatas(listModelInfo.getSuccess().getData());
                                } else {
                                    mAdapter.addDatas(listModelInfo.getSuccess().getData());
                                }
                            }
                            // Only a non-empty page advances currPage. If page 3 comes back empty,
                            // currPage stays 3, the end-of-data toast shows because currPage is
                            // above 1, and load-more is disabled. An empty first page shows no
                            // toast.
                            if (listModelInfo.getSuccess() != null && listModelInfo.getSuccess().getData() != null && listModelInfo.getSuccess().getData().size() > 0) {
                                currPage++;
                            } else {
                                /**加载结束*/
                                if (currPage > 1)
                                showToast(MessageUitls.loadMessage);
                                mRefresh.setmMode(RefreshMode.PULL_FROM_START);
                            }
                            // Both flags and both spinners are reset on success and on error, so
                            // the next trigger is accepted.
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
                            // The adapter is passed so the error helper can update the list's
                            // state.
                            ErrorUils.httpError(e, getActivity(), mAdapter);
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onItemClick(int position, int ClickType, View... view) {
        /**点击事件（类型区分 与 点击View视图区分）*/
        if (ClickType == 0) {
            // Only click type 0 is handled; position indexes the adapter's current data.
            String orderId = mAdapter.getDatas().get(position).getId();
            JSONObject paramJsonobj = new JSONObject();
            paramJsonobj.put("order_id", orderId);
            WeexPageParams weexParams = new WeexPageParams();
            weexParams.setName("recycle_order.index");
            weexParams.setUrl(WeexPageUrl.getFullUrl("app/recycle_order/index.weex"));
            // The order id reaches the detail page as its order_id query parameter.
            weexParams.setQuery(paramJsonobj);
            IntentHelper.gotoWeexAty(getActivity(), weexParams);
        }
    }


}
