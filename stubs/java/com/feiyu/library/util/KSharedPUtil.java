/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): named SharedPreferences files. Only the
 * members the app calls.
 */
package com.feiyu.library.util;

import android.content.Context;

public final class KSharedPUtil {

    private KSharedPUtil() {
    }

    public static void write(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The value kept under key in the file, or null. */
    public static String readString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
