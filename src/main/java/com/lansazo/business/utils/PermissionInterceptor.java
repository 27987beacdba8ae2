/*
 * Hooks into XXPermissions requests to show the user why permissions are asked. In portrait it
 * starts the system request at once and, 300 ms later, shows a description popup at the top if the
 * request is still running. In landscape it asks in a dialog first: OK starts the request, and
 * Cancel reports the permissions not yet granted as denied. mRequestFlag links the two halves: it
 * is set on launch and cleared in finishPermissionRequest, which also hides the popup.
 */
package com.lansazo.business.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.lansazo.business.R;
import com.lansazo.business.databinding.PermissionDescriptionPopupBinding;

import java.util.List;

/**
 * 权限申请拦截器：申请期间在页面顶部显示权限说明（横屏时先弹说明对话框）；授权结果原样交给调用方处理
 */
public final class PermissionInterceptor implements IPermissionInterceptor {
    /**
     * A main-looper handler, so the delayed popup check runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String mPermissionDescription;
    /**
     * True from launch until the request finishes or the landscape dialog is cancelled. The
     * delayed popup reads it and does not show once the request has already ended.
     */
    private boolean mRequestFlag;
    private PopupWindow mPermissionPopup;

    public PermissionInterceptor(String permissionDescription) {
        mPermissionDescription = permissionDescription;
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        @Nullable OnPermissionCallback callback) {
        mRequestFlag = true;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            PermissionFragment.launch(activity, allPermissions, this, callback);
            // 延迟显示：永久拒绝时申请会立刻结束，说明窗就不必出现
            HANDLER.postDelayed(() -> {
                // Also skips an activity that is finishing or destroyed, since its window is going
                // away.
                if (!mRequestFlag || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                showPopupWindow(activity);
            }, 300);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_description_title)
                .setMessage(mPermissionDescription)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    PermissionFragment.launch(activity, allPermissions, this, callback);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    mRequestFlag = false;
                    if (callback != null) {
                        // The false second argument reports the denial as not permanent. The
                        // callback is nullable, so it is checked first.
                        callback.onDenied(XXPermissions.getDenied(activity, allPermissions), false);
                    }
                })
                .show();
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                        boolean skipRequest, @Nullable OnPermissionCallback callback) {
        mRequestFlag = false;
        if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
            mPermissionPopup.dismiss();
        }
    }

    private void showPopupWindow(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is built once per interceptor and reused on later requests, with the same
        // description text.
        if (mPermissionPopup == null) {
            PermissionDescriptionPopupBinding binding =
                    PermissionDescriptionPopupBinding.inflate(LayoutInflater.from(activity), decorView, false);
            binding.tvPermissionDescriptionMessage.setText(mPermissionDescription);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(binding.getRoot());
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        // Anchored to the decor view at its top edge with no offset, across the full width set
        // above.
        mPermissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }
}
