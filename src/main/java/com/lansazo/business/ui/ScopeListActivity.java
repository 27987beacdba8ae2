/*
 * Lets the user pick one or more business scopes from a server-supplied list, shown as checkable
 * rows in a RecyclerView with pull-to-refresh. onCreate reads the caller's current selection and
 * an isCommit flag, then loads the list only when a network is connected. Loaded items whose id
 * matches a passed-in scope start checked; tapping a row toggles it. On submit the checked items
 * either go to the server through updateUserScope or return to the caller as an activity result,
 * depending on isCommit. isLoading and isRefresh guard against overlapping loads.
 */
package com.lansazo.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.ScopeListModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.litesuits.common.assist.Network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经营范围
 */

public class ScopeListActivity extends BaseActivity implements View.OnClickListener , PullRefreshLayout.OnRefreshListener , MRecyclerItemClickListener{

    private Context context = this;

    /**
     * Starts true so a pull before the first load finishes is ignored; reset to false once a load
     * ends or no network is found.
     */
    private boolean isRefresh = true;
    private PullRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private BusinessScopeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set while a scope-list request is in flight so initData never starts a second one.
     */
    private boolean isLoading;
    /**
     * True: submit saves to the server; false: submit returns the selection to the calling
     * activity.
     */
    private boolean isCommit;

    private ImageView backImg;
    private Button commitButton;
    private List<ScopeEntity> scopeEntityList;

    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_scope);
        // Ids from this list decide which loaded items start checked.
        scopeEntityList = (List<ScopeEntity>) getIntent().getSerializableExtra("scopeList");
        isCommit = getIntent().getBooleanExtra("isCommit" , false);
        mRefresh = findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = findViewById(R.id.fragmentChildUI_recyclerView);
        backImg = findViewById(R.id.businessScopeUI_backImg);
        commitButton = findViewById(R.id.businessScopeUI_commitButton);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        mRefresh.setOnRefreshListener(this);

        mAdapter = new BusinessScopeAdapter(context);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        backImg.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        //检查网络，如果没网，直接显示无网布局
        if(Network.getConnectedType(this) == Network.NetType.None){
            mAdapter.setNoNet(true);
            // Cleared here so a later pull-to-refresh can retry the load once a connection exists.
            isRefresh = false;
        }else{
            //如果有网才请求接口数据
            initData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.businessScopeUI_backImg:
                finishMine();
                break;
            case R.id.businessScopeUI_commitButton:
                // Gathers only checked rows, in adapter order; an empty result stops with a toast
                // and leaves the screen open.
                List<ScopeEntity> list = new ArrayList<>();
                for (int i = 0; i < mAdapter.getDatas().size() ; i++){
                    if(mAdapter.getDatas().get(i).isCheck()){
                        list.add(mAdapter.getDatas().get(i));
                    }
                }
                if(list.size()==0){
                    showToast("请选择经营范围");
                    return;
                }
                if(isCommit){
                    initUserScope(list);
                }else{
                    Intent intent = new Intent();
                    // The list is returned under the same "scopeList" key this activity reads on
                    // entry, with RESULT_OK.
                    intent.putExtra("scopeList" , (Serializable)list);
                    setResult(Activity.RESULT_OK,intent);
                    finishMine();
                }

                break;
        }
    }

    /**
     * 更新用户经营范围
     */
    private void initUserScope(List<ScopeEntity> list) {
        // Keys are indexed in list order; for checked ids "3" and "7" the map holds scope[0]=3 and
        // scope[1]=7.
        Map<String, String> upMap = new HashMap<>();
        for (int i=0; i<list.size(); i++) {
            String type = list.get(i).getId();
            upMap.put("scope["+i+"]", type);
        }
        RxRequestApi.getInstance().updateUserScope(upMap)
                .subscribe(new ProgressSubscriber<BaseSuccessModel>(this) {
                    @Override
                    public void onNext(BaseSuccessModel model) {
                        // On success the server message is shown, the stored user info is re-read,
                        // and the screen closes; on error it stays open.
                        showToast(model.getSuccess().getMessage());
                        UserModel.readUserNewInfo();
                        finishMine();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ErrorUils.httpError(e, context, null);
                    }
                });
    }

    /**
     * 获取经营范围信息
     */
    private void initData(){
        if(!isLoading){
            isLoading = true;
            RxRequestApi.getInstance().getLookupScope().subscribe(
                    new ProgressSubscriber<ScopeListModel>(this){
                        @Override
                        public void onNext(ScopeListModel model) {
                            mAdapter.setNoNet(false);
                            List<ScopeEntity> dataList = model.getSuccess().getData();

                            // Each loaded item is compared with every passed-in scope by id and
                            // checked on a match; a repeated id just checks the same item again.
                            for(int i = 0 ; i < dataList.size() ;i++){
                                for(int j = 0 ; j < scopeEntityList.size() ;j++){
                                    if(dataList.get(i).getId().equals(scopeEntityList.get(j).getId())){
                                        dataList.get(i).setCheck(true);
                                    }
                                }
                            }
                            mAdapter.setDatas(dataList);
                            // Both flags are reset on success and on error, so later refreshes and
                            // loads are not blocked after a failure.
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
                            // The adapter is passed here, unlike the update request, which passes
                            // null.
                            ErrorUils.httpError(e, context, mAdapter);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // A pull is ignored while a load it started is still running.
        if(!isRefresh){
            isRefresh = true;
            initData();
        }
    }


    @Override
    public void onItemClick(int position, int type, View... v) {
        switch (type){
            // Type 1 flips the tapped row's check state; other types are ignored.
            case 1://选中或取消选中
                if(mAdapter.getDatas().get(position).isCheck()){
                    mAdapter.getDatas().get(position).setCheck(false);
                }else{
                    mAdapter.getDatas().get(position).setCheck(true);
                }
                // Rebinds every row so the check mark reflects the flipped flag.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
