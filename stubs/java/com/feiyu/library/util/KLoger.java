/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): its logger, over android.util.Log.
 * Only the members the app calls.
 */
package com.feiyu.library.util;

import android.util.Log;

public final class KLoger {

    private KLoger() {
    }

    public static void d(String message) {
        Log.d("KLoger", message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e("KLoger", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
