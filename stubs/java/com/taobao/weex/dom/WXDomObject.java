/*
 * Stand-in for the legacy Weex SDK's WXDomObject (a DOM node, a flex CSSNode). Only what the app uses (TAG, the
 * no-arg constructor, getDomContext().getUIContext()) plus the node's ref. The DOM context is the page's
 * WXSDKInstance: set by the component made for the node, or by setDomContext.
 */
package com.taobao.weex.dom;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.flex.CSSNode;

import java.util.concurrent.atomic.AtomicInteger;

public class WXDomObject extends CSSNode {
    public static final String TAG = "WXDomObject";
    private static final AtomicInteger NEXT_REF = new AtomicInteger(1);

    private final String ref = String.valueOf(NEXT_REF.getAndIncrement());
    private WXSDKInstance domContext;

    public WXDomObject() {
    }

    public String getRef() {
        return ref;
    }

    public WXSDKInstance getDomContext() {
        return domContext;
    }

    public void setDomContext(WXSDKInstance domContext) {
        this.domContext = domContext;
    }
}
