package com.lansazo.business.utils;

import android.app.Activity;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.lansazo.business.model.UserModel;

/**
 * The older version's IM (Easemob kefu): the merchant logs in with its account, and the customer-service
 * conversation is read in the app's message screen.
 */
public class ImHelper {

    /** Logs the merchant kept in UserModel in to the IM service, unless it is logged in already. */
    public static void login() {
        UserModel user = UserModel.getInstance().read();
        // Without a stored user there is nothing to log in with. An existing session is kept, so
        // repeated calls do nothing.
        if (user == null || ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        UserModel.Success.DataBean data = user.getSuccess().getData();
        // Logs in with the mobile number and access token. Errors are ignored, and the counts are
        // then left as they were.
        ChatClient.getInstance().login(data.getMobile(), data.getAccess_token(), new Callback() {
            @Override
            public void onSuccess() {
                MessageUtil.refreshMessageSum();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Opens the conversation with the customer service: its messages are read, in the message screen. */
    public static void conversation(Activity activity, String customer) {
        // With no conversation for customer yet, nothing is marked, but the list still opens.
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(customer);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        // Counts are reposted after marking, so the badge drops before the screen shows.
        MessageUtil.refreshMessage();
        IntentHelper.gotoMessageListActivity(activity);
    }
}
