/*
 * Plain stand-in for a conversation of Easemob's customer-service IM SDK ("kefu"), which the registry does not
 * serve. Only the members the app calls. Kept in memory: its messages in time order (all of them count as loaded)
 * and its unread count.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String id;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    synchronized void addReceived(Message message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
        unread++;
    }

    synchronized void clear() {
        messages.clear();
        unread = 0;
    }

    /** A new list of the loaded messages, oldest first. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /**
     * Up to pageSize messages just older than the one with startMsgId (the newest ones when startMsgId is null),
     * oldest first; empty when there are none or the id is unknown.
     */
    public synchronized List<Message> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // Reads memory only and changes nothing; in the SDK loaded messages then join
        // getAllMessages, here all already have.
        int end = messages.size();
        if (startMsgId != null) {
            end = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (startMsgId.equals(messages.get(i).getMsgId())) {
                    end = i;
                    break;
                }
            }
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - Math.max(0, pageSize)), end));
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }
}
