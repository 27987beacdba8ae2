/*
 * A base RxJava 1 subscriber for screen calls: onStart may open a modal spinner, onCompleted and
 * onError close it, onError also shows a toast, and subclasses supply onNext.
 */
package com.lansazo.business.http.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lansazo.business.exception.ApiException;

import java.io.IOException;

import rx.Subscriber;

/**
 * The older version's subscriber: shows a progress dialog while the call runs (unless told not to) and toasts why a
 * call failed.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progress;

    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    public ProgressSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        // onStart runs on the thread that calls subscribe, before any request starts, so subscribe
        // from the main thread when showProgress is true.
        if (showProgress) {
            progress = ProgressDialog.show(context, null, "加载中...", true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // ApiException is tested first, so its server message wins even where it would also count
        // as an IOException.
        String message = e instanceof ApiException ? e.getMessage()
                : e instanceof IOException ? "网络连接失败，请检查您的网络" : "请求失败，请稍后重试";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
