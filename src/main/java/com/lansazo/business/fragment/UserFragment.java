/*
 * Builds the "me" tab screen: it shows user data through a data-binding layout and order-count
 * badges, and it routes each tapped entry to another screen or a Weex page. When the view is
 * created, initView looks up and wires every entry, then initData fetches the latest user info and
 * order counts. Pull-to-refresh and the "mRefreshUserFragment" event both go back into initData.
 * The isLoading and isRefresh flags keep requests from overlapping. Message badges are not fetched
 * here: onResume asks MessageUtil to refresh, and the results come back as EventBus events handled
 * by the two refreshMessage subscribers.
 */
package com.lansazo.business.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.feiyu.library.util.KLoger;
import com.feiyu.library.util.KSharedPUtil;
import com.feiyu.library.view.RoundImageView;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseFragment;
import com.lansazo.business.databinding.FragmentUserBinding;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.OrderNumModel;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.ImHelper;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.utils.MessageUtil;
import com.lansazo.business.viewModel.UserViewModel;
import com.lansazo.business.weex.model.WeexPageParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我
 *      1.财富第一行
 *          账户信息
 *          我的钱包
 *          我的礼品
 *          订单中心
 *      2.财富第二行
 *          我的卡券
 *          积分商城
 *          服务中心
 *      3.个人信息
 *          我的消息
 *          设置
 *          收货地址管理
 *
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Bundle keys that newInstance writes into the fragment arguments and onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Starts true, so pull-to-refresh and the refresh event are ignored until the first initData
     * request finishes; onNext and onError set it back to false.
     */
    private boolean isRefresh = true;
    /**
     * Guards initData so a second order-count request cannot start while one is running; it is set
     * before the request and cleared in both onNext and onError.
     */
    private boolean isLoading;
    
    private SwipeRefreshLayout mRefresh;    //刷新
    private LinearLayout addressLayout;     //收货地址管理
    private LinearLayout settingLayout;     //设置
    private LinearLayout recycleOrderFinishedLayout;    //以收订单-已完成
    private LinearLayout recyeleOrderLayout;           //以收订单
    private LinearLayout saleOrderFinishedLayout;           //销售订单-已完成
    private LinearLayout saleOrderLayout;                   //销售订单
    private LinearLayout walletLayout;                      //我的钱包
    private LinearLayout giftIntegralLayout;               //我的礼品积分
    private LinearLayout couponLayout;                      //我的卡券
    private LinearLayout integralMallLayout;                //积分商城
    private RelativeLayout saleOrder_PayLayout;               //销售订单-待支付
    private RelativeLayout saleOrder_SendLayout;              //销售订单-待发货
    private RelativeLayout recycleOrder_waitLayout;           //以收订单-待寄件
    private RelativeLayout recycleOrder_payLayout;            //以收订单-未支付
    private LinearLayout afterSaleLayout;                   //售后
    private LinearLayout giftLayout;                        //我的礼品
    private RelativeLayout msgLayout;                       //消息
    private LinearLayout messageLayout;                         //我的消息
    private TextView recycleOrder_waitNumText;              //以寄回订单-待寄件数量
    private TextView recycleOrder_payNumText;               //以寄回订单-待支付数量
    private TextView saleOrder_payNumText;                  //销售订单-待支付数量
    private TextView saleOrder_SendNumText;                 //销售订单-待发货数量
    private TextView msgNumText;                            //消息数量
    private ImageView messagePoint;                         //消息小红点

    private LinearLayout accountLayout;                     //账户信息
    private RoundImageView headImg;                         //头像

    /**
     * Shared by the Weex entries in onClick; each of those cases assigns a fresh WeexPageParams
     * before passing it on.
     */
    private WeexPageParams weexPageParams = null;


    /**
     * Factory that stores both strings as arguments, so they are still there when the system
     * recreates the fragment through the empty constructor.
     */
    public static UserFragment newInstance(String param1, String param2) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate until onDestroy unregisters it, so the
        // @Subscriber methods below receive their tagged events for that whole span.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        FragmentUserBinding binding = DataBindingUtil.inflate(inflater,R.layout.fragment_user,container,false);
        UserViewModel userViewModel = UserViewModel.getInstance();
        // Loads the stored user model and pushes its data into the shared UserViewModel before
        // binding, so the layout shows cached user data at first draw, before initData fetches
        // newer info.
        UserModel userModel = UserModel.getInstance().read();
        userViewModel.setUserData(userModel.getSuccess().getData());
        binding.setUserViewModel(userViewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for a fresh message count and message state; the answers arrive through
        // the updateMessageSum and updateMessage subscribers rather than as return values.
        MessageUtil.refreshMessageSum();
        MessageUtil.refreshMessage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the callbacks started by initData write to mRefresh,
        // afterSaleLayout and the badge TextViews that initView assigns.
        initView(view);
        initData();
    }

    /**
     * Starts two independent requests: one reloads user info to decide whether the after-sale
     * entry is shown, and one loads the four order counts for the badges. Only the order-count
     * request clears isLoading and isRefresh and stops the refresh spinner.
     */
    private void initData() {
        if (!isLoading) {
            isLoading = true;
            UserModel.readUserNewInfo(new UserModel.OnUserLoadLister() {
                @Override public void onCompleted(UserModel model) {
                    // The site id is compared as the string "7"; any other value leaves the
                    // after-sale entry as the layout defines it, and nothing here makes it visible
                    // again.
                    if (model.getSuccess().getData().getSite_id().equals("7")) {
                        afterSaleLayout.setVisibility(View.GONE);
                    }
                }
            });
            RxRequestApi.getInstance().userOrder()
                    .subscribe(new ProgressSubscriber<OrderNumModel>(getActivity(), false) {
                @Override
                public void onNext(OrderNumModel model) {
                    // Each count arrives as a string from the response data and is used as display
                    // text, not parsed as a number.
                    String salePayNum = model.getSuccess().getData().getSale_order_pay();
                    String saleSendNum = model.getSuccess().getData().getSale_order_send();
                    String recycleWaitNum = model.getSuccess().getData().getRecycle_order_bespeak();
                    String recyclePayNum = model.getSuccess().getData().getRecycle_order_settle();
                    // Badge rule, used the same way for all four counts: an empty value or exactly
                    // "0" hides the badge, and anything else is shown as-is. For example, "3"
                    // shows a badge reading 3, while "0" hides it.
                    if (InputFormatUtils.isEmpty(salePayNum) || "0".equals(salePayNum)) {
                        saleOrder_payNumText.setVisibility(View.GONE);
                    } else {
                        saleOrder_payNumText.setVisibility(View.VISIBLE);
                        saleOrder_payNumText.setText(salePayNum);
                    }
                    if (InputFormatUtils.isEmpty(saleSendNum) || "0".equals(saleSendNum)) {
                        saleOrder_SendNumText.setVisibility(View.GONE);
                    } else {
                        saleOrder_SendNumText.setVisibility(View.VISIBLE);
                        saleOrder_SendNumText.setText(saleSendNum);
                    }
                    if (InputFormatUtils.isEmpty(recycleWaitNum) || "0".equals(recycleWaitNum)) {
                        recycleOrder_waitNumText.setVisibility(View.GONE);
                    } else {
                        recycleOrder_waitNumText.setVisibility(View.VISIBLE);
                        recycleOrder_waitNumText.setText(recycleWaitNum);
                    }
                    if (InputFormatUtils.isEmpty(recyclePayNum) || "0".equals(recyclePayNum)) {
                        recycleOrder_payNumText.setVisibility(View.GONE);
                    } else {
                        recycleOrder_payNumText.setVisibility(View.VISIBLE);
                        recycleOrder_payNumText.setText(recyclePayNum);
                    }
                    // The flags are reset only after all four badges are updated, so a refresh
                    // that arrives during this work is still ignored.
                    isLoading = false;
                    isRefresh = false;
                    mRefresh.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Reports the failure through ErrorUils, then clears the same flags as onNext
                    // so that later pull-to-refresh or refresh events can try again.
                    ErrorUils.httpError(e, getActivity(), null);
                    isLoading = false;
                    isRefresh = false;
                    mRefresh.setRefreshing(false);
                }
            });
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

    /**
     * Looks up every entry view by id and sends all their clicks to the single onClick switch, and
     * sends pull-to-refresh to onRefresh.
     */
    private void initView(View view){
        mRefresh = view.findViewById(R.id.userFrag_refreshLayout);
        accountLayout = view.findViewById(R.id.userFrag_accountLayout);

        headImg = view.findViewById(R.id.userFrag_headImg);
        walletLayout = view.findViewById(R.id.userFrag_walletLayout);
        giftIntegralLayout = view.findViewById(R.id.userFrag_giftIntegralLayout);
        couponLayout = view.findViewById(R.id.userFrag_couponLayout);

        saleOrderLayout = view.findViewById(R.id.userFrag_saleOrderLayout);
        saleOrder_PayLayout = view.findViewById(R.id.userFrag_saleOrderPayLayout);
        saleOrder_SendLayout = view.findViewById(R.id.userFrag_saleOrderSendLayout);
        saleOrderFinishedLayout = view.findViewById(R.id.userFrag_saleOrderFinishedLayout);

        saleOrder_payNumText = view.findViewById(R.id.userFrag_saleOrderPayNumText);
        saleOrder_SendNumText = view.findViewById(R.id.userFrag_saleOrderSendNumText);

        recyeleOrderLayout = view.findViewById(R.id.userFrag_recycleOrderLayout);
        recycleOrder_waitLayout = view.findViewById(R.id.userFrag_recycleOrderWaitLayout);
        recycleOrder_payLayout = view.findViewById(R.id.userFrag_recycleOrderPayLayout);
        recycleOrderFinishedLayout = view.findViewById(R.id.userFrag_recycleOrderFinishedLayout);

        recycleOrder_waitNumText = view.findViewById(R.id.userFrag_recycleOrderWaitNumText);
        recycleOrder_payNumText = view.findViewById(R.id.userFrag_recycleOrderPayNumText);

        integralMallLayout = view.findViewById(R.id.userFrag_integralMallLayout);
        addressLayout = view.findViewById(R.id.userFrag_addressLayout);
        afterSaleLayout = view.findViewById(R.id.userFrag_afterSaleLayout);
        messageLayout = view.findViewById(R.id.userFrag_messageLayout);
        settingLayout = view.findViewById(R.id.userFrag_settingLayout);
        giftLayout = view.findViewById(R.id.userFrag_giftLayout);
        msgLayout = view.findViewById(R.id.userFrag_msgLayout);
        msgNumText = view.findViewById(R.id.userFrag_msgNumText);
        messagePoint = view.findViewById(R.id.userFrag_messagePoint);

        mRefresh.setColorSchemeResources(R.color.themeColor);
        mRefresh.setOnRefreshListener(this);

        accountLayout.setOnClickListener(this);
        // The avatar and the account row both use this listener and open the same user-info screen
        // in onClick.
        headImg.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        saleOrderLayout.setOnClickListener(this);
        saleOrder_PayLayout.setOnClickListener(this);
        saleOrder_SendLayout.setOnClickListener(this);
        saleOrderFinishedLayout.setOnClickListener(this);
        recyeleOrderLayout.setOnClickListener(this);
        recycleOrder_waitLayout.setOnClickListener(this);
        recycleOrder_payLayout.setOnClickListener(this);
        recycleOrderFinishedLayout.setOnClickListener(this);
        integralMallLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        afterSaleLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        giftIntegralLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the register call in onCreate so
        // that no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    /**
     * Same guard as onRefresh; ThreadMode.POST runs the handler on whichever thread posts the
     * "mRefreshUserFragment" event, and the string payload is ignored.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "mRefreshUserFragment")
    private void mRefresh(String str) {
        KLoger.d("===============mRefresh===============");
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "updateMessageSum")
    private void refreshMessage(String num) {
        KLoger.d("===============mRefresh===============" + num);
        if ("0".equals(num)) {
            msgNumText.setVisibility(View.GONE);
        } else {
            msgNumText.setVisibility(View.VISIBLE);
            msgNumText.setText(num);
        }
    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "updateMessage")
    private void refreshMessage(MessageUtil.KoodMessage model) {
        if (model.customer == 0) {
            messagePoint.setVisibility(View.GONE);
        } else {
            messagePoint.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // Each entry id maps to one destination; several cases build Weex page params and open
        // them through IntentHelper.gotoWeexAty.
        switch (v.getId()) {
            case R.id.relative_message:
                IntentHelper.gotoMessageListActivity(getActivity());
                break;
            case R.id.userFrag_headImg:
            case R.id.userFrag_accountLayout:
                IntentHelper.gotoUserInfoAct(getActivity());
                break;
            case R.id.userFrag_saleOrderLayout:
                // The second argument picks the list's starting filter, 0 to 3, matching the
                // whole-list, pay, send and finished rows; the recycle-order cases below use the
                // same numbering.
                IntentHelper.gotoSaleOrderListAct(getActivity(), 0);
                break;
            case R.id.userFrag_saleOrderPayLayout:
                IntentHelper.gotoSaleOrderListAct(getActivity(), 1);
                break;
            case R.id.userFrag_saleOrderSendLayout:
                IntentHelper.gotoSaleOrderListAct(getActivity(), 2);
                break;
            case R.id.userFrag_saleOrderFinishedLayout:
                IntentHelper.gotoSaleOrderListAct(getActivity(), 3);
                break;
            case R.id.userFrag_recycleOrderLayout:
                IntentHelper.gotoRecycleOrderListAct(getActivity(), 0);
                break;
            case R.id.userFrag_recycleOrderWaitLayout:
                IntentHelper.gotoRecycleOrderListAct(getActivity(), 1);
                break;
            case R.id.userFrag_recycleOrderPayLayout:
                IntentHelper.gotoRecycleOrderListAct(getActivity(), 2);
                break;
            case R.id.userFrag_recycleOrderFinishedLayout:
                IntentHelper.gotoRecycleOrderListAct(getActivity(), 3);
                break;
            case R.id.userFrag_integralMallLayout:
                // The page name and the relative path passed to WeexPageUrl.getFullUrl are set
                // together; the gift, service, prize and integral cases follow this same pattern.
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("gift.index");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/gift/index.weex"));
                IntentHelper.gotoWeexAty(getActivity(), weexPageParams);
                break;
            case R.id.userFrag_addressLayout:
                // Opens the address list with -1 as its argument, the one address-list call made
                // in this class.
                IntentHelper.gotoAddressListAct(getActivity(), -1);
                break;
            case R.id.userFrag_afterSaleLayout:
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("service.index");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/service/index.weex"));
                IntentHelper.gotoWeexAty(getActivity(), weexPageParams);
                break;
            case R.id.userFrag_messageLayout:
                try {
                    // Reads saved "messageConfig" JSON and follows success, then data, then
                    // customer to get the id for ImHelper.conversation. If nothing is stored,
                    // nothing opens; if the JSON or path is malformed, the exception is printed
                    // and nothing opens.
                    String data = KSharedPUtil.readString(getActivity(), "messageConfig", "data");
                    if (data != null) {
                        String customer = new JSONObject(data).getJSONObject("success").getJSONObject("data").getString("customer");
                        ImHelper.conversation(getActivity(), customer);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.userFrag_settingLayout:
                IntentHelper.gotoSettingAct(getActivity());
                break;
            case R.id.userFrag_giftLayout:
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("prize.index");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/prize/index.weex"));
                IntentHelper.gotoWeexAty(getActivity(), weexPageParams);
                break;
            case R.id.userFrag_msgLayout:
                // The message row opens the message list, while the "my message" row above opens a
                // direct conversation instead.
                IntentHelper.gotoMessageListActivity(getActivity());
                break;

            case R.id.userFrag_walletLayout:
                IntentHelper.gotoWalletAct(getActivity());
                break;
            //我的礼品积分
            case R.id.userFrag_giftIntegralLayout:
                weexPageParams = new WeexPageParams();
                weexPageParams.setName("gift.integral");
                weexPageParams.setUrl(WeexPageUrl.getFullUrl("app/gift/integral.weex"));
                IntentHelper.gotoWeexAty(getActivity(), weexPageParams);
                break;
            case R.id.userFrag_couponLayout:
                IntentHelper.gotoWalletCouponAct(getActivity());
                break;
        }
    }


}
