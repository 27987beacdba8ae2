/*
 * Stand-in for the Weex SDK's WXDomManager. Only sendMessage, which the app calls; there is no DOM thread here, so the
 * messages (copied: the sender may recycle its Message) are kept for getSentMessages.
 */
package com.taobao.weex.dom;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXDomManager {
    private final List<Message> sent = new CopyOnWriteArrayList<>();

    public void sendMessage(Message msg) {
        if (msg != null) {
            sent.add(Message.obtain(msg));
        }
    }

    public List<Message> getSentMessages() {
        return new ArrayList<>(sent);
    }

    public void clearSentMessages() {
        sent.clear();
    }
}
