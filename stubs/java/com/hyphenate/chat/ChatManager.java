/*
 * Plain stand-in for the chat manager of Easemob's customer-service IM SDK ("kefu"), which the registry does not
 * serve. Only the members the app calls, plus receiveTextMessage: the real service pushes messages, here the
 * service's other side (and tests) deliver them. Conversations are kept in memory in the order they were made.
 */
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ChatManager {
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    ChatManager() {
    }

    /** The conversation with that id, or null if there is none. */
    public synchronized Conversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Removes the conversation (emptying it when deleteMessages); false when there was none. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Conversation removed = conversations.remove(id);
        if (removed != null && deleteMessages) {
            removed.clear();
        }
        return removed != null;
    }

    /** Adds an unread text message from {@code from}, made now, to the conversation (created if needed). */
    public Message receiveTextMessage(String conversationId, String from, String text) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new Conversation(conversationId);
                conversations.put(conversationId, conversation);
            }
        }
        Message message = new Message("msg-" + nextId.getAndIncrement(), from, System.currentTimeMillis(),
                new EMTextMessageBody(text));
        conversation.addReceived(message);
        return message;
    }
}
