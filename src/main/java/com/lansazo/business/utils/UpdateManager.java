/*
 * Asks the backend for the newest app version and, when it is newer than the installed one, shows
 * an update dialog whose confirm button starts the APK download. The request runs on an IO thread
 * and its answer is handled on the main thread, where offer builds the dialog. A forced update
 * passes "1" to the dialog. With showLatest set, an up-to-date app gets a toast instead. Request
 * failures show nothing.
 */
package com.lansazo.business.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansazo.business.api.ApiSubscriber;
import com.lansazo.business.bean.QueryAppVersionBean;
import com.lansazo.business.net.HttpManager;
import com.lansazo.business.view.UploadDialog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The older version's update check: asks the backend for the newest version; a newer one is offered in the update
 * dialog (a forced one can't be put off) and its APK downloaded; showLatest says so when there is none.
 */
public class UpdateManager {

    public void checkAppUpdate(Context context, boolean showLatest) {
        String version = AppVersionUtils.getVersion(context);
        Map<String, Object> params = new HashMap<>();
        params.put("os", 1);
        params.put("application", 1);
        params.put("version", version);
        // The map is serialised with Gson into a JSON request body holding os, application and the
        // installed version string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpManager.getInstance().queryAppVersion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QueryAppVersionBean>() {
                    @Override
                    public void onSuccess(QueryAppVersionBean bean) {
                        QueryAppVersionBean.ResultBean latest = bean.result;
                        // A negative compareVersion result is the only case that offers the
                        // update. Any other result falls through to the optional "already latest"
                        // toast.
                        if (AppVersionUtils.compareVersion(version, latest.version) < 0) {
                            offer(context, latest);
                        } else if (showLatest) {
                            // The toast text means "already the latest version". It appears only
                            // when the caller asked for it.
                            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Failures are dropped without any message, even when showLatest was
                    // requested.
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                    }
                });
    }

    private void offer(Context context, QueryAppVersionBean.ResultBean latest) {
        // Comparing with Integer.valueOf(1).equals makes a null isForcedUpdate count as not
        // forced, instead of failing on it.
        boolean forced = Integer.valueOf(1).equals(latest.isForcedUpdate);
        UploadDialog dialog = new UploadDialog(context, "发现新版本 " + latest.version, "您有新的版本需要更新！", forced ? "1" : "0");
        dialog.setClicklistener(new UploadDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // context is cast to Activity here, so a caller that later confirms the update
                // must have passed an Activity, or the cast throws ClassCastException.
                new DownLoadApkRunnable2(latest.url, latest.version, (Activity) context);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
