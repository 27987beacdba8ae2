/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): dp/px conversion and the screen's width,
 * from the display metrics. Only the members the app calls.
 */
package com.feiyu.library.util;

import android.content.Context;

public final class KDensityUtils {

    private KDensityUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
