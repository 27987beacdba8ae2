/*
 * Stand-in for the Weex SDK's IWXRenderListener (the legacy Weex SDK is not served by the registry; its JS engine is
 * not rebuilt). Only the callbacks the app's pages implement; WXSDKInstance calls them on the main thread.
 */
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
