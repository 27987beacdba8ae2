/*
 * Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), which the registry does not serve.
 * Only the members the app uses: onGranted, and onDenied with an empty default (the app calls super.onDenied).
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(@NonNull List<String> permissions, boolean all);

    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
