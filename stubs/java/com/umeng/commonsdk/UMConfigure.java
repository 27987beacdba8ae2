/*
 * Plain stand-in for UMeng analytics (com.umeng.commonsdk), an outside service: the served SDK's bytecode does not
 * load under Robolectric, and there is no analytics server here. Only the members the app calls; it records nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Does nothing, unlike the UMeng SDK, which starts its analytics here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
