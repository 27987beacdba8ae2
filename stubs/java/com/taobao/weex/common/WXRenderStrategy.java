/*
 * Stand-in for the Weex SDK's WXRenderStrategy (how a page's DOM is put on screen); the stand-in engine renders the
 * same way for each.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
