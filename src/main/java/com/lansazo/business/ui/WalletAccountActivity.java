/*
 * Lists the user's payout bank accounts and lets the user delete one, add a new one, or pick one
 * and return it to the calling screen. Every server call goes through RxRequestApi and a
 * ProgressSubscriber, and each result comes back in onNext or onError. The shared isLoading flag
 * allows one request at a time: the account list load, the certification check or a delete. The
 * isRefresh flag separately drops extra reload requests from pull-to-refresh and from the
 * "mRefreshAccountList" event until the current load finishes.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lansazo.business.R;
import com.lansazo.business.adapter.WalletAccountAdapter;
import com.lansazo.business.base.old.BaseActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.BankAccountListModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.model.UserCertificationModel;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.ConfirmDialog;
import com.lansazo.business.view.MessageConfirmDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The layout's buttons, the refresh layout and the adapter's item clicks all call back into this
 * activity.
 */
public class WalletAccountActivity extends BaseActivity implements View.OnClickListener,
        PullRefreshLayout.OnRefreshListener, MRecyclerItemClickListener {

    private Context context;

    private PullRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private WalletAccountAdapter mAdapter;

    private ImageView backImg;
    private Button addCardBtn;

    /**
     * Set while any of the three requests is in flight and cleared in both onNext and onError, so
     * a failed call does not block later ones.
     */
    private boolean isLoading;
    /**
     * Starts true so that pull-to-refresh and the refresh event are ignored until the first
     * initData call, made from onCreate, clears it.
     */
    private boolean isRefresh = true;
    private boolean isInit = false;

    /**
     * -1 means the screen was opened without a "selected" extra, so tapping an account offers
     * deletion instead of returning it as a result.
     */
    private int selected = -1;

    public WalletAccountActivity() {
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_acount);
        EventBus.getDefault().register(this);

        selected = getIntent().getIntExtra("selected", -1);

        mRefresh = findViewById(R.id.fragmentChildUI_refreshLayout);
        mRecyclerView = findViewById(R.id.fragmentChildUI_recyclerView);

        backImg = findViewById(R.id.walletAccountListUI_backImg);
        addCardBtn = findViewById(R.id.walletAccountListUI_addButton);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefresh.setOnRefreshListener(this);

        mAdapter = new WalletAccountAdapter(context);
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        backImg.setOnClickListener(this);
        addCardBtn.setOnClickListener(this);

        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.walletAccountListUI_addButton:
                identityType();
                break;
            case R.id.walletAccountListUI_backImg:
                finishMine();
                break;

            default:
                break;
        }
    }

    private void identityType() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Adding an account depends on the certification status in the response: status 1 opens
        // the add-account screen, 0 shows a notice, and any other value, or no data, shows a
        // dialog whose confirm opens certification.
        RxRequestApi.getInstance().getUserCertification().subscribe(new ProgressSubscriber<UserCertificationModel>(context) {
            @Override
            public void onNext(UserCertificationModel model) {
                isLoading = false;
                if (model.getSuccess().getData() != null && model.getSuccess().getData() != null) {
                    // The status arrives as a string and is parsed here, so a value that is not
                    // numeric throws a NumberFormatException inside onNext.
                    int status = Integer.valueOf(model.getSuccess().getData().getStatus());
                    if (status == 1) {
                        IntentHelper.gotoBankAddAct(context);
                    } else {
                        if (status == 0) {
                            showMessageConfirmDialog("0", "实名认证", "您的实名认证正在审核中，审核通过后您可以添加收款账户", "");
                        } else {
                            showMessageConfirmDialog("1", "实名认证", "您的实名认证被驳回，请您重新提交实名认证信息", "重新认证");
                        }
                    }
                } else {
                    showMessageConfirmDialog("1", "实名认证", "您还未进行实名认证，请您先完成实名认证再添加收款账户", "去认证");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
                ErrorUils.httpError(e, context, null);
            }
        });
    }

    /**
     * Whatever the text, confirming this dialog always opens the certification screen, and
     * cancelling only closes it.
     */
    private void showMessageConfirmDialog(String backTab, String title, String info, String next) {
        final MessageConfirmDialog messageConfirmDialog = new MessageConfirmDialog(context, title, info, next, backTab);
        messageConfirmDialog.show();
        messageConfirmDialog.setCanceledOnTouchOutside(false);

        messageConfirmDialog.setClicklistener(new MessageConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                IntentHelper.gotoVerifiedAct(context);
                messageConfirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                messageConfirmDialog.dismiss();
            }
        });

    }

    /**
     * When a load is already running, this call only clears the refresh flag and stops the
     * spinner, so the gesture that triggered it ends without a second request.
     */
    private void initData() {
        if (isLoading) {
            isRefresh = false;
            mRefresh.setRefreshing(false);
            return;
        }
        isLoading = true;

        RxRequestApi.getInstance().userBankcard().subscribe(new ProgressSubscriber<BankAccountListModel>(context, false) {
            @Override
            public void onNext(BankAccountListModel basePageModel) {

                mAdapter.setNoNet(false);
                mAdapter.setLoaded(true);
                // The adapter's data is replaced by the server list, and the no-network and loaded
                // flags are reset first so the adapter shows the list instead of an error state.
                mAdapter.setDatas(basePageModel.getSuccess().getData());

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

                // The adapter is passed so the error handler can update the list's state, unlike
                // the other two requests, which pass null.
                ErrorUils.httpError(e, context, mAdapter);
            }
        });
    }

    /**
     * The position is the one captured when the dialog opened. The row is removed by that index
     * only after the server confirms the delete.
     */
    private void initDestroyData(final int position) {
        if (isLoading) {
            return;
        }

        isLoading = true;

        RxRequestApi.getInstance().bankDestroy(mAdapter.getDatas().get(position).getId()).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
            @Override
            public void onNext(BaseSuccessModel baseSuccessModel) {

                showToast(baseSuccessModel.getSuccess().getMessage());
                mAdapter.getDatas().remove(position);
                // A full notifyDataSetChanged refreshes every row, because the later rows shift
                // down by one index after the removal.
                mAdapter.notifyDataSetChanged();

                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                isLoading = false;

                ErrorUils.httpError(e, context, null);
            }
        });

    }


    /**
     * A reload triggered through the event bus by any poster of this tag. It goes through the same
     * isRefresh guard as pull-to-refresh.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "mRefreshAccountList")
    private void mRefresh(String input) {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        initData();
    }

    @Override
    public void onRefresh() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        initData();
    }

    /**
     * An account with no mobile number, null or empty, always gets the delete prompt whatever the
     * type. Otherwise only type 1 acts: it returns the account when selected is set, or asks to
     * delete it when selected is -1.
     */
    @Override
    public void onItemClick(int position, int type, View... views) {

        if (mAdapter.getDatas().get(position).getMobile() == null ||
                mAdapter.getDatas().get(position).getMobile().equals("")) {
            openDialogTwo("当前账户未绑定手机号,是否删除？", position);
        } else {
            if (selected != -1 && type == 1) {
                Intent intent = new Intent();
                // The chosen account model is put in the result intent under "accountBank" with
                // RESULT_OK before this screen closes.
                intent.putExtra("accountBank", mAdapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finishMine();
            } else if (selected == -1 && type == 1) {
                openDialogTwo("您确定要删除该收款账户么？", position);
            }
        }
    }


    /**
     * Confirming deletes the account at the given position. The dialog closes right away, while
     * the request runs on its own.
     */
    private void openDialogTwo(String message, final int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context, message);
        confirmDialog.show();
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                initDestroyData(position);

                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate, so event-bus reloads stop
        // once the activity is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
