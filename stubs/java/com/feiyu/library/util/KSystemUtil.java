/*
 * Stand-in for com.feiyu.library (a private library, not on the registry): system facts. Only the members the app
 * calls: the app's version name from the package manager.
 */
package com.feiyu.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class KSystemUtil {

    private KSystemUtil() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
