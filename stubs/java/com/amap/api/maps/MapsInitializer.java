/*
 * Plain stand-in for the AMap map SDK (com.amap.api:3dmap, a native renderer that can't run here), holding only the
 * members the app calls. The served 3dmap 8.0.0 also predates updatePrivacyShow/updatePrivacyAgree (added in 8.1.0).
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyContained;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
