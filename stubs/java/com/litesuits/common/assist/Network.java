/*
 * Stand-in for LiteSuits common's Network helper (shipped as a jar, not on the registry). Only the members the app
 * calls: whether there is an active connection (None) or not, read from the ConnectivityManager.
 */
package com.litesuits.common.assist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Network {

    public enum NetType {
        None, Other
    }

    private Network() {
    }

    @SuppressWarnings("deprecation")
    public static NetType getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? NetType.None : NetType.Other;
    }
}
