/*
 * Stand-in for the Weex SDK's WXModule, the base of native modules JS calls. Only the members the app's modules use:
 * the instance they serve (public, since WXSDKInstance, in another package, sets it) and the activity hooks they
 * override, which WXSDKInstance forwards.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
