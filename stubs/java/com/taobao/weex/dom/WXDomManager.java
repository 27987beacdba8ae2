/*
 * Stand-in for the Weex SDK's WXDomManager. Only sendMessage, which the app calls; there is no DOM thread here to
 * take the message.
 */
package com.taobao.weex.dom;

import android.os.Message;

public class WXDomManager {
    /**
     * Drops the message, unlike the Weex SDK, which hands it to its DOM thread.
     */
    public void sendMessage(Message msg) {
    }
}
