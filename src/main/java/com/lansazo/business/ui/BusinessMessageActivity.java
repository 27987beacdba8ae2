/*
 * Shows the local chat conversation for the account id held in trade, which is read from the
 * cached "messageConfig" JSON. On create, onConversationInit marks every message as read and, when
 * fewer than a page are in memory, loads more from the local database. A pull gesture then loads
 * an older page anchored on the first message the adapter holds. Each load only adds messages to
 * the conversation object; adapter.refreshAdapter is what makes them appear. Tapping a message
 * hands it to IntentHelper.skipConfig, and the delete icon asks for confirmation before deleting
 * the whole conversation.
 */
package com.lansazo.business.ui;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.feiyu.library.util.KLoger;
import com.feiyu.library.util.KSharedPUtil;
import com.feiyu.library.witget.dialog.NormalDialog;
import com.feiyu.library.witget.dialog.listener.OnBtnClickL;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.lansazo.business.R;
import com.lansazo.business.adapter.BusinessMessageAdapter;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.refresh.PullRefreshLayout;
import com.lansazo.business.refresh.RefreshMode;
import com.lansazo.business.utils.IntentHelper;

import java.util.List;

/**
 * 商家消息
 */

public class BusinessMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    /**
     * Holds the activity so the anonymous item listener can pass it to IntentHelper.skipConfig.
     */
    private BusinessMessageActivity aty;
    private TextView noMessage;

    private PullRefreshLayout refreshLayout;
    private BusinessMessageAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
   private Conversation conversation;

    /**
     * Page size for every database load, both the top-up at start and each pull for older
     * messages.
     */
    private int pagesize = 20 ;//每页显示消息条数
    /**
     * Stays null when no "messageConfig" string is stored, and is then passed as-is to the
     * adapter, getConversation and deleteConversation.
     */
    private String trade;//环信登录uid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aty = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_reception);
        mRecyclerView = findViewById(R.id.recycle_message_list);
        backImg = findViewById(R.id.paySuccessUI_backImg);
        refreshLayout = findViewById(R.id.fragmentChildUI_refreshLayout);
        // Plain refresh is turned off, so only the load listener set below reacts to gestures.
        refreshLayout.setRefreshEnabled(false);
        ImageView view = findViewById(R.id.img_delete_message);

        backImg.setOnClickListener(this);
        view.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        noMessage = findViewById(R.id.tv_message_no);


        //获取的环信登录用户名
        String json = KSharedPUtil.readString(MyApplication.getMyApplication(), "messageConfig", "data");
        // Only a null string is checked. The path success → data → trade is assumed to exist, and
        // fastjson returns null for a missing object, which the next call would dereference.
        if (json != null) {
            JSONObject jsonObject = JSON.parseObject(json);
            JSONObject successJson = jsonObject.getJSONObject("success");
            JSONObject data = successJson.getJSONObject("data");
            trade = data.getString("trade");//从本地数据中获得环信登录时参数
        }

        // trade must be read before this line, because the adapter receives it once here.
        adapter = new BusinessMessageAdapter( this, trade);

        mRecyclerView.setAdapter(adapter);
        onConversationInit();
        refreshLayout.setmMode(RefreshMode.BOTH);
        refreshLayout.setRefreshing(false);

        //自定义下拉监听事件 类似功能于上拉刷新(加载更多)
        refreshLayout.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The database load runs on the main thread after a 600 ms delay. The Handler is
                // created in onLoad on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first message in the adapter's list is the anchor, and older
                            // messages are requested before it. An empty list or a null
                            // conversation throws here, is caught, and just ends the loading
                            // state.
                            String msgId = adapter.getMessageList().get(0).getMsgId();
                            List<Message> list =  conversation.loadMoreMsgFromDB(msgId,pagesize);
                            // An empty result toasts that everything is loaded and stops. A null
                            // result skips this branch and refreshes anyway.
                            if (list != null && list.size()==0) {
                                showToast("加载完毕");
                                refreshLayout.setLoading(false);
                                return;
                            }
                            adapter.refreshAdapter();
                        } catch (Exception e) {
                            refreshLayout.setLoading(false);
                            return;
                        }
                        refreshLayout.setLoading(false);
                    }
                },600);
            }
        });

        // OnItemClickListener :item的一个点击事件
        adapter.setMClickListener(new MRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, int type, View... view) {
                // Indexes the adapter's message array, not the list used for paging, so both must
                // follow the same order for the position to match.
                Message message = adapter.getMessageArray()[position];
                try {
                    // A HyphenateException from skipConfig is only printed, and the tap does
                    // nothing visible.
                    IntentHelper.skipConfig(aty,message);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns without changing the view when no conversation exists for trade, so noMessage keeps
     * its layout default.
     */
    protected void onConversationInit() {
        //获取此会话对象
        conversation = ChatClient.getInstance().chatManager().getConversation(trade);
        if (conversation != null) {
            //把此会话的所有未读消息变成已读
            conversation.markAllMessagesAsRead();
            //首先获取到此会话所有的消息
            List<Message> msgs = (List<Message>) conversation.getAllMessages();
            // The empty-state label depends only on what is already in memory, before any top-up
            // from the database below.
            if (msgs.size()==0){
                noMessage.setVisibility(View.VISIBLE);
            }else {
                noMessage.setVisibility(View.GONE);
            }
            KLoger.d("============msgs长度>>>>"+msgs.size());
            int msgCount = msgs != null ? msgs.size() : 0;
            //判断数据库缓存消息，达到以下条件 ，
            // 数据库消息大小>页面消息，但是页面消息条数小于分页，条件就是要获取更多消息。
            if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
                // With no message in memory the anchor stays null, which is passed straight to
                // loadMoreMsgFromDB.
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    msgId = msgs.get(0).getMsgId();
                }
                KLoger.d("====>>msgId>a>"+msgId);
                //分页加载更多消息，返回消息数量不一定和分页数匹配（分页是20，但返回可能小于20）。
                conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
            }
            // Runs whether or not a top-up happened, so the adapter always re-reads after init.
            adapter.refreshAdapter();
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paySuccessUI_backImg:
                finishMine();
                break;
            case R.id.img_delete_message:
                final NormalDialog dialog = new NormalDialog(this);
                dialog.titleTextColor(getResources().getColor(R.color.app_button_bg));
                dialog.style(1);
                dialog.titleLineHeight(0.5f);//dp为单位
                String content = "是否清空所有的消息记录?";
                dialog.title("温馨提示").content(content).contentTextSize(18).show();
                // The first button only closes the dialog. The second deletes the conversation for
                // trade with the flag true and then refreshes the adapter.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        ChatClient.getInstance().getChat().deleteConversation(trade,true);
                        adapter.refreshAdapter();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }


}
