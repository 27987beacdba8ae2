/*
 * Shows one paged list of balance or weight records in a pull-to-refresh RecyclerView, chosen by
 * the record type and query action passed in through the fragment arguments. onCreate reads those
 * arguments. onViewCreated builds the views and, for the first page, starts loading at once.
 * Otherwise the lazyFirstLoad hook does it. Pull-down refresh, pull-up load and the first load all
 * go through initData, which requests the page in currPage and either replaces or appends the
 * adapter's rows. Two flags shared with the callbacks keep gestures and requests from overlapping:
 * isRefresh for gestures and isLoading for requests.
 */
package com.lansazo.business.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansazo.business.R;
import com.lansazo.business.adapter.RevenueAdapter;
import com.lansazo.business.base.old.BaseLazyFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.common.MessageUitls;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BalanceListModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.refresh.RefreshMode;
import com.litesuits.common.assist.Network;

/**
 * 收支记录列表
 */
public class RevenueFragment extends BaseLazyFragment implements View.OnClickListener,
        PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener, MRecyclerItemClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // 变量
    ///////////////////////////////////////////////////////////////////////////
    //页面传递参数名
    private static final String ARG_TYPE = "type";
    /**
     * Keys for the arguments Bundle; newInstance writes them and onCreate reads them back, so both
     * must use these same constants.
     */
    private static final String ARG_ACTION = "action";
    private static final String ARG_FIRST_PAGE = "firstPage";

    /**
     * A value of 2 sends initData to the weight-record request; any other value goes to the
     * balance-record request as its type parameter, and the adapter also receives it.
     */
    private int type;//记录类型
    private String action;//查询类型
    /**
     * When true, onViewCreated starts the first request itself instead of leaving it to
     * lazyFirstLoad.
     */
    private boolean firstPage;//是否为第一页（用于懒加载）

    /**
     * 刷新
     */
    private PullRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RevenueAdapter mAdapter;
    /**
     * Starts true, so onRefresh and onLoad are ignored until the first request ends (success or
     * error) or the no-network branch clears it.
     */
    private boolean isRefresh = true;//刷新加载中
    /**
     * Set only after initView, so lazyFirstLoad never calls initData while mAdapter and mRefresh
     * are still null.
     */
    private boolean isInit = false;//初始化完毕

    /**
     * The 1-based page the next initData requests; it advances only after a non-empty page and
     * goes back to 1 on refresh.
     */
    private int currPage = 1;//当前加载页数
    /**
     * Stops initData from starting a second request while one is still in flight, whichever path
     * calls it.
     */
    private boolean isLoading;

    ///////////////////////////////////////////////////////////////////////////
    // create
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 创建实例
     */
    public static RevenueFragment newInstance(int type, String action, boolean firstPage) {
        RevenueFragment fragment = new RevenueFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_ACTION, action);
        args.putBoolean(ARG_FIRST_PAGE, firstPage);
        // Values go into the arguments Bundle rather than fields, so the framework hands them back
        // to onCreate when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the fields keep their defaults: type 0 (so the balance request is
        // used), action null and firstPage false.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            action = getArguments().getString(ARG_ACTION);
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
        // Loads only once the view exists; before that, onViewCreated takes care of the first-page
        // case itself.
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
        mAdapter = new RevenueAdapter(getActivity(), action, type);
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
        // Runs only if no gesture-driven load is active; it resets to page 1 and turns load-more
        // back on before requesting.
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
        // Keeps currPage, which was already advanced after the last non-empty page, so the next
        // page is requested.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    private void initData() {
        if (!isLoading) {
            isLoading = true;
            // The two branches differ only in which request is made; the response handling is the
            // same.
            if (type == 2) {
                RxRequestApi.getInstance().getWeightRecord(action, currPage)
                        .subscribe(new ProgressSubscriber<BalanceListModel>(getActivity(), false) {
                            @Override
                            public void onNext(BalanceListModel listModel) {
                                // Every response clears the no-network state and marks the adapter
                                // loaded, even when it carries no success body.
                                mAdapter.setNoNet(false);
                                mAdapter.setLoaded(true);
                                if (listModel.getSuccess() != null) {
                                    // Page 1 replaces the adapter's rows (for the first load and
                                    // after a refresh); later pages are appended.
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
                                    // Example: page 1 returns 20 rows, so currPage becomes 2 and
                                    // the next pull-up asks for page 2.
                                    currPage++;
                                } else {
                                    // An empty or missing page after page 1 shows the no-more-data
                                    // toast; on page 1 no toast is shown. Either way load-more is
                                    // turned off until onRefresh restores BOTH.
                                    if (currPage > 1) {
                                        showToast(MessageUitls.loadMessage);
                                    }
                                    mRefresh.setmMode(RefreshMode.PULL_FROM_START);
                                }
                                // Both flags are cleared and both spinners stopped on every
                                // success, so the next gesture or lazy load is accepted.
                                isLoading = false;
                                isRefresh = false;
                                mRefresh.setRefreshing(false);
                                mRefresh.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // currPage is left unchanged on failure, so a retry asks for the
                                // same page again; ErrorUils then gets the adapter so it can show
                                // the error state.
                                isLoading = false;
                                isRefresh = false;
                                mRefresh.setRefreshing(false);
                                mRefresh.setLoading(false);
                                //错误
                                ErrorUils.httpError(e, getActivity(), mAdapter);
                            }
                        });
            } else {
                // Balance records also send type to the server, so one endpoint serves each non-2
                // type.
                RxRequestApi.getInstance().getBalanceRecord(action, currPage, type)
                        .subscribe(new ProgressSubscriber<BalanceListModel>(getActivity(), false) {
                            @Override
                            public void onNext(BalanceListModel listModel) {
                                mAdapter.setNoNet(false);
                                mAdapter.setLoaded(true);
                                if (listModel.getSuccess() != null) {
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
                                    currPage++;
                                } else {
                                    if (currPage > 1) {
                                        showToast(MessageUitls.loadMessage);
                                    }
                                    mRefresh.setmMode(RefreshMode.PULL_FROM_START);
                                }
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
                                //错误
                                ErrorUils.httpError(e, getActivity(), mAdapter);
                            }
                        });
            }

        }
    }

    /**
     * Row clicks reported by the adapter are ignored in this list.
     */
    @Override
    public void onItemClick(int pos, int code, View... v) {

    }
}
