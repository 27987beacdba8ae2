/*
 * Stand-in for the Weex SDK's WXSDKManager. Only the member the app calls: getInstance().getWXDomManager(), the one
 * DOM manager that collects the DOM messages components send.
 */
package com.taobao.weex;

import com.taobao.weex.dom.WXDomManager;

public final class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final WXDomManager domManager = new WXDomManager();

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public WXDomManager getWXDomManager() {
        return domManager;
    }
}
