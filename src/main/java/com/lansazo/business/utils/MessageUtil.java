package com.lansazo.business.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.feiyu.library.util.KSharedPUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.lansazo.business.application.MyApplication;

import org.simple.eventbus.EventBus;

/**
 * The older version's message counters: the unread business messages (the IM "trade" conversation) and the unread
 * customer-service messages, told to the screens that show them.
 */
public class MessageUtil {

    /** What the customer-service conversation holds unread. */
    public static class KoodMessage {
        public int customer;
    }

    /** Posts the unread business messages' count ("updateMessageSum"). */
    public static void refreshMessageSum() {
        // The count is posted as a String under "updateMessageSum", so subscribers must take a
        // String.
        EventBus.getDefault().post(String.valueOf(unread("trade")), "updateMessageSum");
    }

    /** Posts the unread customer-service messages ("updateMessage"). */
    public static void refreshMessage() {
        KoodMessage message = new KoodMessage();
        message.customer = unread("customer");
        EventBus.getDefault().post(message, "updateMessage");
    }

    /** The unread count of the conversation the IM settings (kept from imConfig) name under key. */
    private static int unread(String key) {
        // With no saved config, every count is 0.
        String config = KSharedPUtil.readString(MyApplication.getMyApplication(), "messageConfig", "data");
        if (config == null) {
            return 0;
        }
        // The config must hold success.data, or this throws. The key's value is the conversation
        // id.
        JSONObject data = JSON.parseObject(config).getJSONObject("success").getJSONObject("data");
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(data.getString(key));
        // A conversation not yet known to the client counts as 0.
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }
}
