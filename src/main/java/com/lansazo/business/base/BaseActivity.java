/*
 * Base for screens built with view binding. onCreate registers the screen with AppManager and
 * calls protectApp when MyApplication.flag is -1. It then sets the view from getLayoutRes and runs
 * initView, initData and initListener in that order, so subclasses create their binding in
 * getLayoutRes before the other steps use it. The class also offers helpers for the status bar, a
 * back button, RxBus registration, hiding the keyboard, an empty-result view and one shared
 * loading dialog. onDestroy undoes the AppManager entry and any RxBus registration.
 */
package com.lansazo.business.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hwangjr.rxbus.RxBus;
import com.lansazo.business.R;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.widget.LoadingDailog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds at most one dialog at a time: startIOSDialogLoading makes one only while this is null,
     * and the delayed stop sets it back to null after dismissing it.
     */
    public LoadingDailog loadingDailog;

    public abstract View getLayoutRes();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (MyApplication.flag == -1) {
            //进程被回收后直接恢复到此页面
            protectApp();
        }
        setContentView(getLayoutRes());
        initView();
        initData();
        initListener();
    }

    /**
     * Empty here; subclasses override it for the flag -1 case, which runs before any view is set.
     */
    protected void protectApp() {
    }

    public void setStatusBar() {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .colorRes(R.color.white)
                .light(true)
                .lvlColorRes(R.color.white)
                .apply();
    }

    /**
     * Lets content draw under a transparent status bar and gives the view top padding equal to the
     * status bar's height.
     */
    public void setImmerseStatusBar(View view) {
        UltimateBarX.statusBar(this)
                .fitWindow(false)
                .transparent()
                .light(false)
                .apply();
        UltimateBarX.addStatusBarTopPadding(view);
    }

    public void finishPage(View view) {
        view.setOnClickListener(v -> finish());
    }

    /**
     * The check avoids registering twice, and onDestroy unregisters only when registered.
     */
    public void initRxBus() {
        if (!RxBus.get().hasRegistered(this))
            RxBus.get().register(this);
    }

    public void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void stopIOSDialogLoading(@NonNull Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Dismissal waits 500 ms, so a fast response still shows the dialog briefly. isFinishing
        // is checked again because the screen may close during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    if (!activity.isFinishing()) {
                        loadingDailog.dismiss();
                        loadingDailog = null;
                    }
                }
            }
        }, 500);
    }

    public void startIOSDialogLoading(@NonNull Context context, String tipMsg) {
        LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(context)
                .setMessage(tipMsg)
                .setCancelable(false)
                .setCancelOutside(false);
        // A second start while a dialog exists is ignored and keeps the first message. A start
        // within 500 ms of a stop also finds the old dialog still set, so nothing new is shown.
        if (loadingDailog == null) {
            loadingDailog = loadBuilder.create();
            if (!loadingDailog.isShowing()) {
                loadingDailog.show();
            }
        }
    }

    public View getEmptyView(String errorTxt) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        // Null or empty text falls back to a default no-results message.
        empty_tv.setText(TextUtils.isEmpty(errorTxt) ? "抱歉，未搜到结果" : errorTxt);
        return emptyView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        if (RxBus.get().hasRegistered(this))
            RxBus.get().unregister(this);
    }
}
