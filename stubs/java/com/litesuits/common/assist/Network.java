/*
 * Stand-in for LiteSuits common's Network helper (shipped as a jar, not on the registry). Only the members the app
 * calls: the type of the active connection, read from the ConnectivityManager.
 */
package com.litesuits.common.assist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Network {

    public enum NetType {
        None, Mobile, Wifi, Other
    }

    private Network() {
    }

    @SuppressWarnings("deprecation")
    public static NetType getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.None;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.Mobile;
            case ConnectivityManager.TYPE_WIFI:
                return NetType.Wifi;
            default:
                return NetType.Other;
        }
    }
}
