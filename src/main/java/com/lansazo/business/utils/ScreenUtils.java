/*
 * Reads the current display width, in pixels, from the context's resources.
 */
package com.lansazo.business.utils;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
