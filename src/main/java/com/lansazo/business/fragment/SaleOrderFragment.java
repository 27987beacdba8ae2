/*
 * Shows a paged list of sales orders filtered by order status in a pull-to-refresh RecyclerView,
 * and opens a Weex order-detail page when a row is tapped. onCreate reads the arguments and
 * registers with EventBus. onDestroy unregisters it. The first load happens in onViewCreated when
 * firstPage is set; otherwise it happens in the lazyFirstLoad hook. Pull-down refresh, pull-up
 * load and the tagged refresh event all go through initData, which fetches currPage and replaces
 * or appends the adapter's rows. The isRefresh and isLoading flags, shared with the request
 * callbacks, stop loads from overlapping.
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
import com.feiyu.library.util.KLoger;
import com.lansazo.business.R;
import com.lansazo.business.adapter.SaleOrderAdapter;
import com.lansazo.business.base.old.BaseLazyFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.common.MessageUitls;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.SaleOrderListModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.refresh.RefreshMode;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.weex.model.WeexPageParams;
import com.litesuits.common.assist.Network;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 销售订单列表
 */
public class SaleOrderFragment extends BaseLazyFragment implements View.OnClickListener,
        PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener, MRecyclerItemClickListener {
    ///////////////////////////////////////////////////////////////////////////
    // 变量
    ///////////////////////////////////////////////////////////////////////////
    //页面传递参数名
    private static final String ARG_ORDER_STATUS = "order_status";
    /**
     * The argument key string differs from the field name it fills (firstPage); newInstance and
     * onCreate both use this constant, so they stay in agreement.
     */
    private static final String ARG_FIRST_PAGE = "isLoading";

    /**
     * Passed both to saleOrderIndex as the filter and to the adapter.
     */
    private int order_status;//订单状态
    private boolean firstPage;//是否为第一页（用于懒加载）

    /**
     * 刷新
     */
    private PullRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SaleOrderAdapter mAdapter;
    /**
     * Starts true, so gestures and refresh events that arrive before the first request ends are
     * ignored; this also keeps them from touching mRefresh before initView has run.
     */
    private boolean isRefresh = true;//刷新加载中
    private boolean isInit = false;//初始化完毕

    /**
     * The 1-based page for the next request; it moves up after a non-empty page and is reset to 1
     * on refresh.
     */
    private int currPage = 1;//当前加载页数
    private boolean isLoading;

    ///////////////////////////////////////////////////////////////////////////
    // create
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 创建实例
     */
    public static SaleOrderFragment newInstance(int order_status, boolean firstPage) {
        SaleOrderFragment fragment = new SaleOrderFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_STATUS, order_status);
        args.putBoolean(ARG_FIRST_PAGE, firstPage);
        fragment.setArguments(args);
        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the view exists and removed in onDestroy; the mRefresh handler
        // therefore depends on isRefresh being true until the views are ready.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            order_status = getArguments().getInt(ARG_ORDER_STATUS);
            firstPage = getArguments().getBoolean(ARG_FIRST_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化控件
        initView(view);
        // Set after initView so lazyFirstLoad cannot reach initData while mAdapter or mRefresh is
        // still null.
        isInit = true;
        //加载数据（懒加载）
        if (firstPage) {
            //监测是否有网
            if (Network.getConnectedType(getActivity()) == Network.NetType.None) {
                mAdapter.setNoNet(true);
                isRefresh = false;
            } else {
                initData();
            }
        }
    }

    @Override
    protected void lazyFirstLoad() {
        // Skipped until the view has been built.
        if (isInit) {
            initData();
        }
    }

    @Override
    protected void lazySecondLoad() {

    }

    @Override
    protected void lazyFirstHint() {

    }

    @Override
    protected void lazySecondHint() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView(View view) {
        mRefresh = view.findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = view.findViewById(R.id.fragmentChildUI_recyclerView);

        //设置刷新
        mRefresh.setmMode(RefreshMode.BOTH);

        //设置RecyclerView
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        //刷新监听
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);

        //adapter
        mAdapter = new SaleOrderAdapter(getActivity(), order_status);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Ignored while a gesture or event load is active; otherwise it restarts from page 1 with
        // load-more enabled.
        if (!isRefresh) {
            currPage = 1;
            isRefresh = true;
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        // Reuses currPage, which was already advanced after the last non-empty page.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    /**
     * 收到刷新事件后从第一页重新加载
     */
    @Subscriber(tag = "mRefreshSaleList", mode = ThreadMode.POST)
    private void mRefresh(String message) {
        KLoger.d("=" + "mRefreshSaleList" + "======>>>>" + message);
        // Same steps as onRefresh; the event is dropped while a load is running, not queued.
        if (!isRefresh) {
            currPage = 1;
            isRefresh = true;
            mRefresh.setmMode(RefreshMode.BOTH);
            initData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no refresh event reaches a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // Guards against a second concurrent request from lazyFirstLoad, onViewCreated or a
        // gesture.
        if (!isLoading) {
            isLoading = true;

            RxRequestApi.getInstance().saleOrderIndex(currPage, order_status)
                    .subscribe(new ProgressSubscriber<SaleOrderListModel>(getActivity(), false) {
                        @Override
                        public void onNext(SaleOrderListModel listModel) {
                            mAdapter.setNoNet(false);
                            mAdapter.setLoaded(true);
                            if (listModel.getSuccess() != null) {
                                // Page 1 replaces the list; any later page is appended to it.
                                if (currPage == 1) {
                                    mAdapter.setDatas(listModel.getSuccess().getData());
                                } else {
                                    mAdapter.addDatas(listModel.getSuccess().getData());
                                }
                            }

                            //判断是否存在下一页
                            if (listModel.getSuccess() != null &&
                                    listModel.getSuccess().getData() != null &&
                                    listModel.getSuccess().getData().size() > 0) {
                                // Example: page 1 returns 10 orders, so currPage becomes 2 and the
                                // next pull-up fetches page 2.
                                currPage++;
                            } else {
                                // A missing or empty page after page 1 shows the no-more-data
                                // toast. Load-more is then disabled until a refresh or event sets
                                // BOTH again.
                                if (currPage > 1) {
                                    showToast(MessageUitls.loadMessage);
                                }
                                mRefresh.setmMode(RefreshMode.PULL_FROM_START);
                            }
                            // Flags and spinners are reset on success here and on failure in
                            // onError, so later loads are accepted.
                            isLoading = false;
                            isRefresh = false;
                            mRefresh.setRefreshing(false);
                            mRefresh.setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // currPage stays the same, so retrying requests the failed page again;
                            // ErrorUils receives the adapter to show the error state.
                            super.onError(e);
                            isLoading = false;
                            isRefresh = false;
                            mRefresh.setRefreshing(false);
                            mRefresh.setLoading(false);
                            //错误
                            ErrorUils.httpError(e, getActivity(), mAdapter);
                        }
                    });
        }
    }

    @Override
    public void onItemClick(int pos, int code, View... v) {
        // Only code 0 opens the detail page; pos indexes the adapter's current data list.
        if (code == 0) {
            String order_id = mAdapter.getDatas().get(pos).getId();
            //weex
            JSONObject jsonObject = new JSONObject();
            // The order id becomes the query object passed to the Weex page.
            jsonObject.put("order_id", order_id);

            WeexPageParams params = new WeexPageParams();
            // The page name plus a full URL built from the relative script path identify the
            // detail page that IntentHelper opens.
            params.setName("sale_order.index");
            params.setUrl(WeexPageUrl.getFullUrl("app/sale_order/index.weex"));
            params.setQuery(jsonObject);
            IntentHelper.gotoWeexAty(getActivity(), params);

            KLoger.d("=" + "进入订单详情" + "======>>>>" + order_id);
        }
    }
}
